/*
 * Watches each touch before the inner RecyclerView of a SuperRecyclerView handles it, and feeds it
 * to a GestureDetector while a row lies under it. A finished single tap is reported from
 * onInterceptTouchEvent with the row under the finger. A long press is reported from the
 * detector's own callback.
 */
package com.brivatro.khortha.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.malinskiy.superrecyclerview.SuperRecyclerView;

/**
 * Turns taps and long presses on the rows of a SuperRecyclerView into ClickListener calls.
 */
public class SuperRecyclerTouchListener implements RecyclerView.OnItemTouchListener {

    private final GestureDetector gestureDetector;
    private final ClickListener clickListener;

    public SuperRecyclerTouchListener(Context context, final SuperRecyclerView recyclerView, final ClickListener clickListener) {
        this.clickListener = clickListener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true marks the up of a single tap, and that result is what makes
                // onInterceptTouchEvent report a click for this event.
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // The long press comes from the detector's timer with no RecyclerView argument, so
                // the row is looked up through the captured SuperRecyclerView.
                View child = recyclerView.getRecyclerView().findChildViewUnder(e.getX(), e.getY());
                if (child != null) {
                    clickListener.onLongClick(child, recyclerView.getRecyclerView().getChildAdapterPosition(child));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // Because of the short-circuit, an event that lands outside every row is not fed to the
        // detector at all.
        if (child != null && gestureDetector.onTouchEvent(e)) {
            clickListener.onClick(child, rv.getChildAdapterPosition(child));
        }
        // Returning false never takes the gesture from the list, so scrolling still works.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
