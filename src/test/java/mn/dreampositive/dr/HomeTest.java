/*
 * Drives the home screen in one test. After logging in as the seed user it selects each of the
 * five tabs and checks the tab title, the pager position, the fragment class and that the
 * fragment's view is attached. It then taps the scan menu item and checks the intent that is
 * started. Finally it stores a token the server does not know, builds a second Home and expects it
 * to restart MainActivity in a cleared task and to empty the stored token.
 */
package mn.dreampositive.dr;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.robolectric.Robolectric;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.fragment.ContactFragment;
import mn.dreampositive.fragment.NewsFeedFragment;
import mn.dreampositive.fragment.ProfileFragment;
import mn.dreampositive.fragment.SurveyFragment;
import mn.dreampositive.fragment.WalletFragment;
import mn.dreampositive.utils.ConnectionUtils;

/** Home: tabs, scan action, sign-out on an unknown token. */
public class HomeTest extends ServerTestBase {

    @Test
    public void tabsLoadScanOpensScannerAndUnknownTokenLogsOut() throws Exception {
        loginAsSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        TabLayout tabs = home.findViewById(R.id.tabs);
        ViewPager pager = home.findViewById(R.id.viewPager);
        String[] titles = {"Мэдээ", "Судалгаа", "Хэтэвч", "Найзууд", "Профайл"};
        Class<?>[] types = {NewsFeedFragment.class, SurveyFragment.class, WalletFragment.class,
                ContactFragment.class, ProfileFragment.class};
        assertEquals(5, tabs.getTabCount());
        for (int i = 0; i < 5; i++) {
            tabs.getTabAt(i).select();
            // Selecting a tab only moves the pager; the fragment's view is attached by queued
            // main-looper work, so the looper must idle before getParent is checked.
            shadowOf(getMainLooper()).idle();
            Fragment shown = home.getAdapter().getItem(i);
            assertEquals(titles[i], tabs.getTabAt(i).getText().toString());
            assertEquals(i, pager.getCurrentItem());
            assertEquals(types[i], shown.getClass());
            assertNotNull(shown.getView().getParent());
        }

        shadowOf(home).clickMenuItem(R.id.action_scan);
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(BarcodeActivity.class.getName(), scan.getComponent().getClassName());
        // From Home the scanner starts plain, with no extras such as the lockscreen flag.
        assertNull(scan.getExtras());

        ConnectionUtils.saveToken(app, "no-such-token");
        HomeActivity stale = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The sign-out comes after the token check answers asynchronously, so wait for a started
        // activity instead of reading it right after setup.
        waitFor(() -> shadowOf(stale).peekNextStartedActivity() != null);
        Intent main = shadowOf(stale).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, main.getFlags());
        assertEquals("", ConnectionUtils.readToken(app));
    }
}
