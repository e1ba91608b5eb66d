/*
 * Sets up process-wide state when the application starts: one AccessManager reached through the
 * static getAccessManager, contact access, replacement default fonts, and lock-screen Config and
 * KeyguardService state. The constructor publishes the instance before onCreate runs, but the
 * AccessManager exists only once onCreate has run, so getAccessManager must not be called earlier.
 * Fonts are swapped by writing private Typeface statics through reflection, so code asking for the
 * default, serif or sans-serif faces receives the bundled asset fonts.
 */
package mn.dreampositive.dr;

import android.app.Application;
import android.graphics.Typeface;
import android.support.annotation.NonNull;

import com.github.tamir7.contacts.Contacts;

import java.lang.reflect.Field;
import java.util.HashMap;

import mn.dreampositive.lockscreen.Config;
import mn.dreampositive.lockscreen.permissions.AccessManager;
import mn.dreampositive.lockscreen.permissions.Permission;
import mn.dreampositive.lockscreen.permissions.PermissionGroup;
import mn.dreampositive.lockscreen.services.KeyguardService;

public class App extends Application {
    public static final String DEFAULT_NORMAL_BOLD_FONT_FILENAME = "AGPresquireMonBold.ttf";
    public static final String DEFAULT_NORMAL_BOLD_ITALIC_FONT_FILENAME = "AGPresquireMonItalic.ttf";
    public static final String DEFAULT_NORMAL_ITALIC_FONT_FILENAME = "AGPresquireMonItalic.ttf";
    public static final String DEFAULT_NORMAL_NORMAL_FONT_FILENAME = "AGFuturaMon.ttf";

    @NonNull
    private static App instance;
    private AccessManager mAccessManager;

    public App() {
        instance = this;
    }

    @Override
    public void onCreate() {
        // Created before super.onCreate and every other start-up step, so each later step here can
        // already reach it through getAccessManager.
        mAccessManager = new AccessManager(this);
        super.onCreate();
        Contacts.initialize(this);
        setDefaultFonts();
        Config.getInstance().init(this);
        KeyguardService.handleState(this);
        final String divider = getString(R.string.settings_multi_list_divider);
        final Config config = Config.getInstance();
        // Only while Config reports the feature enabled, titles of ungranted master permissions
        // are joined with the divider, which goes before every title but the first: with A and B
        // missing the text becomes A, divider, B.
        if(config.isEnabled(this)) {
            final StringBuilder missingTitles = new StringBuilder();
            boolean missingAny = false;
            final PermissionGroup masterPermissions = getAccessManager().getMasterPermissions();
            for(Permission permission: masterPermissions.permissions) {
                if(!permission.isGranted()) {
                    if(missingAny) {
                        missingTitles.append(divider);
                    } else {
                        missingAny = true;
                    }
                    missingTitles.append(getString(permission.getTitleResource()));
                }
            }
        }
    }

    private void setDefaultFonts() {
        try {
            // Each face is read from the app's assets; a missing file throws and lands in the
            // catch below.
            final Typeface normalBold = Typeface.createFromAsset(getAssets(), DEFAULT_NORMAL_BOLD_FONT_FILENAME);
            final Typeface normalBoldItalic = Typeface.createFromAsset(getAssets(), DEFAULT_NORMAL_BOLD_ITALIC_FONT_FILENAME);
            final Typeface normalItalic = Typeface.createFromAsset(getAssets(), DEFAULT_NORMAL_ITALIC_FONT_FILENAME);
            final Typeface normalNormal = Typeface.createFromAsset(getAssets(), DEFAULT_NORMAL_NORMAL_FONT_FILENAME);

            {
                final Field field = Typeface.class.getDeclaredField("SERIF");
                field.setAccessible(true);
                field.set(null, normalNormal);
            }
            {
                final Field field = Typeface.class.getDeclaredField("SANS_SERIF");
                field.setAccessible(true);
                field.set(null, normalNormal);
            }
            {
                final Field field = Typeface.class.getDeclaredField("sDefaults");
                field.setAccessible(true);
                // The array order follows the Typeface style constants NORMAL, BOLD, ITALIC and
                // BOLD_ITALIC, so a style value used as an index picks the matching face.
                field.set(null, new Typeface[]{normalNormal, normalBold, normalItalic, normalBoldItalic});
            }
            {
                // Emptied, not nulled: named family lookups read the map.
                final Field field = Typeface.class.getDeclaredField("sSystemFontMap");
                field.setAccessible(true);
                field.set(null, new HashMap<String, Typeface>());
            }
        } catch (Exception e) {
            // keep the system fonts if any of the fields cannot be replaced
        }
    }

    @Override
    public void onLowMemory() {
        // Passes the low-memory signal to the AccessManager before the framework handler runs.
        mAccessManager.onLowMemory();
        super.onLowMemory();
    }

    @NonNull
    public static AccessManager getAccessManager() {
        // The assert fires only when assertions are enabled; if this is called before onCreate, it
        // returns null.
        assert instance.mAccessManager!=null;
        return instance.mAccessManager;
    }
}
