/*
 * Checks the trending list against the stub server's pages of ten, most viewed first. It covers
 * the first page on start, paging on scroll until an empty page, and a refresh that swaps in a new
 * adapter holding the first page again. It also checks the error toast when no server answers.
 */
package com.brivatro.khortha;

import android.support.v7.widget.RecyclerView;

import com.brivatro.khortha.fragment.PopularFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;

public class TrendingListTest extends WithServer {

    /**
     * The ten most viewed titles in the data, in the order the server sorts them.
     */
    private static final String[] FIRST_PAGE = {"Night Sky Timelapse", "River Kayaking for Beginners",
            "Restoring an Old Bicycle", "Street Food Tour", "Pottery Wheel Basics", "Mountain Trail Run",
            "Bread Baking at Home", "Garden in Autumn", "Folk Dance Festival", "Morning Market in Khortha"};

    private void assertFirstPage() {
        assertEquals(FIRST_PAGE.length, list.getAdapter().getItemCount());
        for (int i = 0; i < FIRST_PAGE.length; i++) {
            assertEquals(FIRST_PAGE[i], title(i));
        }
    }

    @Test
    public void startShowsTheFirstPageMostViewedFirst() throws Exception {
        startList();
        assertFirstPage();
    }

    @Test
    public void scrollingToTheEndPagesUntilAnEmptyPageAndRefreshReloads() throws Exception {
        startList();
        RecyclerView rows = list.getRecyclerView();

        // Showing the last of ten rows triggers loading more. The data holds 13 videos, so the
        // second page brings three.
        rows.scrollToPosition(9);
        await(() -> list.getAdapter().getItemCount() == 13);
        assertEquals("Winter Lake Fishing", title(10));
        assertEquals("City Lights by Tram", title(12));

        rows.scrollToPosition(12);
        // Reaching row 12 asks for more, and no videos are left. SuperRecyclerView's private
        // more-listener being cleared is taken as the sign that paging stopped.
        await(() -> ReflectionHelpers.getField(list, "mOnMoreListener") == null);
        assertEquals(13, list.getAdapter().getItemCount());

        RecyclerView.Adapter paged = list.getAdapter();
        ((PopularFragment) activity.getSupportFragmentManager().findFragmentById(android.R.id.content)).onRefresh();
        // Refresh must set a new adapter, so the wait compares identity with the paged one.
        await(() -> list.getAdapter() != paged);
        assertFirstPage();
    }

    @Test
    public void withNoServerTheInternetErrorShows() throws Exception {
        server.stop();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> activity.getString(R.string.internet_error).equals(ShadowToast.getTextOfLatestToast()));
    }
}
