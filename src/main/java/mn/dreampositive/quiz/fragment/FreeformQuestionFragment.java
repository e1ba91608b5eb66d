/*
 * Shows a question answered by typing text. The typed answer goes to the activity's nextQuestion,
 * and the point it returns is stored on the question. A give-up link reveals the correct answer in
 * a dialog. The question's answered flag and point decide how the screen is redrawn: point 1 means
 * correct, point 2 means revealed, and other values show the answer in red with the give-up link.
 */
package mn.dreampositive.quiz.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TextInputEditText;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mn.dreampositive.quiz.R;
import mn.dreampositive.quiz.ui.AnswerDialog;
import mn.dreampositive.utils.ImageUtils;

public class FreeformQuestionFragment extends BaseQuestionFragment {
    /**
     * These fields are separate from the base class's fields of the same names; this class fills
     * only its own.
     */
    protected TextView tvTitle, tvGiveUp;
    protected ImageView ivCover;

    private TextInputEditText etAnswer;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_quiz_freeform, container, false);
        etAnswer = (TextInputEditText) mView.findViewById(R.id.answer);

        mView.findViewById(R.id.quiz_btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keeps this initial value only on the revealed path, where nothing typed is
                // recorded.
                String answer = "test";
                if (mQuestion.point != 2) {
                    mQuestion.answered = true;
                    mQuestion.yourAnswer = etAnswer.getText().toString();
                    answer = etAnswer.getText().toString();

                    // The activity's return value becomes the point; anything but 1 keeps the
                    // give-up link visible so the user can reveal the answer.
                    mQuestion.point = mActivity.nextQuestion(answer, etAnswer);
                    tvGiveUp.setVisibility(mQuestion.point == 1 ? View.GONE : View.VISIBLE);

                }else {
                    mActivity.nextQuestion(answer, etAnswer);
                }
            }
        });

        ivCover = (ImageView) mView.findViewById(R.id.question_image);
        tvTitle = (TextView) mView.findViewById(R.id.question_title);
        tvGiveUp = (TextView) mView.findViewById(R.id.give_up);

        if (checkList) mView.findViewById(R.id.lt_next).setVisibility(View.VISIBLE);
        else mView.findViewById(R.id.lt_next).setVisibility(View.GONE);

        if (mQuestion.image.length() != 0) {
            ImageUtils.displayImageQuiz(mQuestion.image, ivCover);
        } else {
            ivCover.setVisibility(View.GONE);
        }

        if (mQuestion.title.length() != 0) {
            tvTitle.setText(Html.fromHtml(mQuestion.title));
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (mQuestion.answered){
            int color;
            // Restores the saved state: a correct answer locks the field in green, while a wrong
            // one shows it in red and offers give-up.
            if (mQuestion.point == 1) {
                color = ContextCompat.getColor(mActivity, R.color.green);
                etAnswer.setEnabled(false);
            }
            else{
                tvGiveUp.setVisibility(View.VISIBLE);
                color = ContextCompat.getColor(mActivity, R.color.red);
            }

            // Point 2 means the correct answer has already been revealed
            if (mQuestion.point == 2 ) {
                color =  ContextCompat.getColor(mActivity, R.color.green);
                etAnswer.setEnabled(false);
                tvGiveUp.setVisibility(View.VISIBLE);

                tvGiveUp.setText("SHOW");
            }

            etAnswer.setTextColor(color);
        }else tvGiveUp.setVisibility(View.GONE);

        // Revealing fills the field with the correct text, locks it, and sets point 2 so later
        // taps on next skip scoring. It then opens the answer dialog.
        tvGiveUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int color =  ContextCompat.getColor(mActivity, R.color.green);
                etAnswer.setTextColor(color);
                etAnswer.setText(mQuestion.correct_title);
                etAnswer.setEnabled(false);
                mQuestion.point = 2;

                AnswerDialog dlg = AnswerDialog.newInstance(mQuestion.correct_title, mQuestion.correct_image, true);
                FragmentManager fm = mActivity.getSupportFragmentManager();
                FragmentTransaction ft = fm.beginTransaction();

                // Removes any dialog already shown under the "answer" tag so only one is open;
                // adding to the back stack lets Back close it.
                Fragment prev = fm.findFragmentByTag("answer");
                if (prev != null) {
                    ft.remove(prev);
                }
                ft.addToBackStack(null);

                dlg.show(ft, "answer");
            }
        });

        // mView was set above, so the base method returns this layout.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
