package mn.dreampositive.lockscreen;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

/**
 * Lock screen settings, kept in their own preferences file. The lock screen is on by default.
 */
public class Config {
    public static final String PREFERENCES_FILE = "lockscreen_config";
    public static final String KEY_ENABLED = "enabled";

    private static Config sInstance;

    private boolean mEnabled = true;

    @NonNull
    public static synchronized Config getInstance() {
        if (sInstance == null) {
            sInstance = new Config();
        }
        return sInstance;
    }

    /**
     * Reads the stored setting.
     */
    public void init(@NonNull Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCES_FILE, Context.MODE_PRIVATE);
        mEnabled = prefs.getBoolean(KEY_ENABLED, true);
    }

    public boolean isEnabled(@NonNull Context context) {
        return mEnabled;
    }
}
