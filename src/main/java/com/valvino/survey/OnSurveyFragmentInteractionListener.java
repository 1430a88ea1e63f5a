/*
 * Contract through which question pages read a Question by index and record answers by option
 * index, by option with text, or by text alone, then move on with nextQuestion.
 */
package com.valvino.survey;

interface OnSurveyFragmentInteractionListener {

    Question getQuestion(int questionIndex);

    void setAnswer(int questionIndex, int answerIndex);

    void removeAnswer(int questionIndex, int answerIndex);

    void checkOption(int questionIndex, int optionIndex);

    void setAnswer(int questionIndex, int optionIndex, String value);

    void setAnswer(int questionIndex, String value);

    void nextQuestion();
}
