/*
 * Exercises the news detail screen opened by tapping rows of Home's news tab. It checks the HTML
 * body and title, the share chooser's text, and liking, after which a freshly built feed shows
 * 1,124 likes on the first row. It also checks archiving: a second archive of the same item is
 * refused, and the archive screen lists what was stored, newest first. A second test passes a
 * hand-built item with no body and expects the web view to be hidden. The helpers build Home and
 * wait for its slides (feed), follow a row tap into its detail activity (open), and give a
 * RecyclerView a fixed size so its view holders exist (lay).
 */
package mn.dreampositive.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mn.dreampositive.ServerTestBase;

/** News detail and archive. */
public class NewsDetailTest extends ServerTestBase {

    @Test
    public void detailShowsBodySharesLikesAndArchives() throws Exception {
        loginAsSeedUser();
        NewsDetailActivity detail = open(feed(), 0);
        // The body reaches the WebView asynchronously, so wait for a loadDataWithBaseURL call
        // before reading its data.
        waitFor(() -> shadowOf(detail.wvDescription).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(detail.wvDescription).getLastLoadDataWithBaseURL().data.contains("<b>хоёр дахин</b>"));
        assertEquals("Оноогоо хоёр дахин өсгөх боломж", detail.tvTitle.getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text is the title, a space, then the item's link, carried inside the
        // ACTION_CHOOSER intent under EXTRA_INTENT.
        assertEquals("Оноогоо хоёр дахин өсгөх боломж https://news.example/slides/1",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        shadowOf(detail).clickMenuItem(R.id.action_like);
        waitFor(() -> "Таалагдлаа.".equals(ShadowToast.getTextOfLatestToast()));
        // A new Home fetches the feed again, so the count shows the like that was just recorded.
        RecyclerView list = feed();
        assertEquals("1,124", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_likes)).getText().toString());

        shadowOf(detail).clickMenuItem(R.id.action_download);
        assertEquals(detail.getString(R.string.success_archive), ShadowToast.getTextOfLatestToast());
        // Archiving the same item twice gives the error toast, so each item is archived at most
        // once.
        shadowOf(detail).clickMenuItem(R.id.action_download);
        assertEquals(detail.getString(R.string.error_archive), ShadowToast.getTextOfLatestToast());
        // Archives row 1's item as well, so the archive holds two entries; this second detail
        // activity is built only to reach its menu.
        shadowOf(open(list, 1)).clickMenuItem(R.id.action_download);

        // The archive lists both, newest first.
        ArchiveActivity archive = Robolectric.buildActivity(ArchiveActivity.class).setup().get();
        RecyclerView rows = lay(archive.mRecyclerView);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("Шинэ хөнгөлөлтийн картууд", title(rows, 0));
        assertEquals("Оноогоо хоёр дахин өсгөх боломж", title(rows, 1));
    }

    @Test
    public void emptyBodyHidesWebView() throws Exception {
        loginAsSeedUser();
        // Minimal item JSON with no description field, so there is no body to render.
        Intent intent = new Intent(app, NewsDetailActivity.class).putExtra("item", "{\"id\":\"99\",\"title\":\"x\",\"image\":\"\"}");
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
        waitFor(() -> detail.wvDescription.getVisibility() == View.GONE);
    }

    /** A new Home; its news tab once the slides are shown. */
    private RecyclerView feed() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The adapter is set only once the slides arrive, so wait for it before laying the list
        // out.
        waitFor(() -> ((RecyclerView) home.getAdapter().getItem(0).getView().findViewById(R.id.r_view)).getAdapter() != null);
        return lay(home.getAdapter().getItem(0).getView().findViewById(R.id.r_view));
    }

    /** Taps the row and opens the activity it started. */
    private static NewsDetailActivity open(RecyclerView list, int row) {
        list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_view).performClick();
        // The row click starts the detail intent from the Home activity that owns the list, so the
        // list's context is cast to Activity to read that intent.
        Intent intent = shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
        return Robolectric.buildActivity(NewsDetailActivity.class, intent).setup().get();
    }

    private static RecyclerView lay(RecyclerView list) {
        // Without a measure and layout pass the list has no children and
        // findViewHolderForAdapterPosition returns null; 3000 px of height leaves room for every
        // row.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list;
    }

    private static String title(RecyclerView list, int row) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.tv_title)).getText().toString();
    }
}
