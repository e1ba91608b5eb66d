package mn.dreampositive.lockscreen;

import android.os.Build;

public class Device {

    public static boolean hasKitKatApi() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
