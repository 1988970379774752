package com.brivatro.khortha.services;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * The one Retrofit of the app, for the PHP server at BASE_URL.
 */
public class ApiClient {

    /**
     * The server on this machine: the stand-in of stubs/server listens on this port.
     */
    public static final String BASE_URL = "http://localhost:8089/";

    private static Retrofit retrofit = null;

    public static Retrofit getClient() {
        if (retrofit == null) {
            // BASE_URL must end in "/", or Retrofit's baseUrl throws IllegalArgumentException.
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
