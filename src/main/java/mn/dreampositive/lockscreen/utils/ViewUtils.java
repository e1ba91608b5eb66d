/*
 * One static helper that tests a point against a view's size with a margin.
 */
package mn.dreampositive.lockscreen.utils;

import android.support.annotation.NonNull;
import android.view.View;

public class ViewUtils {

    /**
     * Whether the point, in the view's own coordinates, lies inside the view's bounds grown by slop
     * on every side (a negative slop shrinks them).
     */
    public static boolean pointInView(@NonNull View view, float x, float y, float slop) {
        // With a 100 × 50 view and slop 10, x = -5 passes and x = 110 fails, as the far edges are
        // exclusive.
        return x >= -slop && y >= -slop
                && x < view.getWidth() + slop && y < view.getHeight() + slop;
    }
}
