/*
 * Follows the news tab through three sources. First come the server's slides, shown in four rows
 * and saved to preferences. With the server stopped, a pull-to-refresh rebuilds the list from that
 * saved copy. Once the saved "slide" entry is removed, a pull shows the error pane and hides the
 * refresh layout. Tapping an article card starts NewsDetailActivity with the item as JSON, and
 * tapping a video card starts ACTION_VIEW on its link. pull fires the SwipeRefreshLayout's
 * listener directly because no gesture is driven here.
 */
package mn.dreampositive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.dr.NewsDetailActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.utils.ConnectionUtils;

/** The news tab of Home. */
public class NewsFeedTest extends ServerTestBase {

    @Test
    public void feedShowsSlidesThenSavedCopyThenError() throws Exception {
        loginAsSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        final NewsFeedFragment feed = (NewsFeedFragment) home.getAdapter().getItem(0);
        waitFor(() -> feed.mRecyclerView.getAdapter() != null);
        RecyclerView list = feed.mRecyclerView;
        assertEquals(4, list.getAdapter().getItemCount());
        // View type 2 at row 0 is the card that opens the detail screen; type 1 at row 2 is the
        // one that opens a link.
        assertEquals(2, list.getAdapter().getItemViewType(0));
        assertEquals(1, list.getAdapter().getItemViewType(2));
        View first = row(list, 0);
        assertEquals("Оноогоо хоёр дахин өсгөх боломж", ((TextView) first.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("1,123", ((TextView) first.findViewById(R.id.tv_likes)).getText().toString());
        assertNotNull(ConnectionUtils.readSlides(home).slides);

        first.findViewById(R.id.card_view).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The item extra is the slide serialized to JSON; id 1 is the first slide.
        assertEquals("1", new com.google.gson.JsonParser().parse(detail.getStringExtra("item")).getAsJsonObject().get("id").getAsString());
        row(list, 2).findViewById(R.id.card_view).performClick();
        Intent video = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://video.example/watch?v=dr-intro", video.getDataString());

        // The server fails: a pull reloads and shows the saved copy.
        server.stop();
        final RecyclerView.Adapter old = list.getAdapter();
        pull(feed);
        // A reload installs a new adapter instead of updating the old one, so wait for the
        // instance to change.
        waitFor(() -> list.getAdapter() != old);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, feed.mRefresh.getVisibility());
        // The spinner stops even when the rows came from the saved copy.
        assertFalse(feed.mRefresh.isRefreshing());

        // Neither server nor saved copy: the error pane.
        ConnectionUtils.getSharedPreference(home).edit().remove("slide").commit();
        pull(feed);
        waitFor(() -> feed.emptyError.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feed.mRefresh.getVisibility());
        assertEquals(home.getString(R.string.connection_error), feed.tv.getText().toString());
    }

    private static View row(RecyclerView list, int i) throws Exception {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    /** The swipe gesture's listener, as the SwipeRefreshLayout calls it. */
    private static void pull(NewsFeedFragment feed) throws Exception {
        // mListener is the private field where SwipeRefreshLayout keeps its OnRefreshListener,
        // which is the fragment's listener.
        java.lang.reflect.Field f = feed.mRefresh.getClass().getDeclaredField("mListener");
        f.setAccessible(true);
        // Refreshing is switched on first, as the gesture would do, so the later check that it
        // stopped has meaning.
        feed.mRefresh.setRefreshing(true);
        ((android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener) f.get(feed.mRefresh)).onRefresh();
    }
}
