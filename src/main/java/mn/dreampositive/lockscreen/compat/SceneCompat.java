package mn.dreampositive.lockscreen.compat;

import android.annotation.TargetApi;
import android.os.Build;
import android.support.annotation.NonNull;
import android.transition.Scene;
import android.view.View;
import android.view.ViewGroup;

/**
 * A view shown alone in a root view group, usable before KitKat (enter) and as a transition
 * Scene after it (getScene).
 */
public class SceneCompat {
    private final ViewGroup mRoot;
    private final View mView;
    private Scene mScene;

    public SceneCompat(@NonNull ViewGroup root, @NonNull View view) {
        mRoot = root;
        mView = view;
    }

    public void enter() {
        mRoot.removeAllViews();
        if (mView.getParent() != null) {
            ((ViewGroup) mView.getParent()).removeView(mView);
        }
        mRoot.addView(mView);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @NonNull
    public Scene getScene() {
        if (mScene == null) {
            mScene = new Scene(mRoot, mView);
        }
        return mScene;
    }

    @NonNull
    public View getView() {
        return mView;
    }
}
