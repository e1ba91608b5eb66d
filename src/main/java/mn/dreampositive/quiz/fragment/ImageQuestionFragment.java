/*
 * Builds a question page that lists its answers in a vertical RecyclerView through
 * ImageRecyclerAdapter, using state held by BaseQuestionFragment.
 */
package mn.dreampositive.quiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mn.dreampositive.quiz.R;
import mn.dreampositive.quiz.adapter.ImageRecyclerAdapter;

/**
 * Question page whose answers are cards with an image (and optional text).
 */
public class ImageQuestionFragment extends BaseQuestionFragment
{
    private RecyclerView mRecyclerView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        // mView is a base class field, so the inflated layout is reachable from bind() and the
        // super call below.
        mView = inflater.inflate(R.layout.fragment_quiz_text, container, false);

        bind();
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.r_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        // The adapter gets both the answer list and the whole question, with mActivity as its
        // context.
        ImageRecyclerAdapter adapter = new ImageRecyclerAdapter(mActivity, mQuestion.answers, mQuestion);
        mRecyclerView.setAdapter(adapter);

        // The view actually returned comes from BaseQuestionFragment's onCreateView.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

}
