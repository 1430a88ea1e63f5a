/*
 * Callback for a survey download, with one success method and two error methods that take either
 * an exception or a message.
 */
package com.valvino.survey;

public interface OnSurveyDownloadedListener {
    void onSuccess();

    void onError(Exception e);
    void onError(String errorMessage);
}
