/*
 * Checks what starting the app sets up and where MainActivity leads. The application is created
 * before each test, so its start has already run when a test begins. The tests read its effects
 * back from shadows, and one test reruns onCreate with the lock screen disabled.
 */
package mn.dreampositive.dr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.github.tamir7.contacts.Contacts;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;

import me.relex.circleindicator.CircleIndicator;
import mn.dreampositive.ServerTestBase;
import mn.dreampositive.lockscreen.Config;
import mn.dreampositive.lockscreen.services.KeyguardService;

public class AppStartupTest extends ServerTestBase {

    @Test
    public void startLoadsFontsContactsAndStartsKeyguard() {
        assertTrue(app instanceof App);
        // With no stored preference, the app started KeyguardService during its own start.
        assertEquals(KeyguardService.class.getName(),
                shadowOf(app).getNextStartedService().getComponent().getClassName());
        // Both families are the same object, and the next line shows it carries the app's own
        // font.
        assertSame(Typeface.SERIF, Typeface.SANS_SERIF);
        assertEquals("AGFuturaMon.ttf", shadowOf(Typeface.SERIF).getFontDescription().getFamilyName());
        // The contacts library answers a query, with an empty result on the test device.
        assertTrue(Contacts.getQuery().find().isEmpty());
        assertEquals(2, App.getAccessManager().getMasterPermissions().permissions.length);
    }

    @Test
    public void disabledConfigStopsKeyguard() {
        ShadowApplication shadow = shadowOf(app);
        // Consumes the start from the first onCreate so that only the rerun is checked.
        shadow.getNextStartedService();
        // commit writes synchronously, so the rerun reads the disabled flag.
        app.getSharedPreferences(Config.PREFERENCES_FILE, Context.MODE_PRIVATE).edit().putBoolean(Config.KEY_ENABLED, false).commit();
        app.onCreate();
        // Disabled means a stop request and no new start.
        assertNull(shadow.getNextStartedService());
        assertEquals(KeyguardService.class.getName(), shadow.getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void introPagerButtonsOpenLoginAndRegister() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.findViewById(R.id.viewPager);
        // Four intro pages, with one indicator dot each.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(4, ((CircleIndicator) main.findViewById(R.id.indicator)).getChildCount());
        assertEquals(main.getString(R.string.intro_title1),
                ((TextView) pager.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        main.findViewById(R.id.login_btn).performClick();
        // next idles first, so starts posted by the click are seen.
        assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
        main.findViewById(R.id.btn_regisrer).performClick();
        assertEquals(RegisterActivity.class.getName(), next(main).getComponent().getClassName());
    }

    @Test
    public void storedTokenOpensHome() {
        loginAsSeedUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With a stored token MainActivity goes straight to HomeActivity, clearing the task so
        // that back does not return to the intro.
        Intent home = next(main);
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
    }

    private static Intent next(MainActivity main) {
        // getNextStartedActivity consumes the intent, so each call sees only newer starts.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(main).getNextStartedActivity();
    }
}
