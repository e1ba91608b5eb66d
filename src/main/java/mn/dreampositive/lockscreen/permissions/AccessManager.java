package mn.dreampositive.lockscreen.permissions;

import android.Manifest;
import android.content.Context;
import android.support.annotation.NonNull;

import mn.dreampositive.lockscreen.R;

/**
 * The permissions the lock screen needs.
 */
public class AccessManager {
    private final Context mContext;
    private PermissionGroup mMasterPermissions;

    public AccessManager(@NonNull Context context) {
        mContext = context;
    }

    /**
     * The runtime permissions of the lock screen's buttons: the call button and the scanner
     * behind the discount and QR buttons.
     */
    @NonNull
    public PermissionGroup getMasterPermissions() {
        if (mMasterPermissions == null) {
            mMasterPermissions = new PermissionGroup(
                    new Permission(mContext, Manifest.permission.CALL_PHONE, R.string.permission_call_phone),
                    new Permission(mContext, Manifest.permission.CAMERA, R.string.permission_camera));
        }
        return mMasterPermissions;
    }

    /**
     * Drops the cached group; it is built again when next asked for.
     */
    public void onLowMemory() {
        mMasterPermissions = null;
    }
}
