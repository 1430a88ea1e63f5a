/*
 * Declares a Retrofit GET that fetches a named file from the surveys folder of a bucket, sending a
 * token query parameter, and parses the body as a Survey.
 */
package com.valvino.survey;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SurveyAPIs {


    @GET("/v0/b/{appBucket}/o/surveys%2F{fileName}?alt=media&")
    Call<Survey> getFromFirestoreByName(@Path("appBucket") String appBucket, @Path("fileName") String fileName, @Query("token") String surveyFolderToken);


}
