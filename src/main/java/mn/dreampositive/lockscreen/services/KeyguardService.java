/*
 * Keeps a screen-off receiver registered for as long as the service lives, and the receiver opens
 * LockScreenActivity. handleState is the entry point: it reads Config and starts or stops the
 * service. onCreate registers the receiver and onDestroy removes it. Repeated starts reach only
 * onStartCommand, so the receiver is registered once.
 */
package mn.dreampositive.lockscreen.services;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.support.annotation.NonNull;

import mn.dreampositive.lockscreen.Config;
import mn.dreampositive.lockscreen.LockScreenActivity;

/**
 * Runs while the lock screen is enabled and opens it each time the screen turns off.
 */
public class KeyguardService extends Service {

    private final BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent lockScreen = new Intent(context, LockScreenActivity.class);
            // The service context is not an activity, so the new task flag is needed to start an
            // activity from it.
            lockScreen.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(lockScreen);
        }
    };

    /**
     * Starts the service when the lock screen is enabled, stops it when not.
     */
    public static void handleState(@NonNull Context context) {
        Intent intent = new Intent(context, KeyguardService.class);
        if (Config.getInstance().isEnabled(context)) {
            context.startService(intent);
        } else {
            context.stopService(intent);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        registerReceiver(mScreenOffReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service if it is killed, so the receiver comes back
        // without another handleState call.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        unregisterReceiver(mScreenOffReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
