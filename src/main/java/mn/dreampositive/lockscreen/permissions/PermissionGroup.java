/*
 * Bundles Permission values into one group; the varargs constructor stores the array it receives
 * as is.
 */
package mn.dreampositive.lockscreen.permissions;

import android.support.annotation.NonNull;

public class PermissionGroup {
    @NonNull
    public final Permission[] permissions;

    public PermissionGroup(@NonNull Permission... permissions) {
        this.permissions = permissions;
    }
}
