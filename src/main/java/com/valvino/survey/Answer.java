/*
 * Holds one survey answer, which may be ticked options, free text, a number or contact entries,
 * and decides whether it counts as complete.
 */
package com.valvino.survey;

import android.text.TextUtils;

import java.util.Arrays;

class Answer {

  private final int type;

  private boolean isOptional;

  boolean[] options;
  String openAnswer;
  /**
   * The value -1 means no number was given, and isComplete treats any other value as answered.
   */
  int numericValue = -1;
  ContactInfo[] contactInfoList;

  Answer(int type, boolean isOptional) {
    this.type = type;
    this.isOptional = isOptional;
  }

  public boolean isComplete() {
    boolean answered = false;
    if (options != null) {
      for (boolean option : options) {
        if (option) {
          answered = true;
        }
      }
    }
    // An optional answer counts as complete even when nothing is filled in, and contactInfoList is
    // never checked.
    boolean openQuestionWithAnswer = !TextUtils.isEmpty(openAnswer) || numericValue != -1 || isOptional;
    return answered || openQuestionWithAnswer;
  }

  @Override
  public String toString() {
    return "\n\tAnswer{" +
        "\n\t\ttype=" + type +
        "\n\t\tisOptional=" + isOptional +
        "\n\t\toptions=" + Arrays.toString(options) +
        ",\n\t\topenAnswer='" + openAnswer + '\'' +
        ",\n\t\tnumericValue='" + numericValue + '\'' +
        "\n\t\tcontactInfoList=" + Arrays.toString(contactInfoList) +
        '}';
  }
}
