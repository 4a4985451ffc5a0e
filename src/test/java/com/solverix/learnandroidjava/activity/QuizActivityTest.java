/*
 * Opens quizzes from the main screen's last page, through the real card tap and started intent, so
 * the "type" extra is checked on the way. The long test plays the Android quiz. It checks the
 * feedback text and that the options lock after an answer, and that Next unlocks them and turns
 * into Result before the last question. It then checks the result dialog's numbers and that only
 * its button finishes the quiz.
 */
package com.solverix.learnandroidjava.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.solverix.learnandroidjava.AppStart;
import com.solverix.learnandroidjava.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QuizActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    /** Opens the main screen's quiz page, taps the card and starts the quiz that it asks for. */
    private QuizActivity openQuiz(int card, String type) throws Exception {
        MainActivity main = (MainActivity) AppStart.launch(new Intent(app, MainActivity.class));
        ((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(5, false);
        // Gives the quiz page time to create its views before the card is looked up.
        AppStart.idleUntil(() -> false, 100);
        // The card is found through the activity's whole view tree, so its id must not also appear
        // on another pager page.
        main.findViewById(card).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(type, next.getStringExtra("type"));
        return (QuizActivity) AppStart.launch(next);
    }

    private String text(QuizActivity quiz, int id) {
        return ((TextView) quiz.findViewById(id)).getText().toString();
    }

    @Test
    public void theAndroidQuizRunsToItsResult() throws Exception {
        QuizActivity quiz = openQuiz(R.id.btnAndroidQuiz, "android");
        assertEquals("Which method is called first when an activity is made?", text(quiz, R.id.tvQuestion));

        // A single tap on an option both chooses and judges it. There is no separate submit step.
        quiz.findViewById(R.id.rbOptionB).performClick();
        assertEquals("Great! Your ans is right!", text(quiz, R.id.tvAns));
        // After an answer the options are disabled. The Next tap below must enable them again and
        // clear the feedback.
        assertFalse(quiz.findViewById(R.id.rbOptionA).isEnabled());
        quiz.findViewById(R.id.btnNext).performClick();
        assertTrue(quiz.findViewById(R.id.rbOptionA).isEnabled());
        assertEquals("", text(quiz, R.id.tvAns));
        assertEquals("Next", text(quiz, R.id.btnNext));

        quiz.findViewById(R.id.rbOptionB).performClick();
        // A wrong answer's feedback names the right option's text after a blank line.
        assertEquals("Oops! Your ans is wrong!\n\nAns: An intent", text(quiz, R.id.tvAns));
        quiz.findViewById(R.id.btnNext).performClick();
        // The label turns to Result on reaching the third question, so this quiz has three
        // questions.
        assertEquals("Result", text(quiz, R.id.btnNext));

        quiz.findViewById(R.id.rbOptionC).performClick();
        quiz.findViewById(R.id.btnNext).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog result = ShadowDialog.getLatestDialog();
        // Worked numbers: 2 right out of 3 gives 66%, so the percentage is cut down rather than
        // rounded to 67. The dialog's "Result" title line is removed so the remaining lines are
        // compared in their order.
        assertEquals("Total Questions: 3\nCorrect Answers: 2\nWrong Answers: 1\nPercentage: 66%\nGot it\n",
                AppStart.texts(result.findViewById(R.id.tvTotalQuestions).getRootView()).replace("Result\n", ""));
        // The quiz must stay open while the result dialog is up. Only Got it finishes it.
        assertFalse(quiz.isFinishing());
        result.findViewById(R.id.btnGotIt).performClick();
        assertTrue(quiz.isFinishing());
    }

    @Test
    public void theJavaCardOpensTheJavaQuiz() throws Exception {
        QuizActivity quiz = openQuiz(R.id.btnJavaQuiz, "java");
        assertEquals("Which keyword makes an object of a class?", text(quiz, R.id.tvQuestion));
    }
}
