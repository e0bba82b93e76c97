/*
 * Hands out the Retrofit client for API calls by delegating to DataCall.getClient(), so callers
 * get the Moshi converter, the ApiCall base URL and ApiCall's OkHttp client. Each call first
 * constructs a Gson-based Retrofit, which also calls ApiCall.getNewHttpClient(), so that method
 * runs twice per call. Like DataCall, the class carries an instance-level interceptor that reads
 * from the cache first and retries on the network.
 */
package com.obnetro.mgoal.netcall;

import android.text.TextUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HeCall {

    /**
     * Captured once at class initialization. It feeds only the Gson builder, because the returned
     * client takes DataCall's own copy of the URL.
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
                        // Adds a form-encoded Content-Type. Because addHeader keeps any existing
                        // value, a request that already has one ends up carrying both.
                        Request newRequest = chain.request().newBuilder()
                                .addHeader("Content-Type","application/x-www-form-urlencoded").build();
                        return chain.proceed(newRequest);
                    }
                });
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        logging.setLevel(HttpLoggingInterceptor.Level.BODY);

        // The Gson-based instance is built but discarded; the Moshi client is returned.
        new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(vas_url)
                .client(ApiCall.getNewHttpClient())
                .build();

        return DataCall.getClient();
    }

    // Cache-first interceptor; not attached to any client.
    Interceptor interceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {

            Request request = chain.request();

            // The first attempt is cache-only. A cache miss comes back as an unsuccessful
            // response, which triggers the network retry below.
            okhttp3.Response response = chain.proceed(request.newBuilder()
                    .cacheControl(CacheControl.FORCE_CACHE)
                    .build());

            if (!response.isSuccessful()) {

                request = request.newBuilder().build();
                String rangeRequest = request.header("Range");

                // Only a single "bytes=" range is examined. A list such as "bytes=0-10,20-30"
                // splits into two parts, so the request is left untouched.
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

                            // Strips Range when the open-ended start is 1 to 1048575. For example,
                            // "bytes=4096-" gives 4096, so the header is removed and the network
                            // retry asks for the whole body. "bytes=0-", or a start of 1048576 or
                            // more, keeps the header.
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
