/*
 * Serves a list of question fragments, built by the caller, to a ViewPager, one fragment per
 * position.
 */
package mn.dreampositive.quiz.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

import mn.dreampositive.quiz.fragment.BaseQuestionFragment;

/**
 * One page per question. The fragments are kept (only their views are rebuilt), so each keeps
 * its answered state when the user pages back.
 */
public class AdapterFragmentQ extends FragmentPagerAdapter {
    /**
     * Held by reference, not copied; the page count follows this list's size.
     */
    private List<BaseQuestionFragment> mFragments;

    public AdapterFragmentQ(FragmentManager fm, List<BaseQuestionFragment> fragments) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when the FragmentManager has none for that
        // position yet.
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
