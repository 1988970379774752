package com.brivatro.khortha;

import org.junit.Test;

/**
 * The README's start command, not a test: MainActivity under Robolectric, the app's host here,
 * with the stub server; prints the titles that its list shows.
 */
public class Start extends WithServer {

    /**
     * Runs as a test so that Robolectric provides Android. Prints one line per row, e.g. the ten
     * titles of the first page.
     */
    @Test
    public void start() throws Exception {
        startList();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            System.out.println(title(i));
        }
    }
}
