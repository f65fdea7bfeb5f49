/*
 * Keeps one shared Retrofit client with a Gson converter, built for the URL in the system property
 * or else the local default. A call whose property value differs from the current client's base
 * URL text rebuilds the client.
 */
package com.telravia.vesti.rest;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * The server's address is a setting: the system property vesti.api.url (ending in "/").
     */
    private static final String BASE_URL_PROPERTY = "vesti.api.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/";

    private static Retrofit retrofit;

    /**
     * Synchronized so concurrent callers never build two clients at once.
     */
    public static synchronized Retrofit getClient() {
        String baseUrl = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL);
        if (retrofit == null || !retrofit.baseUrl().toString().equals(baseUrl)) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }
}
