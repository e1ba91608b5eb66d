/*
 * Runs one quiz. The quiz comes either from QuizUtils data built at once, or from a QuizResponse
 * passed as JSON whose details are fetched and then handed to build. build turns each question
 * into a fragment paged by mPager, with mIndicator tracking status. The two nextQuestion overloads
 * record each answer in points by page index, colour the feedback and move to the next unanswered
 * page after 400 ms. showEnding turns points into a QuizResult, and showResult swaps in
 * EndFragment. build must have run before any answer arrives, since the answer handlers read
 * mResponse and mQuestions.
 */
package mn.dreampositive.quiz;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import mn.dreampositive.connection.ConnectionManager;
import mn.dreampositive.connection.OnConnectionLoad;
import mn.dreampositive.quiz.adapter.AdapterFragmentQ;
import mn.dreampositive.quiz.fragment.BaseQuestionFragment;
import mn.dreampositive.quiz.fragment.EndFragment;
import mn.dreampositive.quiz.fragment.IntroFragment;
import mn.dreampositive.quiz.ui.QuizIndicator;
import mn.dreampositive.response.QuizDetailResponse;
import mn.dreampositive.response.QuizResponse;

public class QuizActivity extends AppCompatActivity {

    private ViewPager mPager;
    private QuizDetailResponse mResponse;
    private TextView tvPages;
    private List<BaseQuestionFragment> mQuestions;
    /**
     * Maps page index to a stored value: 0 or 1 for standard and typed answers, or
     * personality_index for personality quizzes. showEnding sums or counts these values.
     */
    private HashMap<Integer, Integer> points = new HashMap<>();
    private QuizIndicator mIndicator;

    private IntroFragment iFrag;
    private EndFragment eFrag;
    private ImageButton btnClose;
    private QuizResponse item;
    /**
     * Set only once showEnding has chosen a result; from then on, back closes the activity instead
     * of stepping to an earlier page.
     */
    private boolean isFinished;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        mIndicator = (QuizIndicator) findViewById(R.id.indicator);
        mPager = (ViewPager) findViewById(R.id.viewpager);
        btnClose = (ImageButton) findViewById(R.id.close);
        tvPages = (TextView) findViewById(R.id.pages);
        mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The label is 1-based: position 0 of 8 shows "1 of 8". It reads mQuestions, which
                // build sets.
                tvPages.setText((position + 1) + " of " + mQuestions.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(QuizActivity.this)
                        .content(R.string.quiz_end_confirm).contentColorRes(R.color.primary)
                        .theme(Theme.LIGHT)
                        .positiveText(R.string.quiz_yes).negativeText(R.string.quiz_no)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog,
                                                @NonNull DialogAction which) {
                                finish();
                                dialog.dismiss();
                            }
                        }).onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).show();
            }
        });
        // Without extras the dummy quiz is built at once, and item carries only its type.
        if(getIntent().getExtras() == null){
            build(QuizUtils.getDummyData());
            item = new QuizResponse();
            // The type is copied so that getQuizType and the type branches in nextQuestion work.
            // This item has no other fields filled.
            item.type = mResponse.type;
        }else{
            String json = getIntent().getExtras().getString("item");
            item = new Gson().fromJson(json, QuizResponse.class);

            iFrag = IntroFragment.newInstance(item);
            // The intro fragment is shown while the details load; startQuiz later hides its
            // container.
            getSupportFragmentManager().beginTransaction().replace(R.id.intro, iFrag).commit();

            RequestParams params = new RequestParams();
            params.put("quiz", item.id);
            ConnectionManager manager = new ConnectionManager(QuizActivity.this, params);
            // On failure, the error message is toasted and the activity closes. On success, the
            // pager is built from the response.
            manager.postDirect("https://app.example/parser2.php?quiz=" + item.id, QuizDetailResponse.class, new OnConnectionLoad<QuizDetailResponse>() {
                @Override
                public void onFailure(int statusCode, Throwable throwable) {
                    Toast.makeText(QuizActivity.this, throwable.getMessage(), Toast.LENGTH_LONG).show();
                    finish();
                }

                @Override
                public void onSuccess(Header[] headers, QuizDetailResponse responseObject) {
                    build(responseObject);

                }
            });
        }

    }

    /**
     * Swaps the intro container for the question content container.
     */
    public void startQuiz(){
        findViewById(R.id.intro).setVisibility(View.GONE);
        findViewById(R.id.lt_content).setVisibility(View.VISIBLE);
    }

    public void build(QuizDetailResponse responseObject){
        this.mResponse = responseObject;
        mQuestions = new ArrayList<>();
        // Each question fragment is told whether the quiz type is "checklist".
        boolean ischeck = responseObject.type.equals("checklist");

        for (int i = 0; i < responseObject.question.size(); i++) {
            QuizDetailResponse.QuizQuestion question = responseObject.question.get(i);
            // Stores each question's own index, which matches its pager page and its key in
            // points.
            question.posistion = i;
            BaseQuestionFragment frag = BaseQuestionFragment.newInstance(question, ischeck);
            mQuestions.add(frag);
        }
        // Initial label in the same format onPageSelected uses, here for the first page.
        tvPages.setText("1 of " + mQuestions.size());
        AdapterFragmentQ adapter = new AdapterFragmentQ(getSupportFragmentManager(), mQuestions);
        mPager.setAdapter(adapter);
        // The indicator is bound only after the adapter is set, so it sees the full page count.
        mIndicator.setViewPager(mPager);
    }

    @Override
    public void onBackPressed() {
        if(isFinished){
            finish();
        }else{
            // Back steps to the previous question, and closes only from the first one.
            if (mPager.getCurrentItem() == 0) {
                finish();
            } else {
                mPager.setCurrentItem(mPager.getCurrentItem() - 1);
            }
        }
    }

    /**
     * Handles a chosen answer on the current page. Standard quizzes colour the card green or red
     * and store correct. Personality quizzes store personality_index with a neutral colour. Any
     * other type only marks the question answered.
     */
    public void nextQuestion(QuizDetailResponse.QuizAnswer answer, CardView view){
        final int i = mPager.getCurrentItem();
        QuizDetailResponse.QuizQuestion question = mResponse.question.get(i);
        question.answered = true;

        if(item.type.equals("standard")){
            if (answer.correct == 1) {
                view.setForeground(new ColorDrawable(ContextCompat.getColor(QuizActivity.this, R.color.green1)));
                mIndicator.onStatusChange(QuizIndicator.QuestionStatus.QUESTION_SUCCESS, i);

            } else {
                view.setForeground(new ColorDrawable(ContextCompat.getColor(QuizActivity.this, R.color.red1)));
                mIndicator.onStatusChange(QuizIndicator.QuestionStatus.QUESTION_FAIL, i);
            }
            points.put(i, answer.correct);

        }else if(item.type.equals("personality")){
            points.put(i, answer.personality_index);

            view.setForeground(new ColorDrawable(ContextCompat.getColor(QuizActivity.this, R.color.primary1)));

            mIndicator.onStatusChange(QuizIndicator.QuestionStatus.QUESTION_ANSWERED, i);
        }

        // On the last page the quiz ends after a delay, even if earlier pages are unanswered;
        // showEnding then sends the pager back to the first unanswered one.
        if(i == mQuestions.size() - 1){
            showEndingDelay();
        }else{
            // In checklist quizzes the pager stays on the current page after each non-last answer.
            if(!item.type.equals("checklist")){
                new Handler() {
                    @Override
                    public void handleMessage(Message msg) {

                        boolean end = true;
                        int index = i + 1;
                        // The search starts at i, which was just marked answered, so it finds the
                        // first unanswered page after i. Example: with five questions, answering
                        // page 1 while page 2 is already answered and page 3 is not gives index 3.
                        // Unanswered pages before i are left to showEnding.
                        for (int j = i; j < mResponse.question.size(); j++) {
                            QuizDetailResponse.QuizQuestion qe = mResponse.question.get(j);
                            if (!qe.answered) {
                                index = j;
                                end = false;
                                break;
                            }
                        }
                        if (end) {
                            showEnding();
                        } else {
                            mPager.setCurrentItem(index);
                        }
                    }
                }.sendEmptyMessageDelayed(0, 400);

            }
        }
    }

    public void showEndingDelay(){
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                showEnding();
            }
        }.sendEmptyMessageDelayed(0, 400);
    }

    /**
     * Typed answer: it is correct if it equals any answer title, ignoring case. Returns 1 or 0 and
     * stores it in points.
     */
    public int nextQuestion(String text, EditText et){
        // Uses the same page index as the choice overload, so a later call for the same page
        // overwrites its entry in points.
        final int i = mPager.getCurrentItem();
        QuizDetailResponse.QuizQuestion question = mResponse.question.get(i);
        boolean correct = false;
        for (QuizDetailResponse.QuizAnswer qe: question.answers){
            if(text.equalsIgnoreCase(qe.title)){
                correct = true;
                break;
            }
        }

        int color;
        if(correct){
            color = ContextCompat.getColor(this, R.color.green);
            // Only a correct entry disables the field; a wrong one stays editable, though the
            // question is already marked answered with 0 stored.
            et.setEnabled(false);
            mIndicator.onStatusChange(QuizIndicator.QuestionStatus.QUESTION_SUCCESS, i);
        }else{
            color = ContextCompat.getColor(this, R.color.red);
            mIndicator.onStatusChange(QuizIndicator.QuestionStatus.QUESTION_FAIL, i);
        }

        et.setTextColor(color);
        question.answered = true;
        points.put(i, correct ? 1 : 0);
        // Unlike the choice overload, the search for the next page runs at once; only the page
        // change is delayed, through changePage.
        if( i == mQuestions.size() - 1){
                showEndingDelay();
        } else {
                boolean end = true;

                int pageIndex = i + 1;
                for (int j = i; j < mResponse.question.size(); j++) {
                    QuizDetailResponse.QuizQuestion qe = mResponse.question.get(j);
                    if (!qe.answered) {
                        pageIndex = j;
                        end = false;
                        break;
                    }
                }
                if (end) {
                    showEndingDelay();
                } else {
                    changePage(pageIndex);
                }
        }

        return correct ? 1 : 0;
    }

    public  void changePage(final int i){
        // Defers the page switch by 400 ms on the calling thread's looper.
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                mPager.setCurrentItem(i);
            }
        }.sendEmptyMessageDelayed(0, 400);
    }

    public String getQuizType(){
        return item.type;
    }

    public int getPoint(QuizDetailResponse.QuizAnswer ans){
        // Standard quizzes yield correct, personality quizzes yield personality_index, and any
        // other type yields -1.
        return item.type.equals("standard") ? ans.correct :
                         item.type.equals("personality") ? ans.personality_index : -1;
    }


    public void showEnding(int point, int size){
        // Percentage of point over size, rounded: 7 of 10 gives 70. The first result whose
        // inclusive range holds the score is chosen; if none matches, null goes to showResult.
        int score = Math.round((point / (float) size)  * 100);
        QuizDetailResponse.QuizResult choosed = null;
        for (QuizDetailResponse.QuizResult r : mResponse.result){
            if(r.range_start <= score && score <= r.range_end){
                r.info = "You have spilled " + point + " out of " + size + " things on this list!";
                choosed = r;
                break;
            }
        }
        showResult(choosed);
    }

    public void showEnding(){
        // Any unanswered question redirects the pager there, so a result is computed only once
        // every question is answered.
        for (int j = 0; j < mResponse.question.size(); j++) {
            QuizDetailResponse.QuizQuestion qe = mResponse.question.get(j);
            if (!qe.answered) {
                changePage(j);
                return;
            }
        }

        isFinished = true;
        QuizDetailResponse.QuizResult choosed = null;
        if(item.type.equals("standard")){
            int point = 0;
            int size = mResponse.question.size();
            for (int i = 0; i < mResponse.question.size(); i++) {
                // Each answered standard question stored 0 or 1, so the sum counts correct
                // answers.
                point += points.get(i);
            }
            // Example: 3 correct out of 4 gives round(0.75 × 100) = 75, which is matched against
            // each result's inclusive range.
            final int score = Math.round((point / (float) size)  * 100);


            for (QuizDetailResponse.QuizResult r : mResponse.result){
                if(r.range_start <= score && score <= r.range_end){
                    r.info = "You got " + point + " out of " + size + " right!";
                    choosed = r;
                    break;
                }
            }
        }else if(item.type.equals("personality")){
            // the result picked most often across all answers wins
            int[] count = new int[mResponse.result.size()];
            for (int i = 0; i < mResponse.question.size(); i++) {
               // personality_index is used directly as an index into count, so it must lie between
               // 0 and result.size() - 1.
               int p = points.get(i);
                count[p]++;
            }
            int max = 0;
            for (int i = 0; i < mResponse.result.size(); i++) {
                // The strict comparison keeps the lower index on ties: counts [2, 2, 1] choose
                // result 0.
                if(count[i] > (count[max])){
                    max = i;
                }
            }
           choosed =  mResponse.result.get(max);
            // For personality quizzes, the text shown is the result's name.
            choosed.info = choosed.name;
        }

        // For types other than standard and personality, choosed stays null here.
        showResult(choosed);

    }

    public void showResult(QuizDetailResponse.QuizResult choosed){
        // The fragment is created at once; after 400 ms the content container is hidden and the
        // ending container is shown with it.
        eFrag = EndFragment.newInstance(choosed);
        new Handler(){
            @Override
            public void handleMessage(Message msg) {
                findViewById(R.id.lt_content).setVisibility(View.GONE);
                findViewById(R.id.ending).setVisibility(View.VISIBLE);
                getSupportFragmentManager().beginTransaction().replace(R.id.ending,
                        eFrag).commit();
            }
        }.sendEmptyMessageDelayed(0, 400);
    }
}
