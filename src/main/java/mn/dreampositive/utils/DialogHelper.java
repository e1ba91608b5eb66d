/*
 * Builds and shows a MaterialDialogs progress dialog in one call.
 */
package mn.dreampositive.utils;

import android.app.Activity;

import com.afollestad.materialdialogs.MaterialDialog;

public class DialogHelper {

    /**
     * Shows a spinner with the text. It cannot be cancelled, so the caller must dismiss it.
     */
    public static MaterialDialog showLoading(Activity activity, String text) {
        // Returned already shown; progress(true, 0) gives an indeterminate spinner rather than a
        // bar.
        return new MaterialDialog.Builder(activity)
                .content(text)
                .progress(true, 0)
                .cancelable(false)
                .show();
    }
}
