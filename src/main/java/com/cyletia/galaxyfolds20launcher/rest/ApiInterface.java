/*
 * Retrofit endpoint that form-POSTs an app name to App/api/ with key and Authorization headers and
 * returns an untyped response body.
 */
package com.cyletia.galaxyfolds20launcher.rest;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("App/api/")
    Call<Object> getAll(@Field("appname") String appname, @Header("key") String key, @Header("Authorization") String auth);
}
