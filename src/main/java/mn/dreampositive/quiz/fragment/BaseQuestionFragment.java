/*
 * Base for the per-question screens. A factory picks the subclass from the question's type and
 * passes the question as JSON in the arguments. onCreate rebuilds a new question object from that
 * JSON, along with the checklist flag. Subclasses inflate mView and then call this class's
 * onCreateView, which returns it. bind shows or hides the shared next-button area and, for
 * checklist quizzes, wires it to end the quiz with a count of ticked answers.
 */
package mn.dreampositive.quiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;

import mn.dreampositive.quiz.QuizActivity;
import mn.dreampositive.quiz.R;
import mn.dreampositive.response.QuizDetailResponse;

public abstract class BaseQuestionFragment extends Fragment {
    protected View mView;
    protected QuizActivity mActivity;
    protected QuizDetailResponse.QuizQuestion mQuestion;

    protected TextView tvTitle;
    protected ImageView ivCover;

    protected boolean checkList;

    /**
     * Image, text and freeform types each map to their own subclass. A freeform question always
     * gets the next-button area, because the checkList parameter is overwritten to true before it
     * is stored.
     */
    public static BaseQuestionFragment newInstance(QuizDetailResponse.QuizQuestion question, boolean checkList){
        BaseQuestionFragment fragment = null;
        if (question.type.equals("image")){
            fragment = new ImageQuestionFragment();
        }else if (question.type.equals("text")){
            fragment = new TextQuestionFragment();
        }else if (question.type.equals("freeform")){
            fragment = new FreeformQuestionFragment();
            checkList = true;
        }

        Bundle args = new Bundle();
        args.putString("item", new Gson().toJson(question));
        args.putBoolean("checkList", checkList);
        fragment.setArguments(args);
        return fragment;
    }


    protected void bind() {
        if (checkList){
            mView.findViewById(R.id.lt_next).setVisibility(View.VISIBLE);
            if (mActivity.getQuizType().equals("checklist")){
                mView.findViewById(R.id.quiz_btn_next).setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Counts answers whose answered flag is set; for example two ticked out of
                        // five calls showEnding(2, 5).
                        int point = 0;
                        for (QuizDetailResponse.QuizAnswer item : mQuestion.answers) {
                            if (item.answered) point++;
                        }

                        mActivity.showEnding(point, mQuestion.answers.size());

                    }
                });
            }
        }else{
            mView.findViewById(R.id.lt_next).setVisibility(View.GONE);
        }

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        String json = getArguments().getString("item");
        mQuestion = new Gson().fromJson(json, QuizDetailResponse.QuizQuestion.class);
        checkList = getArguments().getBoolean("checkList");
        mActivity = (QuizActivity) getActivity();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Returns whatever a subclass inflated into mView, so subclasses must assign mView before
        // calling this.
        return mView;
    }

    public QuizDetailResponse.QuizQuestion getQuestion() {
        return mQuestion;
    }
}
