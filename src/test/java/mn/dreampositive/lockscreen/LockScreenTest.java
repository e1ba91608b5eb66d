/*
 * Drives the lock screen end to end. Logging in asks for KeyguardService, a screen-off broadcast
 * makes it start LockScreenActivity, and the first lock screen downloads slides that
 * ConnectionUtils saves and reads back. The tests check the clock, the slide image, the drag
 * lengths that unlock and the intents of the floating buttons, including a call button that
 * depends on the CALL_PHONE permission. ConnectionUtils.count is static state shared across
 * activities; it is reset before each lock screen is built so the search starts from the first
 * slide.
 */
package mn.dreampositive.lockscreen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;

import org.junit.Test;
import org.robolectric.Robolectric;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.NewsDetailActivity;
import mn.dreampositive.lockscreen.services.KeyguardService;
import mn.dreampositive.utils.ConnectionUtils;

public class LockScreenTest extends ServerTestBase {

    /** Logs in, starts the service App asked for, turns the screen off and returns the intent it started. */
    private Intent screenOff() {
        loginAsSeedUser();
        // Only create() runs, on the intent taken from the started-service queue, so the service
        // is alive before the broadcast is sent.
        Robolectric.buildService(KeyguardService.class, shadowOf(app).getNextStartedService()).create();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        // Idling the main looper delivers the broadcast and lets the service start its activity.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    /** The first lock screen fetches the slides; the one returned shows the first saved slide. */
    private LockScreenActivity lockWithSlides() throws Exception {
        Intent intent = screenOff();
        Robolectric.buildActivity(LockScreenActivity.class, intent).setup();
        // The first activity only triggers the download; the wait ends once slides are saved, and
        // a second lock screen then reads them.
        waitFor(() -> ConnectionUtils.readSlides(app) != null);
        return lock(intent);
    }

    private static LockScreenActivity lock(Intent intent) {
        // Resetting the shared counter makes the new activity choose the first lock-screen slide.
        ConnectionUtils.count = 0;
        return Robolectric.buildActivity(LockScreenActivity.class, intent).setup().get();
    }

    private static LockScreenFragment fragment(LockScreenActivity lock) {
        return (LockScreenFragment) lock.getSupportFragmentManager().getFragments().get(0);
    }

    /**
     * A single move between down and up, 10 ms apart each, gives a straight drag from the first
     * point to the second.
     */
    private static void drag(LockScreenActivity lock, float x0, float y0, float x1, float y1) {
        View root = fragment(lock).getView();
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x0, y0, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x1, y1, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static Intent fab(LockScreenActivity lock, int id) {
        lock.findViewById(id).performClick();
        // Every floating button finishes the lock screen; the returned intent is null when the
        // button only unlocks.
        assertTrue(lock.isFinishing());
        return shadowOf(lock).getNextStartedActivity();
    }

    @Test
    public void screenOffShowsClockAndSlideAndCircleUnlocks() throws Exception {
        LockScreenActivity lock = lockWithSlides();
        assertEquals(LockScreenActivity.class.getName(), lock.getIntent().getComponent().getClassName());
        // The activity is started from a service, so it needs FLAG_ACTIVITY_NEW_TASK.
        assertTrue((lock.getIntent().getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertTrue(((TextView) lock.findViewById(R.id.clock)).getText().toString().matches("\\d{1,2}:\\d\\d.*"));
        assertEquals("1", fragment(lock).getItem().id);
        // Starting past the last lock-screen slide (3 and 4 are feed slides), the search wraps round.
        ConnectionUtils.count = 2;
        assertEquals("1", ConnectionUtils.lockscreen(app).id);
        // Glide stores its Request as the target view's tag, so this shows that an image load was
        // started for the background.
        assertTrue(lock.findViewById(R.id.background).getTag() instanceof Request);
        // A 200 px downward drag from (100,100) unlocks.
        drag(lock, 100, 100, 100, 300);
        assertTrue(lock.isFinishing());
    }

    @Test
    public void shortOrEdgeDragKeepsLocked() {
        LockScreenActivity lock = lock(screenOff());
        // 100 px is too short, and a 390 px drag that starts at (10,10) near the corner is
        // ignored, so neither drag unlocks.
        drag(lock, 100, 100, 100, 200);
        drag(lock, 10, 10, 10, 400);
        assertFalse(lock.isFinishing());
    }

    /** With no slide saved, the news and call buttons only unlock. */
    @Test
    public void withoutSlideNewsAndCallOnlyUnlock() {
        // With the server stopped no slide can be fetched or saved.
        server.stop();
        Intent intent = screenOff();
        // The permission is granted first, so a null call intent here comes from the missing slide
        // and not from the permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        // Each button finishes its activity, so every tap needs a fresh lock screen built from the
        // same intent.
        assertNull(fab(lock(intent), R.id.fab1));
        assertNull(fab(lock(intent), R.id.fab2));
    }

    @Test
    public void fabMenuOpensNewsQrDiscountAndCallsOnlyWithPermission() throws Exception {
        LockScreenActivity first = lockWithSlides();
        Intent news = fab(first, R.id.fab1);
        // The intent is implicit: its action is the activity name, and resolve checks what it
        // reaches.
        assertEquals("mn.dreampositive.dr.NewsDetailActivity", news.getAction());
        assertEquals("mn.dreampositive.dr.NewsDetailActivity", resolve(news));
        NewsDetailActivity detail = Robolectric.buildActivity(NewsDetailActivity.class, news).setup().get();
        assertEquals("Оноогоо хоёр дахин өсгөх боломж",
                ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        Intent qr = fab(lock(first.getIntent()), R.id.fab3);
        assertEquals("mn.dreampositive.dr.MyQrActivity", resolve(qr));
        assertTrue(qr.getBooleanExtra("lockscreen", false));
        Intent card = fab(lock(first.getIntent()), R.id.fab0);
        assertEquals("mn.dreampositive.dr.DiscountActivity", resolve(card));
        // The discount button passes the id and title of the current slide as extras.
        assertEquals(1, card.getIntExtra("id", 0));
        assertEquals("E-mart", card.getStringExtra("title"));
        // Without CALL_PHONE the call button still finishes the lock screen but starts nothing.
        assertNull(fab(lock(first.getIntent()), R.id.fab2));
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        Intent call = fab(lock(first.getIntent()), R.id.fab2);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:77001122", call.getDataString());
    }

    /** The activity an implicit intent reaches; exported, as Android 14+ delivers it only then. */
    private String resolve(Intent intent) {
        // resolveActivity returns null when nothing matches, and the field access then fails the
        // test.
        ActivityInfo info = app.getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertTrue(info.exported);
        return info.name;
    }
}
