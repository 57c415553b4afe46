/*
 * Downloads a file from a URL to a local path through one shared Retrofit client, and remembers
 * each successful URL-to-path pair so that a repeat request reports the stored path at once.
 * getInstance creates the single manager, whose constructor builds the service. downLoadFile then
 * streams the body on an IO thread, writes it through CommontUtil, and reports to the listener on
 * the Android main thread.
 */
package com.mimeria.teacher.utils.download;

import com.mimeria.teacher.utils.CommontUtil;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class DownLoadManager {
    private ApiService mApiService;
    /**
     * Maps a URL to its local path and is filled only after a write returns true; it is a
     * concurrent map because it is written on the main thread while callers may read it from any
     * thread.
     */
    ConcurrentHashMap<String, String> pathMap = new ConcurrentHashMap<>();

    private DownLoadManager() {
        initRetrofit();
    }

    private void initRetrofit() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Both timeouts are 60 seconds, so a slow download gets that long before its error reaches
        // onFail.
        builder.connectTimeout(60, TimeUnit.SECONDS);
        builder.readTimeout(60, TimeUnit.SECONDS);
        OkHttpClient okHttpClient = builder.build();
        mApiService = new Retrofit.Builder()
                .client(okHttpClient)
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl("https://video-storage.example")
                .build()
                .create(ApiService.class);
    }

    /**
     * The instance is built when getInstance first touches this holder class, and JVM class
     * initialisation guarantees that happens only once.
     */
    private static class DownLoadHolder {
        private static DownLoadManager Instance = new DownLoadManager();
    }

    public static DownLoadManager getInstance() {
        return DownLoadHolder.Instance;
    }

    public void downLoadFile(final String url, final String localPath, DownLoadListener downLoadListener) {
        // A cached URL answers at once on the caller's thread. A URL whose first download is still
        // running is not in the map yet, so it downloads again.
        if (pathMap.get(url) != null) {
            if (downLoadListener != null) {
                downLoadListener.onSuccess(pathMap.get(url));
            }
            return;
        }
        mApiService.downloadFile(url)
                .map(new Func1<ResponseBody, Boolean>() {
                    @Override
                    public Boolean call(ResponseBody responseBody) {
                        // This runs on the IO scheduler, which keeps the blocking disk write off
                        // the main thread; a false result leads to onFail.
                        return CommontUtil.writeFileToLocal(localPath, responseBody.byteStream());
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Boolean>() {
                               @Override
                               public void call(Boolean result) {
                                   if (result) {
                                       pathMap.put(url, localPath);
                                       if (downLoadListener != null) {
                                           downLoadListener.onSuccess(localPath);
                                       }
                                   } else {
                                       if (downLoadListener != null) {
                                           downLoadListener.onFail();
                                       }
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            // Network errors and exceptions thrown while writing end here and are
                            // reported as onFail with no detail.
                            @Override
                            public void call(Throwable throwable) {
                                if (downLoadListener != null) {
                                    downLoadListener.onFail();
                                }
                            }
                        });
    }

    public interface DownLoadListener {
        void onSuccess(String path);

        void onFail();
    }
}
