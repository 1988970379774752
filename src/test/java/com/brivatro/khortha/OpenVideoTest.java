package com.brivatro.khortha;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.brivatro.khortha.fragment.PopularFragment;
import com.brivatro.khortha.model.Video;
import com.brivatro.khortha.services.ApiClient;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.net.InetSocketAddress;
import java.net.URI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class OpenVideoTest extends WithServer {

    /**
     * A finger's tap on the list's third row; returns the activity that it starts.
     */
    private Intent tapThirdRow() {
        RecyclerView rows = list.getRecyclerView();
        View row = rows.findViewHolderForAdapterPosition(2).itemView;
        // The row's centre in the RecyclerView's coordinates, so that findChildViewUnder finds
        // this row.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up 50 ms apart at one spot make a single tap for the GestureDetector, well
        // short of a long press.
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));

        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("Restoring an Old Bicycle", ((Video) started.getSerializableExtra("Video")).getTitle());
        // The expected offset is 10, the size of the loaded first page, not the row's position 2.
        assertEquals(10, started.getIntExtra("offset", -1));
        return started;
    }

    @Test
    public void tapShowsTheLoadedAdThenThePlayerPlaysThatRow() throws Exception {
        startList();
        Intent started = tapThirdRow();
        // isLoaded is true again because onAdClosed reloaded the ad before starting the player.
        assertTrue("the next ad is loaded", MainActivity.mInterstitialAd2.isLoaded());

        // Under Robolectric, startActivity only records the intent, so the captured intent is fed
        // into a new player activity here.
        VideoPlayActivity player = Robolectric.buildActivity(VideoPlayActivity.class, started).setup().get();
        assertEquals("Restoring an Old Bicycle", ((TextView) player.findViewById(R.id.video_title)).getText().toString());
        assertEquals("https://www.youtube.com/embed/Wn6dT1aBx9p",
                shadowOf((WebView) player.findViewById(R.id.video_player)).getLastLoadedUrl());
    }

    @Test
    public void withNoAdTheTapOpensThePlayerAtOnce() throws Exception {
        startList();
        // With no interstitial, the tap must still start the player with the same extras;
        // tapThirdRow checks them.
        MainActivity.mInterstitialAd2 = null;
        tapThirdRow();
    }

    @Test
    public void aRefreshAnsweredWithNoListKeepsTheShownRowsWorking() throws Exception {
        startList();
        server.stop();
        // A plain server on the same port answers every path with status 500 and no body, so the
        // refresh gets no list.
        HttpServer failing = HttpServer.create(new InetSocketAddress("localhost", URI.create(ApiClient.BASE_URL).getPort()), 0);
        failing.createContext("/", exchange -> exchange.sendResponseHeaders(500, -1));
        failing.start();
        try {
            // Refreshing is turned on by hand because onRefresh is called directly rather than by
            // a swipe. The await waits for it to be turned off again.
            list.setRefreshing(true);
            ((PopularFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
            await(() -> !list.getSwipeToRefresh().isRefreshing());
        } finally {
            failing.stop(0);
        }
        // The failed refresh must leave the shown rows in place, so the third row still opens the
        // same video at offset 10.
        tapThirdRow();
    }
}
