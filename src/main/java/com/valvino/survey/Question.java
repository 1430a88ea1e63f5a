package com.valvino.survey;

import java.util.Arrays;

/**
 * Class that represents a question of the survey. Each question has a type which
 * decides how the question is shown and how it gets the answer.
 */
class Question {

    /**
     * Field type question. Used for an open text answer.
     */
    public static final int TYPE_OPEN = 1;

    /**
     * Field type question. Used when the question allows the choosing of only one of the
     * possibilities.
     */
    public static final int TYPE_SINGLE_CHOICE = 2;
    /**
     * The type values run from 1 to 8 with no repeats. Keep them distinct so each type stays
     * identifiable.
     */
    public static final int RATING = 5;
    public static final int CONTACT_INFO = 6;
    public static final int TYPE_MULTIPLE_CHOICES = 3;

    /**
     * Field type question. Single choice with an additional open answer.
     */
    public static final int TYPE_SINGLE_CHOICE_WITH_OPEN_ANSWER = 4;

    /**
     * Field type question. Multiple choices with an additional open answer.
     */
    public static final int TYPE_MULTIPLE_CHOICES_WITH_OPEN_ANSWER = 7;

    /**
     * Field type question. Used for a question that shows a URL.
     */
    public static final int TYPE_OPEN_URL = 8;

    // question id
    public String id;

    public String firstLine;

    public String secondLine;

    public String otherLine;

    public String otherHint;

    public String url;

    /**
     * The title for the confirm button.
     */
    public String confirmBtn;

    /**
     * Holds one of the type constants above. Nothing here checks the value.
     */
    public int type;

    /**
     * The options to choose from.
     */
    public String[] options;

    /**
     * The hint of the open answer field.
     */
    public String openAnswerHint;

    /**
     * The max numeric value of the answer.
     */
    public int maxNumericValue;

    public boolean isOptional;

    // the array of contact info, when the question has contact info fields.
    public ContactInfo[] contactInfoList;

    /**
     * contactInfoList is not set here and stays null until it is assigned.
     */
    public Question(String id,
                    String firstLine,
                    String secondLine,
                    int type,
                    String[] options,
                    String openAnswerHint,
                    int maxNumericValue,
                    String otherHint,
                    String otherLine,
                    boolean isOptional,
                    String url,
                    String confirmBtn) {

        this.id = id;
        this.firstLine = firstLine;
        this.secondLine = secondLine;
        this.type = type;
        this.options = options;
        this.openAnswerHint = openAnswerHint;
        this.maxNumericValue = maxNumericValue;
        this.otherHint = otherHint;
        this.otherLine = otherLine;
        this.isOptional = isOptional;
        this.url = url;
        this.confirmBtn = confirmBtn;
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" for a null options or contactInfoList, so this never
        // throws on those fields.
        return "\n\tQuestion{\n"
                + "\t\tid='" + id + '\'' + ",\n"
                + "\t\tfirstLine='" + firstLine + '\'' + ",\n"
                + "\t\tsecondLine='" + secondLine + '\'' + ",\n"
                + "\t\ttype=" + type + ",\n"
                + "\t\turl=" + url + ",\n"
                + "\t\tconfirmBtn=" + confirmBtn + ",\n"
                + "\t\tisOptional=" + isOptional + ",\n"
                + "\t\toptions=" + Arrays.toString(options) + ",\n"
                + "\t\topenAnswerHint='" + openAnswerHint + '\'' + ",\n"
                + "\t\tmaxNumericValue='" + maxNumericValue + '\'' + ",\n"
                + "\t\tcontactInfoList=" + Arrays.toString(contactInfoList) + '}';
    }
}
