/*
 * Turns one pointer's drag into a growing circle and a stream of events. The owner feeds touches
 * to sendTouchEvent. On down it records the start point and pointer id, on each move it recomputes
 * the radius, and it reports crossing the unlock mark in either direction through Callback. A
 * release past the mark reports an unlock and, if Supervisor allows, grows the circle over the
 * whole view. onDraw reads the same fields.
 */
package mn.dreampositive.lockscreen.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Draws a circle that grows from where the touch went down to where the finger is, and tells the
 * callback when it starts, crosses the unlock mark either way, and ends.
 */
public class CircleView extends View {

    /** The touch went down and a circle starts. */
    public static final int EVENT_STARTED = 0;
    /** Released past the unlock mark: unlock. */
    public static final int EVENT_UNLOCK = 1;
    /** The radius grew past the unlock mark. */
    public static final int EVENT_MARK_PASSED = 2;
    /** The radius fell back under the unlock mark. */
    public static final int EVENT_MARK_LEFT = 3;
    /** Released (or canceled) under the unlock mark. */
    public static final int EVENT_CANCELED = 4;

    /**
     * The unlock mark: the radius at which a release unlocks, as a fraction of the view's shorter
     * side (e.g. 128 px on a 320 px wide view).
     */
    public static final float UNLOCK_MARK_RATIO = 0.4f;

    /**
     * Length in milliseconds of the grow-out after an unlock.
     */
    private static final long UNLOCK_ANIMATION_DURATION = 200;

    public interface Callback {

        /**
         * @param x     where the circle started, in this view
         * @param y     where the circle started, in this view
         * @param type  one of the EVENT_ constants
         * @param index the id of the pointer that draws the circle
         */
        void onCircleEvent(float x, float y, int type, int index);
    }

    public interface Supervisor {

        /** Whether the circle is drawn while it is dragged. */
        boolean isAnimationEnabled();

        /** Whether a circle released past the mark grows over the whole view. */
        boolean isAnimationUnlockEnabled();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Callback mCallback;
    private Supervisor mSupervisor;

    /**
     * True from ACTION_DOWN until the first up or cancel; moves, ups and cancels are ignored while
     * it is false.
     */
    private boolean mActive;
    /**
     * Last reported side of the mark, so an event is sent only when the side changes.
     */
    private boolean mPastMark;
    /**
     * The id, not the index, of the pointer that went down; moves read that pointer at whatever
     * index it has now.
     */
    private int mPointerId;
    private float mX;
    private float mY;
    private float mRadius;

    public CircleView(Context context) {
        this(context, null);
    }

    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.FILL);
    }

    public void setCallback(Callback callback) {
        mCallback = callback;
    }

    public void setSupervisor(Supervisor supervisor) {
        mSupervisor = supervisor;
    }

    /**
     * Shorter side times UNLOCK_MARK_RATIO, e.g. 0.4 × 480 = 192 px on a 480 × 800 view; it is 0
     * before the view has a size.
     */
    public float getUnlockMark() {
        return Math.min(getWidth(), getHeight()) * UNLOCK_MARK_RATIO;
    }

    /**
     * Takes a touch event in this view's coordinates.
     */
    public void sendTouchEvent(@NonNull MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mActive = true;
                mPastMark = false;
                // Index 0 is the only pointer on ACTION_DOWN; its id is kept because indices shift
                // as other pointers come and go.
                mPointerId = event.getPointerId(0);
                mX = event.getX();
                mY = event.getY();
                mRadius = 0;
                notify(EVENT_STARTED);
                break;
            case MotionEvent.ACTION_MOVE:
                // findPointerIndex gives -1 once the tracked pointer is no longer in the event.
                int index = event.findPointerIndex(mPointerId);
                if (!mActive || index < 0) {
                    return;
                }
                // Distance from the start point: down at (100, 100) and finger at (160, 180) give
                // hypot(60, 80) = 100.
                mRadius = (float) Math.hypot(event.getX(index) - mX, event.getY(index) - mY);
                // With a 128 px mark, 100 is under it; moving on to (200, 200) gives about 141 and
                // sends EVENT_MARK_PASSED once.
                boolean pastMark = mRadius >= getUnlockMark();
                if (pastMark != mPastMark) {
                    mPastMark = pastMark;
                    notify(pastMark ? EVENT_MARK_PASSED : EVENT_MARK_LEFT);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mActive) {
                    return;
                }
                mActive = false;
                if (mPastMark) {
                    notify(EVENT_UNLOCK);
                    if (mSupervisor != null && mSupervisor.isAnimationUnlockEnabled()) {
                        animateUnlock();
                        // Returns before the reset below, because the animator now drives mRadius
                        // and clears it when it ends.
                        return;
                    }
                } else {
                    notify(EVENT_CANCELED);
                }
                mRadius = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (!mActive) {
                    return;
                }
                mActive = false;
                // A cancel past the mark first reports leaving it, so a listener that reacted to
                // EVENT_MARK_PASSED can undo that before EVENT_CANCELED.
                if (mPastMark) {
                    notify(EVENT_MARK_LEFT);
                }
                notify(EVENT_CANCELED);
                mRadius = 0;
                break;
            default:
                return;
        }
        invalidate();
    }

    private void notify(int type) {
        if (mCallback != null) {
            mCallback.onCircleEvent(mX, mY, type, mPointerId);
        }
    }

    private void animateUnlock() {
        // Ends at the view's diagonal, which is at least the distance from any point inside the
        // view to its farthest corner, so the circle covers the whole view; on 320 × 480 that is
        // about 577 px.
        ValueAnimator animator = ValueAnimator.ofFloat(mRadius, (float) Math.hypot(getWidth(), getHeight()));
        animator.setDuration(UNLOCK_ANIMATION_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mRadius = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                mRadius = 0;
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Skips drawing when there is no circle, or while dragging if Supervisor turns animation
        // off; the unlock animation runs with mActive false, so it is drawn even then.
        if (mRadius <= 0 || (mActive && mSupervisor != null && !mSupervisor.isAnimationEnabled())) {
            return;
        }
        // Fainter under the mark, brighter past it.
        mPaint.setColor(mPastMark ? Color.argb(0x99, 0xFF, 0xFF, 0xFF) : Color.argb(0x44, 0xFF, 0xFF, 0xFF));
        canvas.drawCircle(mX, mY, mRadius, mPaint);
    }
}
