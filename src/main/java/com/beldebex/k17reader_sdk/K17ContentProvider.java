/*
 * Holds one process-wide client for the content service. init stores the context, builds the
 * OkHttp client and the Retrofit service, then records the app id, the secret and a device info
 * map. The request methods fetch book details, the directory or chapter content on the IO
 * scheduler and deliver results on the Android main thread. Each puts the app id and the current
 * time in seconds into the path. init must run before getInstance returns a usable object, and
 * only the first call takes effect.
 */
package com.beldebex.k17reader_sdk;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.beldebex.k17reader_sdk.Model.BaseBean;
import com.beldebex.k17reader_sdk.Model.BookDTO;
import com.beldebex.k17reader_sdk.Model.ChapterContentDTO;
import com.beldebex.k17reader_sdk.Model.VolumeDTO;
import com.beldebex.k17reader_sdk.gson.CustomGsonConverterFactory;
import com.beldebex.k17reader_sdk.observer.onRequestFinishedListener;
import com.beldebex.k17reader_sdk.surport.HeaderInterceptor;
import com.beldebex.k17reader_sdk.surport.LoggingInterceptor;
import com.beldebex.k17reader_sdk.surport.REWRITE_CACHE_CONTROL_INTERCEPTOR;
import com.beldebex.k17reader_sdk.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public class K17ContentProvider {
    private Map<String ,Object> mDeviceInfo;
    /**
     * Static so that initOkhttpClient can read it while the constructor is still running.
     */
    private static Context mContext;
    private ApiService service;
    private String mAppId;
    private String mSecret;
    private String mLoginId;
    public static K17ContentProvider mProvider = null;

    /**
     * Builds the HTTP client and the Retrofit service; the client reads mContext, so init has to
     * assign the context first.
     */
    private K17ContentProvider(){
        initRetrofit(initOkhttpClient());
    }
    /**
     * 初始化，需要在使用之前调用
     */
    public static boolean init(Context context, String appId, String secret) {
        // A second call keeps the first context, app id and secret, and returns false.
        if(mProvider == null){
            // Must come before construction, because the constructor uses the context to locate
            // the cache directory.
            mContext = context;
            mProvider = new K17ContentProvider();
            mProvider.mAppId = appId;
            mProvider.mSecret = secret;
            mProvider.initDeviceInfo();
            return true;
        }
        return false;
    }
    /**
     * Returns null if init has not run yet.
     */
    public static synchronized K17ContentProvider getInstance() {
        return mProvider;
    }

    /**
     * Collects the OS name and version, model, brand, a fixed SDK version and, where available,
     * the carrier and the Android id; null build fields become UNKNOWN.
     */
    private void initDeviceInfo(){
        HashMap<String, Object> tempMap = new HashMap<>();
        tempMap.put("os","Android");
        String os_version = android.os.Build.VERSION.RELEASE;
        if (os_version == null) os_version = "UNKNOWN";
        tempMap.put("os_version",os_version);
        String model = Build.MODEL;
        if (model == null) model = "UNKNOWN";
        tempMap.put("model", model);
        try{
            String sdk_version = "1.0.1";
            tempMap.put("app_version",sdk_version);
        }catch (Exception e){

        }
        // The carrier is added only when the phone state permission is held and a non-empty name
        // comes back.
        if (Utils.checkHasPermission(mContext,
                Manifest.permission.READ_PHONE_STATE)) {
            String operator = Utils.getProvider(mContext);
            if (!TextUtils.isEmpty(operator)){
                tempMap.put("carrier", operator);
            }
        }

        // Skipped when the id is empty or null, so unique_id may be absent from the map.
        String androidId = Utils.getAndroidID(mContext);
        if (!TextUtils.isEmpty(androidId))
            tempMap.put("unique_id",androidId);

        String brand = Build.BRAND;
        if (brand == null) brand = "UNKNOWN";
        tempMap.put("brand",brand);
        // Wrapped as unmodifiable so that callers of getDeviceInfo cannot change the shared map.
        mDeviceInfo = Collections.unmodifiableMap(tempMap);
    }

    private OkHttpClient initOkhttpClient(){
        OkHttpClient.Builder builder = null;
        try {
            LoggingInterceptor loggingInterceptor= new LoggingInterceptor (new MyLog());
            // The level is NONE and MyLog discards every message, so nothing is logged.
            loggingInterceptor.setLevel(LoggingInterceptor.Level.NONE);
            HeaderInterceptor headerInterceptor = new HeaderInterceptor();
            File cacheDirectory = new File(mContext.getCacheDir(), "[缓存目录]");
            REWRITE_CACHE_CONTROL_INTERCEPTOR REWRITE_CACHE_CONTROL_INTERCEPTOR = new REWRITE_CACHE_CONTROL_INTERCEPTOR();
            // Connect, read and write each time out after 15 seconds, and the cache holds up to
            // 100 * 1024 * 1024 = 104,857,600 bytes. The cache-control rewrite is registered as
            // both an application and a network interceptor, so it runs on the outer call and
            // again on each network exchange.
            builder = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(15, TimeUnit.SECONDS)
                    .writeTimeout(15, TimeUnit.SECONDS)
                    .retryOnConnectionFailure(false)//若为false,不进行重试
                    .addInterceptor(headerInterceptor)
                    .cache(new Cache(cacheDirectory, 100 * 1024 * 1024))//100M
                    .addInterceptor(loggingInterceptor)
                    .addInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                    .addNetworkInterceptor(REWRITE_CACHE_CONTROL_INTERCEPTOR)
                ;
        }catch (Exception e){
        }

        return builder.build();
    }

    /**初始化Retrofit*/
    private void initRetrofit(OkHttpClient okHttpClient) {
        Retrofit.Builder builder = new Retrofit.Builder();

        builder.baseUrl(ApiService.BASE_URL);
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create()); // 添加 CallAdapterFactory，否则接口只能返回 Call 对象
        // The custom Gson converter turns response bodies into the BaseBean types declared in
        // ApiService.
        builder.addConverterFactory(CustomGsonConverterFactory.create());
        builder.client(okHttpClient);

        // The single ApiService proxy used by all the request methods below.
        service = builder.build().create(ApiService.class);
    }

    public Context getContext() {
        return mContext;
    }

    public String getAppId() {
        return mAppId;
    }

    public Map<String, Object> getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getLoginId() {
        return mLoginId;
    }

    /**
     * Only stores the id for getLoginId; it sends no request.
     */
    public void login(String loginId) {
        mLoginId = loginId;
    }
    /**
     * 日志输出
     */
    public static class MyLog implements LoggingInterceptor.LoggerM {
        @Override
        public void log(String message){

        }
    }

    /**
     * The book id goes in as the bookId query parameter. The path gets the app id from the
     * singleton and a timestamp in seconds; for example, 12,345,678 ms becomes 12345.
     */
    public Disposable getBookDetail(String bookIds, onRequestFinishedListener<? super BaseBean<BookDTO>> onrequestFishedListener){
        HashMap<String, String> optMap = new HashMap<>();
        optMap.put("bookId", bookIds);
        service.getBookDetail(K17ContentProvider.getInstance().getAppId(), System.currentTimeMillis()/1000, optMap)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(onrequestFishedListener);
        // Flowable.subscribe with a subscriber returns nothing, so the listener itself is returned
        // as the Disposable the caller uses to cancel.
        return onrequestFishedListener;
    }

    /**
     * Sends both bookId and chapterId as query parameters, with the same thread switching as
     * getBookDetail.
     */
    public Disposable getChapterContent(String bookId, String chapterId, onRequestFinishedListener<? super BaseBean<ChapterContentDTO>> onrequestFishedListener){
        HashMap<String, String> optMap = new HashMap<>();
        optMap.put("bookId", bookId);
        optMap.put("chapterId", chapterId);
        service.getChapterInfo(K17ContentProvider.getInstance().getAppId(), System.currentTimeMillis()/1000, optMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onrequestFishedListener);
        return onrequestFishedListener;
    }

    /**
     * The result is a list of volumes; the request is built the same way as in getBookDetail.
     */
    public Disposable getDirectory(String bookId, onRequestFinishedListener<? super BaseBean<List<VolumeDTO>>> onrequestFishedListener){
        HashMap<String, String> optMap = new HashMap<>();
        optMap.put("bookId", bookId);
        service.getDirectory(K17ContentProvider.getInstance().getAppId(), System.currentTimeMillis()/1000, optMap)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onrequestFishedListener);
        return onrequestFishedListener;
    }

}
