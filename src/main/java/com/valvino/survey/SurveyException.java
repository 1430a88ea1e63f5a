package com.valvino.survey;

/**
 * Wraps whatever went wrong while starting a survey.
 */
public class SurveyException extends Exception {

    public SurveyException(Exception cause) {
        super(cause);
    }
}
