/*
 * Contract for showing a default fragment selected by an id and a category flag.
 */
package com.brivatro.khortha.navigation;

public interface NavigationManager {

    void defaultFragment(int id,boolean isCategory);
}
