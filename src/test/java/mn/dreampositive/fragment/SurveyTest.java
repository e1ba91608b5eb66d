/*
 * Drives the survey tab of a real HomeActivity against the test server to check paged loading. It
 * enlarges the seeded quiz list, then forces layouts so the last row shows and the list asks for
 * the next page. It checks that a short page stops paging and that a refresh starts again from the
 * first page. The helpers read a private field by reflection and lay the list out on a tall,
 * fixed-size viewport.
 */
package mn.dreampositive.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.dr.R;
import mn.dreampositive.utils.LoadingMoreHolder;

/** The survey tab of Home, 20 quizzes a page, paged again after a refresh. */
public class SurveyTest extends ServerTestBase {

    @Test
    public void surveysPageUntilAShortPage() throws Exception {
        // 32 quizzes on the server: a full first page, then a short one of 12.
        JsonArray quizzes = (JsonArray) field(field(server, "seed"), "quizzes");
        // Each pass appends a deep copy of the whole array, doubling it, so three passes multiply
        // the seed eightfold to reach the 32 the assertions expect.
        for (int i = 0; i < 3; i++) quizzes.addAll(quizzes.deepCopy());
        loginAsSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Adapter item 1 is the survey tab; its list fills asynchronously, hence the wait.
        SurveyFragment survey = (SurveyFragment) home.getAdapter().getItem(1);
        waitFor(() -> survey.mRecyclerView.getAdapter() != null);
        RecyclerView list = survey.mRecyclerView;
        assertEquals(20, list.getAdapter().getItemCount());

        lay(list); // the last row shows: the footer is added while page 2 loads
        // The second pass binds the footer row that the first pass caused to be inserted at
        // position 20.
        lay(list);
        assertTrue(list.findViewHolderForAdapterPosition(20) instanceof LoadingMoreHolder);
        waitFor(() -> list.getAdapter().getItemCount() == 32);
        lay(list); // row 31 shows, but the short page ended the paging: no footer, no request
        assertEquals(32, list.getAdapter().getItemCount());
        // Copies repeat the seed in order, and 20 is a multiple of the seed size, so row 20 shows
        // the same title as row 0.
        assertEquals("Монголын газарзүй", ((TextView) list.findViewHolderForAdapterPosition(20).itemView.findViewById(R.id.tv_title)).getText().toString());

        survey.onLoadRetry(); // pull to refresh: the first page again, then paging from page 2
        waitFor(() -> list.getAdapter().getItemCount() == 20);
        // As before, two passes show the footer again, and page 2 brings the count back to 32.
        lay(list);
        lay(list);
        waitFor(() -> list.getAdapter().getItemCount() == 32);
    }

    /**
     * getDeclaredField searches only the object's runtime class, not its superclasses; a missing
     * name throws NoSuchFieldException.
     */
    private static Object field(Object o, String name) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * requestLayout comes first so the list does not skip a relayout after new rows arrive; the
     * 20000 px height lets every loaded row be laid out and shown.
     */
    private static RecyclerView lay(RecyclerView list) {
        list.requestLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 20000);
        return list;
    }
}
