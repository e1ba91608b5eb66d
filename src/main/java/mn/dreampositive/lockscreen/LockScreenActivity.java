package mn.dreampositive.lockscreen;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import mn.dreampositive.utils.ConnectionUtils;

/**
 * Shown over the keyguard when the screen turns off (see KeyguardService). Holds LockScreenFragment.
 */
public class LockScreenActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        }
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new LockScreenFragment())
                    .commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches new slides for the background, at most once a minute.
        ConnectionUtils.updateData(this);
    }

    public void unlock(@Nullable Runnable action) {
        unlock(action, false);
    }

    /**
     * Runs the action and ends the lock screen. The action runs first, while the fragment is
     * still attached, since it may start an activity from it.
     *
     * @param dismissKeyguard also asks the system keyguard to go away, so that the activity the
     *                        action starts shows. The circle unlock needs no such request: its
     *                        window already has FLAG_DISMISS_KEYGUARD once the circle passed the mark.
     */
    public void unlock(@Nullable Runnable action, boolean dismissKeyguard) {
        if (dismissKeyguard) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        if (action != null) {
            action.run();
        }
        finish();
    }
}
