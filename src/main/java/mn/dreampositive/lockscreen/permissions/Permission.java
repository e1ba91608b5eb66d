package mn.dreampositive.lockscreen.permissions;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;

/**
 * A runtime permission with a title to show the user.
 */
public class Permission {
    private final Context mContext;
    private final String mName;
    private final int mTitleResource;

    public Permission(@NonNull Context context, @NonNull String name, @StringRes int titleResource) {
        mContext = context;
        mName = name;
        mTitleResource = titleResource;
    }

    public boolean isGranted() {
        return ContextCompat.checkSelfPermission(mContext, mName) == PackageManager.PERMISSION_GRANTED;
    }

    @StringRes
    public int getTitleResource() {
        return mTitleResource;
    }
}
