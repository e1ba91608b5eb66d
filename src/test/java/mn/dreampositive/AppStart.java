/*
 * Launches the app's entry activity inside Robolectric with DrServer running and prints every
 * visible text on its first screen. The launcher class is looked up from the manifest's launch
 * intent rather than named, and print walks the view tree depth first.
 */
package mn.dreampositive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start, not a test: runs the app in its host (Robolectric) against the server stand-in,
 * opens the launcher activity named in the manifest and prints the texts its screen shows.
 * Run with: mvn -B test -Dtest=AppStart
 */
public class AppStart extends ServerTestBase {
    @Test
    public void start() throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Runs tasks posted during setup, such as replies handed to the main thread, before the
        // screen is read.
        ShadowLooper.idleMainLooper();
        System.out.println("== " + launcher.getName() + " (server stand-in on port " + server.getPort() + ")");
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        // Hidden or fully off-screen views are skipped together with their whole subtree.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) print(group.getChildAt(i));
        }
    }
}
