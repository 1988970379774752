package com.brivatro.khortha.adapter;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;

/**
 * Draws the theme's list divider between the rows of a list of the given orientation.
 */
public class DividerItemDecoration2 extends DividerItemDecoration {

    /**
     * The orientation must be HORIZONTAL or VERTICAL. DividerItemDecoration throws
     * IllegalArgumentException for any other value.
     */
    public DividerItemDecoration2(Context context, int orientation) {
        super(context, orientation);
    }
}
