/*
 * Builds the single ApiService implementation that all requests go through: an OkHttp client with
 * a connect timeout, retry on connection failure and a logging interceptor, wrapped by Retrofit
 * with RxJava call adapters and Gson for bodies. getApiService creates the manager on first use.
 * The constructor must build the client before Retrofit, because initRetrofit hands mOkHttpClient
 * to the builder.
 */
package com.belsalin.educition.http;

import com.belsalin.educition.base.BaseApp;
import com.belsalin.educition.config.Constants;
import com.belsalin.educition.utils.CacheUtils;
import com.belsalin.educition.utils.LogUtils;
import com.belsalin.educition.utils.TimeUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiManager {


    private static ApiService mApiService;
    private OkHttpClient mOkHttpClient;
    private static ApiManager mApiManager;
    /**
     * Seconds, applied to connecting only; read and write timeouts are not set here.
     */
    private final int TIMEOUT = 10;

    private ApiManager() {
        initOkhttp();
        initRetrofit();
    }

    /**
     * synchronized so that two threads arriving first at the same time cannot build two clients;
     * afterwards every call returns the same mApiService.
     */
    public static synchronized ApiService getApiService() {
        if (mApiService == null) {
            mApiManager = new ApiManager();
        }
        return mApiService;
    }

    private void initOkhttp() {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder()
                .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true);

        addLogIntercepter(okBuilder);

        mOkHttpClient = okBuilder.build();

    }

    private void initRetrofit() {
        mApiService = new Retrofit.Builder()
                .baseUrl(ApiService.SERVER_ADDRESS)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .client(mOkHttpClient)
                .build()
                .create(ApiService.class);
    }

    private void addLogIntercepter(OkHttpClient.Builder okBuilder) {
        // Each log line goes to LogUtils and is also appended, as time@phone@line, to the list
        // cached under Constants.LOG.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(message -> {
            LogUtils.v(message);
            // Read once: an upload's answer may remove LOG on another thread between two reads.
            ArrayList<String> list = (ArrayList<String>) CacheUtils.get(Constants.LOG);
            if (list != null) {
                list.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@" + message);
                // Both branches store the list back under LOG, so the grown or new list is what
                // the next log line reads.
                CacheUtils.put(Constants.LOG, list);
            } else {
                list = new ArrayList<>();
                list.add(TimeUtils.getCurrentTime_Today() + "@" + BaseApp.getPhone() + "@" + message);
                CacheUtils.put(Constants.LOG, list);
            }

        });
        // Request and response lines only: bodies carry passwords, SMS codes and tokens, and
        // every line is kept in LOG and uploaded.
        httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC);
        okBuilder.addInterceptor(httpLoggingInterceptor);
    }
}
