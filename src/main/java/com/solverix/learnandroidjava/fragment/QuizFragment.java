/*
 * Offers two quiz cards that each start QuizActivity, passing the quiz kind in the string extra
 * "type": "android" for one card and "java" for the other.
 */
package com.solverix.learnandroidjava.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.solverix.learnandroidjava.R;
import com.solverix.learnandroidjava.activity.QuizActivity;

public class QuizFragment extends Fragment {

    private CardView btnAndroidQuiz, btnJavaQuiz;

    /**
     * Only defers to Fragment; all view setup happens in onCreateView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_quiz, container, false);

        btnAndroidQuiz = view.findViewById(R.id.btnAndroidQuiz);
        btnJavaQuiz  = view.findViewById(R.id.btnJavaQuiz);

        // Each tap builds a fresh Intent; getContext() is the hosting activity while the fragment
        // is attached.
        btnAndroidQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QuizActivity.class);
                intent.putExtra("type", "android");
                startActivity(intent);
            }
        });

        btnJavaQuiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), QuizActivity.class);
                intent.putExtra("type", "java");
                startActivity(intent);
            }
        });

        return view;
    }


}
