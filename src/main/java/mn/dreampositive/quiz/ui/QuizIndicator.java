/*
 * Mirrors a ViewPager's pages as equal-width bars. setViewPager needs the pager's adapter already
 * set. It builds one bar per page and listens for page changes to scale the current bar.
 * onStatusChange recolours a bar once its question is judged, whichever bar is selected.
 */
package mn.dreampositive.quiz.ui;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import mn.dreampositive.quiz.R;

/**
 * A row of marks, one per page of the pager. The current page's mark is selected and drawn full
 * height, the others half height. onStatusChange colours a mark: green for a right answer, red for
 * a wrong one, primary for an answered one.
 */
public class QuizIndicator extends LinearLayout {

    public enum QuestionStatus {
        QUESTION_SUCCESS, QUESTION_FAIL, QUESTION_ANSWERED
    }

    public QuizIndicator(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public QuizIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager pager) {
        removeAllViews();
        // Two dp in pixels, e.g. 6 px at density 3, on each side of every bar.
        int margin = (int) (2 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View mark = new View(getContext());
            mark.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.divider));
            // Zero width with weight 1 splits the row evenly among the bars.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            params.setMargins(margin, 0, margin, 0);
            addView(mark, params);
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // Applies the current page at once, since the listener fires only on later changes.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            View mark = getChildAt(i);
            mark.setSelected(i == position);
            // Halves the height around the bar's centre, its default pivot.
            mark.setScaleY(i == position ? 1f : 0.5f);
        }
    }

    public void onStatusChange(QuestionStatus status, int index) {
        // Anything but success or fail, that is QUESTION_ANSWERED, maps to the primary colour;
        // index must be below the page count set up in setViewPager.
        int color = status == QuestionStatus.QUESTION_SUCCESS ? R.color.green
                : status == QuestionStatus.QUESTION_FAIL ? R.color.red : R.color.primary;
        getChildAt(index).setBackgroundColor(ContextCompat.getColor(getContext(), color));
    }
}
