package com.brivatro.khortha.adapter;

import android.view.View;

/**
 * Told of a tap or a long press on a list row, with the row's view and adapter position.
 */
public interface ClickListener {

    /**
     * The position can be RecyclerView.NO_POSITION while the row has no adapter position.
     */
    void onClick(View view, int position);

    void onLongClick(View view, int position);
}
