package com.brivatro.khortha;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.brivatro.khortha.services.ApiClient;
import com.malinskiy.superrecyclerview.SuperRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.URI;
import java.util.function.BooleanSupplier;

import phpserver.PhpServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

/**
 * Runs the app under Robolectric with the stub server of stubs/server on ApiClient.BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class WithServer {

    protected PhpServer server;
    protected MainActivity activity;
    protected SuperRecyclerView list;

    @Before
    public void startServer() throws Exception {
        // The port comes from BASE_URL (8089), so the app's requests reach this server.
        server = new PhpServer(URI.create(ApiClient.BASE_URL).getPort());
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) frees the port at once for the next test.
        server.stop();
    }

    /**
     * Runs the main looper until the condition holds, as the server's answers come on it.
     */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        // At most 500 rounds of 10 ms, about 5 s, before failing with "timed out".
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            // Idling runs the tasks posted to the main looper, where the server's answers are
            // delivered.
            shadowOf(getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /**
     * Starts and shows MainActivity, and waits until its list has its first page.
     */
    protected void startList() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        list = (SuperRecyclerView) activity.findViewById(R.id.popular_RV);
        // The adapter is set only once the first page arrives. The extra idle lets the rows lay
        // out.
        await(() -> list.getAdapter() != null);
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The title that the list's row at this position shows.
     */
    protected String title(int position) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Binds a fresh holder rather than a shown row, so off-screen positions such as 12 work
        // too.
        RecyclerView.ViewHolder row = adapter.createViewHolder(list.getRecyclerView(), adapter.getItemViewType(position));
        adapter.bindViewHolder(row, position);
        return ((TextView) row.itemView).getText().toString();
    }
}
