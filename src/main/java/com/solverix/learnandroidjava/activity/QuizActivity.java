/*
 * Runs a multiple-choice quiz. The intent extra "type" chooses a JSON asset, and its "questions"
 * array is parsed into SingleQuestion objects before the first question is shown. Picking an
 * option locks the group, compares the choice with the stored right answer and counts hits. The
 * Next button advances and resets the options; past the last question it opens a result dialog
 * that closes the activity. setupXmlView needs the views and the index reset that xmlLink sets,
 * and the list that prepareDataSrc builds, so onCreate calls them in that order.
 */
package com.solverix.learnandroidjava.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.res.ResourcesCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.datahelper.SingleQuestion;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuizActivity extends AppCompatActivity {


    /**
     * Raw JSON text of the selected quiz asset; it stays null if the type is neither value or the
     * asset cannot be read.
     */
    private String questionData;
    private String quizType; // android or java

    private ArrayList<SingleQuestion> allQuestions;
    /**
     * Index into allQuestions of the question on screen; it reaches allQuestions.size() only when
     * the result dialog opens.
     */
    private int currentQuestionPos = -1;
    /**
     * Counts right picks; each question adds at most one, since the options are disabled after the
     * first pick.
     */
    private int correctQueCount = 0;

    private TextView tvQuestion, tvAns;
    private Button btnNext;
    private RadioGroup rgOptions;
    private RadioButton rbOptionA, rbOptionB, rbOptionC, rbOptionD;

    private Dialog dialog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quiz);
        Intent intent = getIntent();

        quizType = intent.getStringExtra("type");
        if(quizType.equals("android")){
            questionData = loadJSONFromAsset("quiz/androidquiz.json");
        }
        else if(quizType.equals("java")){
            questionData = loadJSONFromAsset("quiz/javaquiz.json");
        }

        xmlLink();
        prepareDataSrc();
        setupXmlView();
    }

    private void setupXmlView() {

        tvQuestion.setText(allQuestions.get(currentQuestionPos).getQuestion());
        rbOptionA.setText(allQuestions.get(currentQuestionPos).getOptionA());
        rbOptionB.setText(allQuestions.get(currentQuestionPos).getOptionB());
        rbOptionC.setText(allQuestions.get(currentQuestionPos).getOptionC());
        rbOptionD.setText(allQuestions.get(currentQuestionPos).getOptionD());

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                changeDataToNext();

                // Re-enabling must come after changeDataToNext, because its clearCheck call fires
                // the checked-change listener, which, when an option was checked, disables the
                // options again.
                for(int i=0; i < rgOptions.getChildCount(); i++){
                    rgOptions.getChildAt(i).setEnabled(true);

                }
            }
        });


        rgOptions.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {

                // Placeholder kept when checkedId matches no option, as when clearCheck reports -1
                // while moving to the next question.
                String checkedAnswer = "test";

                // Disabling the options allows one answer per question, so the score cannot be
                // raised by picking again.
                for(int i=0; i < rgOptions.getChildCount(); i++){
                    rgOptions.getChildAt(i).setEnabled(false);

                }

                switch (checkedId){

                    case R.id.rbOptionA:
                        checkedAnswer = (String) rbOptionA.getText();
                        break;

                    case R.id.rbOptionB:
                        checkedAnswer = (String) rbOptionB.getText();
                        break;

                    case R.id.rbOptionC:
                        checkedAnswer = (String) rbOptionC.getText();
                        break;

                    case R.id.rbOptionD:
                        checkedAnswer = (String) rbOptionD.getText();
                        break;
                }
                String desiredAns = allQuestions.get(currentQuestionPos).getRightAnswer();
                // Answers are matched by exact text, so rightAnswer in the JSON must equal one
                // option string character for character.
                if(checkedAnswer.equals(desiredAns)){
                    tvAns.setText("Great! Your ans is right!");
                    tvAns.setTextColor(Color.GREEN);
                    correctQueCount++;
                }
                else{
                    tvAns.setText("Oops! Your ans is wrong!\n\nAns: " + desiredAns);
                    tvAns.setTextColor(Color.RED);
                }

            }
        });
    }

    private void changeDataToNext() {
        // On the last question, for example index 9 of 10, a further tap makes the index 10 and
        // shows the result instead of a question.
        currentQuestionPos++;
        if(currentQuestionPos >= allQuestions.size()){
            openResultBox();
        }
        else{
            tvQuestion.setText(allQuestions.get(currentQuestionPos).getQuestion());
            rbOptionA.setText(allQuestions.get(currentQuestionPos).getOptionA());
            rbOptionB.setText(allQuestions.get(currentQuestionPos).getOptionB());
            rbOptionC.setText(allQuestions.get(currentQuestionPos).getOptionC());
            rbOptionD.setText(allQuestions.get(currentQuestionPos).getOptionD());

            // tvAns is cleared after clearCheck because the callback from clearCheck can write a
            // wrong-answer message.
            rgOptions.clearCheck();

            tvAns.setText(null);
            // On the last question the button is relabelled, as the next tap opens the result
            // dialog.
            if(currentQuestionPos == allQuestions.size()-1){
                btnNext.setText("Result");
            }
        }
    }

    private void prepareDataSrc() {
        try {
            // Each entry needs id, question, optionA to optionD and rightAnswer, and questions
            // keep the array order. A parse error is printed and ends the loop, leaving any
            // questions already added.
            JSONObject jsonObject = new JSONObject(questionData);
            JSONArray questionList = jsonObject.getJSONArray("questions");
            allQuestions = new ArrayList<SingleQuestion>();

            for(int i=0; i<questionList.length(); i++){

                JSONObject questionDetail = (JSONObject) questionList.get(i);
                int id = questionDetail.getInt("id");
                String question = questionDetail.getString("question");
                String optionA = questionDetail.getString("optionA");
                String optionB = questionDetail.getString("optionB");
                String optionC = questionDetail.getString("optionC");
                String optionD = questionDetail.getString("optionD");
                String rightAnswer = questionDetail.getString("rightAnswer");

                allQuestions.add(new SingleQuestion(id, question, optionA, optionB, optionC, optionD, rightAnswer));

            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void xmlLink() {

        // Starting values for a new quiz; currentQuestionPos is 0 here so setupXmlView shows the
        // first question.
        currentQuestionPos = 0;
        correctQueCount = 0;

        tvQuestion = findViewById(R.id.tvQuestion);
        btnNext = findViewById(R.id.btnNext);
        rgOptions = findViewById(R.id.rgOptions);

        rbOptionA = findViewById(R.id.rbOptionA);
        rbOptionB = findViewById(R.id.rbOptionB);
        rbOptionC = findViewById(R.id.rbOptionC);
        rbOptionD = findViewById(R.id.rbOptionD);

        tvAns = findViewById(R.id.tvAns);

    }



    private String loadJSONFromAsset(String jsonName) {
        String json = null;
        try {
            InputStream is = getAssets().open(jsonName);

            // The buffer is sized from available() and filled by a single read, then decoded as
            // UTF-8; on an IOException null is returned.
            int size = is.available();

            byte[] buffer = new byte[size];

            is.read(buffer);

            is.close();

            json = new String(buffer, "UTF-8");


        }
        catch (IOException ex) {
            ex.printStackTrace();
            return null;
        }
        return json;

    }

    public void openResultBox() {
        dialog = new Dialog(this);
        dialog.setContentView(R.layout.result_dialog);
        dialog.setTitle("Result");
        dialog.setCanceledOnTouchOutside(false);
        // Neither the back key nor a tap outside closes the dialog, so the Got It button, which
        // finishes the activity, is the only way out.
        dialog.setCancelable(false);

        TextView dialogTitle = dialog.findViewById(android.R.id.title);
        Typeface face = ResourcesCompat.getFont(this, R.font.nunito);
        // The try keeps a failed typeface call, such as when the title view is not found, from
        // stopping the dialog.
        try{
            dialogTitle.setTypeface(face);
        }
        catch (Exception e){
            e.printStackTrace();
        }

        // setTextAlignment needs API level 17 (JELLY_BEAN_MR1).
        if (dialogTitle != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            dialogTitle.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        String statTotalQuestions = "Total Questions: " + allQuestions.size();
        String statCorrect = "Correct Answers: " + correctQueCount;
        // Integer division rounds down: 2 right out of 3 gives 200 / 3 = 66 percent.
        int percentage = ((correctQueCount * 100) / allQuestions.size());
        String statPercentage = "Percentage: " + percentage + "%";

        ((TextView) dialog.findViewById(R.id.tvTotalQuestions)).setText(statTotalQuestions);
        ((TextView) dialog.findViewById(R.id.tvCorrectAnswers)).setText(statCorrect);
        ((TextView) dialog.findViewById(R.id.tvWrongAnswers)).setText("Wrong Answers: " + (allQuestions.size() - correctQueCount));
        ((TextView) dialog.findViewById(R.id.tvPercentage)).setText(statPercentage);

        Button btnGotIt = dialog.findViewById(R.id.btnGotIt);
        btnGotIt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dialog.show();
    }

}
