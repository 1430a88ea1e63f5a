package com.valvino.survey;

import retrofit2.Retrofit;

public class NetworkClient {

  /**
   * Server the surveys are read from. A setting rather than a constant so a run can point it at
   * this machine (e.g. "http://127.0.0.1:8080/"); set it before the first getRetrofitClient()
   * call, or clear {@link #retrofit} afterwards.
   */
  public static String BASE_URL = "https://firebasestorage.googleapis.com/";
  public static Retrofit retrofit;

  /**
   * Builds one shared client on the first call and returns that same instance afterwards.
   */
  public static Retrofit getRetrofitClient() {
    if(retrofit == null){
      Retrofit.Builder builder = new Retrofit.Builder();
      builder.baseUrl(BASE_URL);
      builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create());
      retrofit = builder.build();
    }
    return retrofit;
  }

}
