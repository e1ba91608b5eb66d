/*
 * Opens quizzes through the survey list of a real Home screen and plays them by tapping answer
 * cards. Results are read from the title and description of the ending view, and the verdict on
 * each question from the colour of its cell in the indicator strip. Rows 0 to 3 open the standard,
 * personality, checklist and freeform quizzes the tests play. The quiz moves between pages on
 * delayed messages, so the main looper is idled for fixed spans after each action, and the tests
 * rely on these spans being long enough.
 */
package mn.dreampositive.quiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import mn.dreampositive.ServerTestBase;
import mn.dreampositive.dr.HomeActivity;
import mn.dreampositive.quiz.ui.AnswerDialog;

/** Quizzes opened from the survey list. */
public class QuizTest extends ServerTestBase {

    @Test
    public void standardQuizScoresIntoItsResultRange() throws Exception {
        QuizActivity quiz = open(0);
        assertEquals("Монголын газарзүй", ((TextView) quiz.findViewById(R.id.quiz_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, quiz.findViewById(R.id.lt_content).getVisibility());
        // Closing asks for confirmation; the negative button must dismiss the dialog and leave the
        // quiz running.
        quiz.findViewById(R.id.close).performClick();
        MaterialDialog ask = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals(quiz.getString(R.string.quiz_end_confirm), ask.getContentView().getText().toString());
        ask.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(ask.isShowing() || quiz.isFinishing());

        // Three answers are picked; the first is marked right and the second wrong, so 2 of 3
        // means the third was right.
        pick(quiz, 0, 1);
        pick(quiz, 1, 2);
        pick(quiz, 2, 2);
        assertEquals(R.color.green, mark(quiz, 0));
        assertEquals(R.color.red, mark(quiz, 1));
        // result joins title and description with "|".
        assertEquals("You got 2 out of 3 right!|Сайн байна!", result(quiz));
        quiz.findViewById(R.id.ending).findViewById(R.id.quiz_btn_next).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void personalityTakesMostPickedAndChecklistCountsTicks() throws Exception {
        QuizActivity quiz = open(1);
        // In a personality quiz picked answers are marked in the primary colour, not green or red;
        // answer 2 is picked twice out of three, and its result is the one shown.
        pick(quiz, 0, 2);
        pick(quiz, 1, 3);
        pick(quiz, 2, 2);
        assertEquals(R.color.primary, mark(quiz, 2));
        assertEquals("Баавгай|Та тайван, бодлогоширсон хүн.", result(quiz));

        quiz = open(2);
        // All four taps land on page 0: tapping 2 twice leaves 1 and 3 ticked, which matches the 2
        // out of 5 in the result.
        for (int answer : new int[]{1, 2, 3, 2}) pick(quiz, 0, answer);
        // A checklist has no single answer to advance on, so its next button is pressed
        // explicitly.
        page(quiz, 0).findViewById(R.id.quiz_btn_next).performClick();
        assertEquals("You have spilled 2 out of 5 things on this list!|Аялах газар олон байна!", result(quiz));
    }

    @Test
    public void freeformChecksTypedAnswerAndGiveUpShowsIt() throws Exception {
        QuizActivity quiz = open(3);
        View free = page(quiz, 0);
        EditText answer = free.findViewById(R.id.answer);
        answer.setText("Тэмүр");
        free.findViewById(R.id.quiz_btn_next).performClick();
        idle(500);
        // The typed answer is wrong: the first cell turns red and, after the delay, the pager
        // moves to page 1.
        assertEquals(R.color.red, mark(quiz, 0));
        assertEquals(1, ((ViewPager) quiz.findViewById(R.id.viewpager)).getCurrentItem());
        // The view of the first page is still held, so give up is tapped there; it shows an
        // AnswerDialog tagged "answer", fills in the right text and disables the field.
        free.findViewById(R.id.give_up).performClick();
        idle(0);
        AnswerDialog shown = (AnswerDialog) quiz.getSupportFragmentManager().findFragmentByTag("answer");
        assertNotNull(shown);
        assertEquals("Чингис хаан", answer.getText().toString());
        assertFalse(answer.isEnabled());

        // The second question is answered right, giving 1 out of 2.
        pick(quiz, 1, 1);
        assertEquals("You got 1 out of 2 right!|Түүхээ сайн мэддэг юм байна!", result(quiz));
    }

    /** Without extras the sample quiz scores a tap; a quiz that cannot load says so and closes. */
    @Test
    public void sampleQuizScoresAndUnloadableQuizCloses() throws Exception {
        // Without extras the activity plays a built-in sample, started directly with startQuiz
        // instead of through the intro button.
        QuizActivity sample = Robolectric.buildActivity(QuizActivity.class).setup().get();
        sample.startQuiz();
        idle(100);
        pick(sample, 0, 1);
        assertEquals(R.color.green, mark(sample, 0));

        // Appending "down/" makes the quiz request fail; the extra carries the minimal item JSON
        // the activity parses before loading.
        System.setProperty("dr.server", System.getProperty("dr.server") + "down/");
        Intent intent = new Intent(app, QuizActivity.class).putExtra("item", "{\"id\":1,\"type\":\"standard\",\"title\":\"\",\"description\":\"\",\"image\":\"quiz/capital.jpg\"}");
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        waitFor(quiz::isFinishing);
        assertEquals(app.getString(R.string.connection_error), ShadowToast.getTextOfLatestToast());
    }

    /** Home, the survey tab, a tap on the row, then the quiz's intro button. */
    private QuizActivity open(int row) throws Exception {
        // Tapping the card of the row starts QuizActivity; its intent is taken from Home's
        // started-activity queue and built separately.
        loginAsSeedUser();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        RecyclerView list = home.getAdapter().getItem(1).getView().findViewById(R.id.r_view);
        waitFor(() -> list.getAdapter() != null);
        lay(list).findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        QuizActivity quiz = Robolectric.buildActivity(QuizActivity.class, intent).setup().get();
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // The questions load asynchronously; the pager's adapter is set only when they arrive.
        waitFor(() -> pager.getAdapter() != null);
        quiz.findViewById(R.id.intro).findViewById(R.id.quiz_btn_next).performClick();
        idle(100); // the pager lays out its pages
        return quiz;
    }

    private static View page(QuizActivity quiz, int i) {
        ViewPager pager = quiz.findViewById(R.id.viewpager);
        // getView is used directly, so the item at i must already have had its view created by the
        // pager.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Taps answer n (1-based) on page i. */
    private static void pick(QuizActivity quiz, int i, int n) {
        // The adapter position is n itself, so position 0 is never tapped as an answer.
        RecyclerView answers = lay(page(quiz, i).findViewById(R.id.r_view));
        answers.findViewHolderForAdapterPosition(n).itemView.findViewById(R.id.card_view).performClick();
        // 500 ms covers the delay before the mark is drawn and the pager moves on.
        idle(500);
    }

    private static int mark(QuizActivity quiz, int i) {
        // The cell's background colour is mapped back to the first colour resource that matches,
        // and 0 is returned if none does.
        int color = ((ColorDrawable) ((ViewGroup) quiz.findViewById(R.id.indicator)).getChildAt(i).getBackground()).getColor();
        for (int res : new int[]{R.color.green, R.color.red, R.color.primary, R.color.divider})
            if (quiz.getColor(res) == color) return res;
        return 0;
    }

    private static String result(QuizActivity quiz) {
        // 900 ms gives the ending view time to appear and be filled.
        idle(900);
        View end = quiz.findViewById(R.id.ending);
        return ((TextView) end.findViewById(R.id.tv_title)).getText() + "|" + ((TextView) end.findViewById(R.id.tv_description)).getText();
    }

    /**
     * The 3000 px height lets every answer row be bound, so any position can be found.
     */
    private static RecyclerView lay(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        return list;
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}
