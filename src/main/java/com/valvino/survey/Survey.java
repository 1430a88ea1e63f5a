/*
 * Holds one survey definition (intro, navigation and thank-you texts, questions, extras) and one
 * answer slot per question, and routes every answer edit by question index. Unless an answers
 * array was given to the constructor, init() must run before any answer getter or setter, because
 * it builds answers to match questions. It also gives choice questions an all-false option array
 * and lets contact-info answers share the question's contact-info array. Question kinds are
 * recognised by comparing each question's int type with fixed codes, and hasChoices combines those
 * checks to decide which answers get option arrays.
 */
package com.valvino.survey;

import java.util.Arrays;

public class Survey {

    private static final String TAG = Survey.class.getSimpleName();



    //======================
    // Members
    //======================

    public static final int INTRO_TYPE_SCREEN = 0;
    /**
     * Compared against getIntroType() elsewhere to pick the pop-up intro flow instead of an intro
     * page.
     */
    public static final int INTRO_TYPE_POP_UP = 1;
    public static final int ONLY_POP_UP = 2;

    private String id;
    private int version;
    /**
     * The only final field; none of the other fields has a setter either, so after construction
     * only answers changes (through init and the answer setters).
     */
    private final int introType;
    private String introTitle;
    private String introMsg;
    private String introBtn;
    private String introUrl;
    private String introCancel;

    private boolean dontShowProgressOnFirstPage;
    private boolean uploadAlsoNotCompletedOnes;

    private String progressFormEntryId;

    private String prevTxt;
    private String nextTxt;
    private String doneTxt;
    private String thanksTitle;
    private String thanksMsg;
    private String thanksBtnTxt;
    private String errorMissingAnswerTxt;

    /**
     * After init(), answers[i] belongs to questions[i]; every index-based method relies on this
     * pairing.
     */
    private Question[] questions;
    private Answer[] answers;
    private IdNamePair[] extras;


    //======================
    // Constructors
    //======================

    public Survey(String id, int version, int introType, String introTitle,
                  String introMsg, String introBtn, String introUrl, String introCancel,
                  boolean dontShowProgressOnFirstPage, boolean uploadAlsoNotCompletedOnes,
                  String progressFormEntryId, String prevTxt, String nextTxt, String doneTxt,
                  String thanksTitle, String thanksMsg, String thanksBtnTxt, String errorMissingAnswerTxt,
                  Question[] questions, Answer[] answers, IdNamePair[] extras) {
        this.id = id;
        this.version = version;
        this.introType = introType;
        this.introTitle = introTitle;
        this.introMsg = introMsg;
        this.introBtn = introBtn;
        this.introUrl = introUrl;
        this.introCancel = introCancel;
        this.dontShowProgressOnFirstPage = dontShowProgressOnFirstPage;
        this.uploadAlsoNotCompletedOnes = uploadAlsoNotCompletedOnes;
        this.progressFormEntryId = progressFormEntryId;
        this.prevTxt = prevTxt;
        this.nextTxt = nextTxt;
        this.doneTxt = doneTxt;
        this.thanksTitle = thanksTitle;
        this.thanksMsg = thanksMsg;
        this.thanksBtnTxt = thanksBtnTxt;
        this.errorMissingAnswerTxt = errorMissingAnswerTxt;
        this.questions = questions;
        this.answers = answers;
        this.extras = extras;
    }


    //======================
    // Utils Methods
    //======================

    private boolean hasChoices(int index) {
        // True for type codes 2, 3, 4 and 7, the union of the single-choice and multiple-choice
        // checks below.
        return isSingleChoice(index) || isMultipleChoices(index);
    }

    /**
     * Builds a flag array in which only selectedIndex is true. For example (1, 3) gives [false,
     * true, false], and -1 or any out-of-range index gives all false.
     */
    private boolean[] initOptionsWithSelection(int selectedIndex, int length) {
        boolean[] options = new boolean[length];
        for (int i = 0; i < length; i++) {
            options[i] = i == selectedIndex;
        }
        return options;
    }

    /**
     * Sets only this one flag and leaves the others as they are, so selecting a new option does
     * not clear earlier ones.
     */
    public void checkOption(int questionIndex, int optionIndex) {
        answers[questionIndex].options[optionIndex] = true;
    }

    public boolean dontShowProgressOnFirstPage() {
        return dontShowProgressOnFirstPage;
    }

    public Answer getAnswer(int questionIndex) {
        return answers[questionIndex];
    }

    public Answer[] getAnswers() {
        return answers;
    }

    /**
     * Returns the answer's own array, so writes by the caller change the stored answer.
     */
    public boolean[] getChoices(int questionIndex) {
        return getAnswer(questionIndex).options;
    }

    /**
     * The count comes from the question's option list, which is also the length init() uses for
     * the answer's flag array.
     */
    public int getChoicesCount(int questionIndex) {
        return getQuestion(questionIndex).options.length;
    }

    /**
     * For contact-info questions, init() puts this same array into the answer, so values written
     * through setAnswer also show up here.
     */
    public ContactInfo[] getContactInfoList(int questionIndex) {
        return questions[questionIndex].contactInfoList;
    }

    public String getDoneTxt() {
        return doneTxt;
    }

    public String getErrorMissingAnswerTxt() {
        return errorMissingAnswerTxt;
    }

    public IdNamePair[] getExtras() {
        return extras;
    }

    public String getId() {
        return id;
    }

    public String getIntroBtn() {
        return introBtn;
    }

    public String getIntroCancel() {
        return introCancel;
    }

    public String getIntroMsg() {
        return introMsg;
    }

    public String getIntroTitle() {
        return introTitle;
    }

    public int getIntroType() {
        return introType;
    }

    public String getIntroUrl() {
        return introUrl;
    }

    public String getNextTxt() {
        return nextTxt;
    }

    public String getPrevTxt() {
        return prevTxt;
    }

    public String getProgressFormEntryId() {
        return progressFormEntryId;
    }

    public Question getQuestion(int questionIndex) {
        return questions[questionIndex];
    }

    public int getQuestionType(int questionIndex) {
        return getQuestion(questionIndex).type;
    }

    public Question[] getQuestions() {
        return questions;
    }

    public String getThanksBtnTxt() {
        return thanksBtnTxt;
    }

    public String getThanksMsg() {
        return thanksMsg;
    }

    public String getThanksTitle() {
        return thanksTitle;
    }

    public int getVersion() {
        return version;
    }

    /**
     * Creates an empty answer for each loaded question
     */
    public void init() {
        // With null questions, answers is left as it was and size() reports 0.
        if (questions != null) {
            answers = new Answer[questions.length];
            for (int i = 0; i < questions.length; i++) {

                // Each answer starts from its question's type and optional flag; Answer.isComplete
                // presumably reads these later.
                answers[i] = new Answer(questions[i].type, questions[i].isOptional);

                // Multiple and single choices
                if (hasChoices(i)) {
                    // Passing -1 gives an array with nothing selected, one flag per option of the
                    // question.
                    answers[i].options = initOptionsWithSelection(-1, getChoicesCount(i));
                }

                if (isContactInfo(i)) {
                    // The array is shared rather than copied. Contact values written through
                    // setAnswer(int, int, String) therefore land in the question's ContactInfo
                    // objects.
                    answers[i].contactInfoList = questions[i].contactInfoList;
                }
            }
        }
    }

    public boolean isAnswerComplete(int questionIndex) {
        // Completeness is decided entirely by Answer.isComplete.
        return getAnswer(questionIndex).isComplete();
    }

    public boolean isContactInfo(int questionIndex) {
        // Type code 6 is the only code treated as contact info.
        return getQuestionType(questionIndex) == 6;
    }

    public boolean isDontShowProgressOnFirstPage() {
        return dontShowProgressOnFirstPage;
    }

    public boolean isMultipleChoices(int questionIndex) {
        // Two codes, 3 and 7, both count as multiple choice.
        return getQuestionType(questionIndex) == 3
                || getQuestionType(questionIndex) == 7;
    }

    public boolean isOpenAnswer(int questionIndex) {
        // Reads the type field directly, which gives the same value as getQuestionType.
        return getQuestion(questionIndex).type == 1;
    }

    public boolean isRating(int questionIndex) {
        return getQuestionType(questionIndex) == 5;
    }

    /**
     * Two codes, 2 and 4, both count as single choice.
     */
    public boolean isSingleChoice(int questionIndex) {
        return getQuestionType(questionIndex) == 2
                || getQuestionType(questionIndex) == 4;
    }

    public boolean isUploadAlsoNotCompletedOnes() {
        return uploadAlsoNotCompletedOnes;
    }

    public void setAnswer(int index, int value) {
        // Stores a plain integer answer; the activity uses this overload for rating values.
        answers[index].numericValue = value;
    }

    public void setAnswer(int questionIndex, int contactInfoIndex, String value) {
        // Writes into the answer's contact-info array, which init() shares with the question.
        answers[questionIndex].contactInfoList[contactInfoIndex].setValue(value);
    }

    public void setAnswer(int questionIndex, String value) {
        answers[questionIndex].openAnswer = value;
    }

    public int size() {
        // Returns 0 when no questions are loaded, so loops bounded by size() do nothing instead of
        // failing.
        return questions != null ? questions.length : 0;
    }

    @Override
    public String toString() {
        // Lists every field except extras, with answers shown through their own toString.
        final StringBuilder sb = new StringBuilder("Survey{");
        sb.append("\nid=").append(id);
        sb.append(",\nversion='").append(version).append('\'');
        sb.append(",\nintroType='").append(introType).append('\'');
        sb.append(",\nintroTitle='").append(introTitle).append('\'');
        sb.append(",\nintroMsg='").append(introMsg).append('\'');
        sb.append(",\nintroBtn='").append(introBtn).append('\'');
        sb.append(",\nintroUrl='").append(introUrl).append('\'');
        sb.append(",\nintroCancel='").append(introCancel).append('\'');
        sb.append(",\ndontShowProgressOnFirstPage='").append(dontShowProgressOnFirstPage).append('\'');
        sb.append(",\nuploadAlsoNotCompletedOnes='").append(uploadAlsoNotCompletedOnes).append('\'');
        sb.append(",\nprogressFormEntryId='").append(progressFormEntryId).append('\'');
        sb.append(",\nprevTxt='").append(prevTxt).append('\'');
        sb.append(",\nnextTxt='").append(nextTxt).append('\'');
        sb.append(",\ndoneTxt='").append(doneTxt).append('\'');
        sb.append(",\nthanksTitle='").append(thanksTitle).append('\'');
        sb.append(",\nthanksMsg='").append(thanksMsg).append('\'');
        sb.append(",\nthanksBtnTxt='").append(thanksBtnTxt).append('\'');
        sb.append(",\nerrorMissingAnswerTxt='").append(errorMissingAnswerTxt).append('\'');
        sb.append(",\nquestions=").append(Arrays.toString(questions));
        sb.append(",\nanswers=").append(Arrays.toString(answers));
        sb.append('}');
        return sb.toString();
    }

    public void uncheckOption(int questionIndex, int optionIndex) {
        // Clears only this one flag; the rest of the selection is unchanged.
        answers[questionIndex].options[optionIndex] = false;
    }

}
