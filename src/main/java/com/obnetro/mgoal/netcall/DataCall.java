/*
 * Builds the Retrofit instance used for API calls, with a Moshi converter, the base URL from
 * ApiCall.getGoalUrl() and the OkHttp client from ApiCall.getNewHttpClient(). Every getClient()
 * call constructs a fresh Retrofit, so nothing is reused between calls. The class also holds an
 * instance-level interceptor that tries the HTTP cache first, falls back to the network, and
 * rewrites the response headers so it stays cacheable.
 */
package com.obnetro.mgoal.netcall;

import android.text.TextUtils;

import com.squareup.moshi.Moshi;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.moshi.MoshiConverterFactory;

public class DataCall {

    /**
     * Read once when the class initializes, so the base URL stays fixed for the life of the
     * process after DataCall is first touched.
     */
    public static final String vas_url = ApiCall.getGoalUrl();
    private static Retrofit retrofit;

    public static Retrofit getClient()
    {
        // This builder is never built; the client comes from ApiCall.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .readTimeout(25, TimeUnit.SECONDS)
                .writeTimeout(25, TimeUnit.SECONDS)
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        // addHeader appends rather than replaces, so a request that already
                        // carries a Content-Type would end up with two values for it.
                        Request newRequest = chain.request().newBuilder()
                                .addHeader("Content-Type","application/x-www-form-urlencoded").build();
                        return chain.proceed(newRequest);
                    }
                });

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);
        // No custom adapters are registered, so Moshi's built-in reflective adapter handles model
        // classes and writes each field under its @Json name.
        Moshi moshi = new Moshi.Builder()
                .build();
        return new Retrofit.Builder()
                .addConverterFactory(MoshiConverterFactory.create(moshi))
                .baseUrl(vas_url)
                .client(ApiCall.getNewHttpClient())
                .build();
    }

    // Cache-first interceptor; not attached to any client.
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // FORCE_CACHE answers only from the cache. When nothing usable is stored, OkHttp
            // returns an unsuccessful 504, which sends control into the network fallback below.
            okhttp3.Response response = chain.proceed(request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build());

            if (!response.isSuccessful()) {

                request = request.newBuilder().build();
                String rangeRequest = request.header("Range");

                if (!TextUtils.isEmpty(rangeRequest) && rangeRequest.startsWith("bytes=")) {
                    rangeRequest = rangeRequest.replace("bytes=", "");
                    String[] split = rangeRequest.split(",");

                    if (split.length == 1) {
                        rangeRequest = split[0].trim();
                        if (!rangeRequest.startsWith("-") && rangeRequest.endsWith("-")) {
                            int start = -1;
                            rangeRequest = rangeRequest.substring(0, rangeRequest.indexOf("-"));
                            try {
                                start = Integer.valueOf(rangeRequest);
                            } catch (Throwable ignored) {
                            }

                            // Only an open-ended single range whose start is between 1 and 1048575
                            // is dropped. For example, "bytes=500-" parses to 500 and loses its
                            // Range header. "bytes=0-", "bytes=100-200", "bytes=-500" and
                            // "bytes=2000000-" keep it, and so does a start that fails to parse,
                            // which stays -1.
                            if (start > 0 && start < 1024 * 1024)
                                request = request.newBuilder().removeHeader("Range").build();
                        }
                    }
                }

                response = chain.proceed(request.newBuilder()
                        .cacheControl(CacheControl.FORCE_NETWORK)
                        .build());
            }

            CacheControl cacheControl = new CacheControl.Builder()
                    .maxStale(Integer.MAX_VALUE, TimeUnit.DAYS)
                    .maxAge(Integer.MAX_VALUE, TimeUnit.DAYS)
                    .build();

            return response.newBuilder()
                    .header("Cache-Control", cacheControl.toString())
                    .removeHeader("Pragma")
                    .build();
        }
    };
}
