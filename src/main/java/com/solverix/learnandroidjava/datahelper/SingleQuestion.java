/*
 * Holds one quiz question, its four option texts and the right answer's text. Every value is fixed
 * by the constructor and only read afterwards.
 */
package com.solverix.learnandroidjava.datahelper;

/**
 * One multiple-choice question of a quiz; rightAnswer is the text of the right option.
 */
public class SingleQuestion {

    private int id;
    private String question, optionA, optionB, optionC, optionD, rightAnswer;

    /**
     * Arguments come in the order id, question, options A to D, then the right answer. They are
     * stored as given, with no check for null or for the answer matching an option.
     */
    public SingleQuestion(int id, String question, String optionA, String optionB, String optionC, String optionD, String rightAnswer) {
        this.id = id;
        this.question = question;
        this.optionA = optionA;
        this.optionB = optionB;
        this.optionC = optionC;
        this.optionD = optionD;
        this.rightAnswer = rightAnswer;
    }

    public String getQuestion() {
        return question;
    }

    public String getOptionA() {
        return optionA;
    }

    public String getOptionB() {
        return optionB;
    }

    public String getOptionC() {
        return optionC;
    }

    public String getOptionD() {
        return optionD;
    }

    public String getRightAnswer() {
        return rightAnswer;
    }
}
