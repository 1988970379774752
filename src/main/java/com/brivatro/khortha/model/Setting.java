package com.brivatro.khortha.model;

/**
 * A server answer that ApiService returns; the app reads none of it.
 */
public class Setting {
}
