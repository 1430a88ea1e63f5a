package com.valvino.survey;

import retrofit2.Retrofit;

public class NetworkClient {

  private static String BASE_URL = "https://firebasestorage.googleapis.com/";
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
