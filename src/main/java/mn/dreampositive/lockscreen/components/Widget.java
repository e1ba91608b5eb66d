package mn.dreampositive.lockscreen.components;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A part of the lock screen with a view of its own, started and stopped with the screen.
 */
public abstract class Widget {

    public interface Callback {

        void requestWidgetStick(@NonNull Widget widget);

        void requestBackgroundUpdate(@NonNull Widget widget);

        void requestTimeoutRestart(@NonNull Widget widget);
    }

    protected final Callback mCallback;
    protected final Fragment mFragment;
    private View mView;

    public Widget(@NonNull Callback callback, @NonNull Fragment fragment) {
        mCallback = callback;
        mFragment = fragment;
    }

    /**
     * Creates the widget's view, or takes convertView when one is given.
     */
    @NonNull
    public View createView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                           @Nullable View convertView) {
        mView = convertView != null ? convertView : onCreateView(inflater, container);
        return mView;
    }

    @NonNull
    protected abstract View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container);

    public View getView() {
        return mView;
    }

    /**
     * The view that stands for this widget in a widget picker; none by default.
     */
    @Nullable
    public View getIconView() {
        return null;
    }

    public void start() {
    }

    public void stop() {
    }

    public void onViewAttached() {
    }

    public void onViewDetached() {
    }
}
