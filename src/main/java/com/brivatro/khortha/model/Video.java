package com.brivatro.khortha.model;

import java.io.Serializable;

/**
 * A video as the server sends it; Gson fills the fields by their names.
 */
public class Video implements Serializable {

    /**
     * The field names must match the server's JSON keys for Gson to fill them. Serializable lets a
     * Video travel as an Intent extra.
     */
    private String videoCode;
    private String title;
    private String description;

    public String getVideoCode() {
        return videoCode;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
