/*
 * Drives a lock screen: it shows a clock widget scene over a background image, forwards touches to
 * a CircleView whose events unlock the device or toggle keyguard dismissal, and offers a floating
 * menu whose buttons unlock and then launch other activities. Widgets are created in onCreate,
 * their views are wrapped in scenes in onCreateView, and the first scene is entered in
 * onActivityCreated. showWidget picks the scene for a widget and hands it to goScene, which
 * switches scenes either instantly or with an animation. The item fetched in onResume is shared
 * state: it sets the background and feeds the news and call buttons.
 */
package mn.dreampositive.lockscreen;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.transition.Scene;
import android.transition.Transition;
import android.transition.TransitionManager;
import android.transition.TransitionSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.gson.Gson;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import mn.dreampositive.lockscreen.compat.SceneCompat;
import mn.dreampositive.lockscreen.components.ClockWidget;
import mn.dreampositive.lockscreen.components.Widget;
import mn.dreampositive.lockscreen.ui.CircleView;
import mn.dreampositive.lockscreen.ui.ForwardingLayout;
import mn.dreampositive.lockscreen.utils.ViewUtils;
import mn.dreampositive.response.NewsResponse;
import mn.dreampositive.utils.ConnectionUtils;
import mn.dreampositive.utils.ImageUtils;

/**
 * Acts as the widget and circle callback target, so widgets and the CircleView call back into this
 * fragment to change scenes or unlock.
 */
public class LockScreenFragment extends Fragment implements View.OnTouchListener, Widget.Callback, CircleView.Callback {
    private static final String TAG = "LockScreenFragment";

    // Common
    private LockScreenActivity mActivity;

    // Background
    private ImageView mBackground;
    /**
     * Kept as a field because the click listeners below close the menu through it after the view
     * is built.
     */
    FloatingActionMenu menuRed;

    // Circle

    private CircleView mCircleView;
    private Widget mClockWidget;
    private ForwardingLayout mSceneContainer;


    // Widgets
    private Transition mTransitionSwitchScene;
    /**
     * Used only when the requested scene is already showing, to animate the widget's own view in
     * place.
     */
    private TransitionSet mTransitionJit;


    // Scenes
    private SceneCompat mSceneMainClock;
    /**
     * The scene currently in the container; goScene sets it before anything reads it through
     * getSceneView.
     */
    private SceneCompat mCurrentScene;
    /**
     * True only while the clock widget starts in onResume, which makes isAnimatableAuto false so
     * any widget switch in that window runs without animation.
     */
    private boolean mResuming;

    private Widget mSelectedWidget;
    /**
     * When set, circle start and cancel events bring back the home widget; showWidget clears it
     * each time it runs.
     */
    private boolean mHasPinnedWidget;



    @NonNull
    public Config getConfig() {
        // Returns the shared Config instance, so every caller sees the same settings object.
        return Config.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host must be a LockScreenActivity, or this cast throws ClassCastException; unlock
        // calls later depend on it.
        mActivity = (LockScreenActivity) getActivity();

        // Creating widgets
        mClockWidget = new ClockWidget(this, this);

    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG, "Creating view...");


        View root = inflater.inflate(R.layout.acdisplay_fragment_full, container, false);

        assert root != null;

        mCircleView = (CircleView) root.findViewById(R.id.circle);
        View contentView = root.findViewById(R.id.container);

        mSceneContainer = (ForwardingLayout) contentView.findViewById(R.id.scene);
        mBackground = (ImageView) root.findViewById(R.id.background);

        // The clock widget was created in onCreate, so its view exists by now; the scene wraps
        // that view together with the container it enters.
        mSceneMainClock = new SceneCompat(mSceneContainer, mClockWidget.createView(inflater, mSceneContainer, null));

        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        Log.d(TAG, "Creating view (created)...");

        // Touch events handled through gesture detector.
        view.setOnTouchListener(new TouchForwarder(getActivity(), mCircleView));

        mCircleView.setCallback(this);
        mCircleView.setSupervisor(new CircleView.Supervisor() {
            @Override
            public boolean isAnimationEnabled() {
                return isAnimatable();
            }

            @Override
            public boolean isAnimationUnlockEnabled() {
                // Unlock animation follows the same switch as general animation, which
                // isAnimatable always grants.
                return isAnimationEnabled();
            }
        });






        menuRed = (FloatingActionMenu) view.findViewById(R.id.menu_red);
        menuRed.setClosedOnTouchOutside(true);




        FloatingActionButton newsButton = (FloatingActionButton) view.findViewById(R.id.fab1);
        newsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.v("onCreateView", "fab1");
                // Hides the menu without animation before unlocking.
                menuRed.hideMenu(false);
                mActivity.unlock(new Runnable() {
                    @Override
                    public void run() {
                        // item is the one fetched in the last onResume. Without one, the button
                        // only unlocks.
                        if (item == null) return;
                        Intent intent = new Intent("mn.dreampositive.dr.NewsDetailActivity");

                        // The item travels as a JSON string, so the receiving activity must parse
                        // it back with a matching type.
                        intent.putExtra("item", new Gson().toJson(item));
                        startActivity(intent);
                    }
                }, true);

            }

        });

        FloatingActionButton callButton = (FloatingActionButton) view.findViewById(R.id.fab2);
        callButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                menuRed.hideMenu(false);
                mActivity.unlock(new Runnable() {
                    @Override
                    public void run() {
                        if (item == null) return;
                        // The number comes from the item fetched on the last resume; item.phone is
                        // joined to the tel: scheme as is.
                        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + item.phone));
                        // Without the CALL_PHONE grant the device still unlocks, but no call
                        // starts and nothing is shown.
                        if (ActivityCompat.checkSelfPermission(mActivity, Manifest.permission.CALL_PHONE) ==
                                PackageManager.PERMISSION_GRANTED) {
                            startActivity(intent);
                        }
                    }
                }, true);
            }
        });

        FloatingActionButton myQrButton = (FloatingActionButton) view.findViewById(R.id.fab3);
        myQrButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.unlock(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("mn.dreampositive.dr.MyQrActivity");
                        // Marks the launch as coming from the lock screen.
                        intent.putExtra("lockscreen", true);
                        startActivity(intent);
                    }
                }, true);
            }
        });

        FloatingActionButton discountButton = (FloatingActionButton) view.findViewById(R.id.fab0);
        discountButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.unlock(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent("mn.dreampositive.dr.DiscountActivity");
                        // Both extras are fixed, so this button always opens the same discount
                        // entry.
                        intent.putExtra("id", 1);
                        intent.putExtra("title", "E-mart");
                        startActivity(intent);
                    }
                }, true);
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Requesting widget selection
        showWidget(mClockWidget, false);
    }

    private NewsResponse.NewsResponseItem item;

    public NewsResponse.NewsResponseItem getItem() {
        return item;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Refreshed on each resume, so the menu buttons always act on the latest fetched item,
        // which can be null.
        item  = ConnectionUtils.lockscreen(mActivity);
        if (item != null) {
            ImageUtils.displayImageLockscreen(item.image, mBackground);
        }
        mResuming = true;
        // Any showWidget call made while the widget starts sees mResuming as true and so does not
        // animate.
        mClockWidget.start();
        mResuming = false;
    }

    @Override
    public void onPause() {
        // Resets to the clock scene instantly before stopping the widget, so the screen resumes on
        // the home widget.
        showWidget(mClockWidget, false);
        mClockWidget.stop();
        super.onPause();
    }







    @Override
    public void requestWidgetStick(@NonNull Widget widget) {
    }



    @Override
    public void onCircleEvent(float posX, float posY, int type, int index) {

        // STARTED and CANCELED restore the home widget only when one is pinned; MARK_PASSED and
        // MARK_LEFT toggle keyguard dismissal as the drag crosses the mark.
        switch (type) {
            case CircleView.EVENT_STARTED:
                if (mHasPinnedWidget) {
                    // Display widget
                    showHomeWidget();
                }

                break;

            case CircleView.EVENT_UNLOCK:
                mActivity.unlock(new Runnable() {
                    public void run() {
                        assert getActivity() != null;
                    }
                });

            case CircleView.EVENT_CANCELED:
                if (mHasPinnedWidget) {
                    // Display widget
                    showHomeWidget();
                }

                break;

            case CircleView.EVENT_MARK_PASSED:
                // Past the mark the window may dismiss the keyguard; back under it, it may not.
                mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                break;

            case CircleView.EVENT_MARK_LEFT:
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
                break;
        }
    }


    /**
     * Decides on each ACTION_DOWN whether the whole gesture belongs to the circle, and forwards
     * the gesture's events to the CircleView only in that case.
     */
    private static class TouchForwarder implements View.OnTouchListener {
        private final CircleView mCircleView;
        private final GestureDetector mGestureDetector;
        /**
         * Set on ACTION_DOWN and kept for the rest of the gesture, so move and up events follow
         * the choice made at touch-down.
         */
        private boolean mCircling;

        public TouchForwarder(@NonNull Context context, @NonNull CircleView circleView) {
            mCircleView = circleView;
            mGestureDetector = new GestureDetector(context, new GestureListener());
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Every event goes to the gesture detector first, but its result is discarded and
            // never changes what onTouch returns.
            mGestureDetector.onTouchEvent(event);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    // Whether we should start circling or not
                    final float x = event.getX();
                    final float y = event.getY();
                    final float slop = -20;

                    // ViewUtils.pointInView decides from the touch point and the slop value
                    // whether this gesture counts as circling.
                    mCircling = ViewUtils.pointInView(v, x, y, slop);

                    break;

                }
            }

            // Forwarding event to the CircleView.
            if (mCircling)
                mCircleView.sendTouchEvent(event);

            // Returning true on ACTION_DOWN claims the gesture so later events keep arriving here;
            // returning false lets the rest of the gesture go elsewhere.
            return mCircling;
        }





        class GestureListener extends GestureDetector.SimpleOnGestureListener {

            @Override public boolean onSingleTapUp(MotionEvent event) {
                return false;
            }

            /**
             * Claims double taps inside the detector only; onTouch ignores that result.
             */
            @Override public boolean onDoubleTap(MotionEvent event) {
                return true;
            }

        }
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Never consumes touches itself; the root view's touches go through TouchForwarder
        // instead.
        return false;
    }

    @Override
    public void requestBackgroundUpdate(@NonNull Widget widget) {

    }

    @Override
    public void requestTimeoutRestart(@NonNull Widget widget) {

    }

    /**
     * Undoes any alpha, lift or tilt left on the container so a new scene starts from a neutral
     * pose.
     */
    private void resetSceneContainerParams() {
        mSceneContainer.setAlpha(1f);
        mSceneContainer.setTranslationY(0f);
        mSceneContainer.setRotationX(0f);
    }

    @NonNull
    private View getSceneView() {
        // Relies on mCurrentScene having been set by goScene; before the first scene switch this
        // would throw NullPointerException.
        return mCurrentScene.getView();
    }

    @Nullable
    private SceneCompat findSceneByWidget(@NonNull Widget widget) {
        // Only the clock widget maps to a scene; any other widget gets null, and showWidget then
        // falls back to the clock scene.
        if (widget == mClockWidget) {
            return mSceneMainClock;
        }

        return null;
    }



    public void showHomeWidget() {
        showHomeWidget(true);
    }


    public void showHomeWidget(boolean animate) {
        showWidget(mClockWidget, animate);
    }

    /**
     * Detaches the old widget and deselects its icon, then switches scenes if needed, attaches the
     * new widget and selects its icon with a haptic tap.
     */
    protected void showWidget(@NonNull Widget widget, boolean animate) {
        mHasPinnedWidget = false;

        Log.d(TAG, "showing widget " + widget);

        if (mSelectedWidget != null) {
            final View selectedIconView = mSelectedWidget.getIconView();
            if (selectedIconView != null) {
                selectedIconView.setSelected(false);
            }

            mSelectedWidget.onViewDetached();
        }

        mSelectedWidget = widget;

        resetSceneContainerParams();

        // Animation is dropped while resuming; for example, showWidget(clock, true) during
        // onResume's start call ends with animate false.
        animate &= isAnimatableAuto();

        SceneCompat scene = findSceneByWidget(mSelectedWidget);
        if (scene == null)
            scene = mSceneMainClock;

        // A different scene goes through goScene; the same scene only replays a delayed transition
        // on the widget view, and only when animating.
        if (mCurrentScene != scene) {
            goScene(scene, animate);
        }
        else if (animate) {
            // If it's the same, provoke the appearance
            final ViewGroup group = (ViewGroup) mSelectedWidget.getView();
            // Delayed transitions on an existing view group need KitKat's transition APIs, hence
            // the version check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                maybeBeginDelayedTransition(group, mTransitionJit);
            }
        }

        // Attaching after the scene switch means the widget's view is already in the container
        // when it is told so.
        mSelectedWidget.onViewAttached();

        final View selectedIconView = mSelectedWidget.getIconView();
        if (selectedIconView != null) {
            selectedIconView.setSelected(true);
            selectedIconView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    // Direct scene management methods

    @SuppressLint("NewApi")
    protected final synchronized void goScene(@NonNull SceneCompat scene, boolean animate) {
        // Guarded again here because goScene is also callable directly and is synchronized on the
        // fragment.
        if (mCurrentScene != scene) {
            mCurrentScene = scene;
            Log.d(TAG, "Going to " + scene);

            // With Device.hasKitKatApi() true, it enters instantly unless both animating and
            // already laid out; for example, animate true but not yet laid out gives !(true &
            // false), an instant entry. Otherwise it enters instantly only when not animating.
            if (Device.hasKitKatApi() ? !(animate & mSceneContainer.isLaidOut()) : !animate) {
                scene.enter();
            }
            else if (Device.hasKitKatApi()) {
                Scene kitKatScene = scene.getScene();
                try {
                    // TransitionManager.go can throw IllegalStateException when the container
                    // still counts a previous scene as current.
                    TransitionManager.go(kitKatScene, mTransitionSwitchScene);
                }
                catch (IllegalStateException e) {
                    Log.w(TAG, "TransitionManager has failed switching scenes!");

                    // Detach the current scene view and clear the container's current scene
                    // tag through reflection, then retry the transition.
                    ViewGroup parent = (ViewGroup) getSceneView().getParent();
                    // Removing the view first clears the container so the retried transition can
                    // add the new scene's view.
                    parent.removeView(getSceneView());

                    boolean noException = true;

                    try {
                        // The internal current_scene id is looked up at run time from system
                        // resources.
                        final int TRANSITION_CURRENT_SCENE = Resources.getSystem()
                                .getIdentifier("current_scene", "id", "android");
                        Method method = View.class.getMethod(
                                "setTagInternal", int.class, Object.class);
                        method.setAccessible(true);
                        method.invoke(parent, TRANSITION_CURRENT_SCENE, null);
                    } catch (NoSuchMethodException ignored) {
                        noException = false;
                    } catch (IllegalAccessException ignored) {
                        noException = false;
                    } catch (InvocationTargetException ignored) {
                        noException = false;
                    }

                    // If the retried go throws again, the exception reaches the caller; a failed
                    // reflection step throws RuntimeException instead.
                    if (noException)
                        TransitionManager.go(kitKatScene, mTransitionSwitchScene);
                    else
                        throw new RuntimeException("An attempt to fix the TransitionManager " +
                                "has failed.");
                }
            }
            else {
                // Older devices enter the scene at once and fake the appearance with a view
                // animation.
                scene.enter();

                // getResources needs an attached activity, so the effect is skipped while
                // detached.
                if (getActivity() != null) {
                    float dp = getResources().getDisplayMetrics().density;
                    getSceneView().setAlpha(0.6f);
                    getSceneView().setRotationX(6f);
                    // The scene view starts 6dp lower, e.g. 12 pixels at density 2, dimmed to 0.6
                    // alpha and tilted 6 degrees, then animates back to its resting pose.
                    getSceneView().setTranslationY(6f * dp);
                    getSceneView().animate()
                            .alpha(1f)
                            .rotationX(0f)
                            .translationY(0f);
                }
            }
        }
    }

    public boolean isAnimatable() {
        // Always true, so isAnimatableAuto depends only on mResuming.
        return true;
    }
    public boolean isAnimatableAuto() {
        return isAnimatable() && !mResuming;
    }

    @SuppressLint("NewApi")
    private void maybeBeginDelayedTransition(@Nullable ViewGroup viewGroup,
                                             @Nullable Transition transitionJit) {
        // Runs only when all four conditions hold; a null or not yet laid out group is left
        // unanimated.
        if (Device.hasKitKatApi() && isAnimatableAuto() && viewGroup != null &&
                viewGroup.isLaidOut())
            TransitionManager.beginDelayedTransition(viewGroup, transitionJit);
    }
}
