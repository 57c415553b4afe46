/*
 * Builds one shared OkHttp client and Retrofit instance and runs each BaseApi request through an
 * RxJava chain. initClient adds two built-in interceptors, then any external ones, then the
 * business interceptor, then debug logging. The first built-in interceptor stamps headers from
 * HttpUtil. The second turns error-shaped JSON bodies into exceptions. doHttpDeal then builds the
 * observable from the shared Retrofit, adds retries and threading, and subscribes a
 * ProgressSubscriber that shows the dialog and routes results and errors. HttpUtil must be
 * configured, and initClient called, before the first doHttpDeal.
 */
package com.mimeria.talnet.http;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.talnet.api.BaseApi;
import com.mimeria.talnet.api.MetaResultErrorBean;
import com.mimeria.talnet.exception.HttpServerException;
import com.mimeria.talnet.exception.NoNetworkException;
import com.mimeria.talnet.exception.RetryWhenNetworkException;
import com.mimeria.talnet.exception.ServerLogicException;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.talnet.subscribers.ProgressSubscriber;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.logging.HttpLoggingInterceptor;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class HttpManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed
     * instance to other threads.
     */
    private static volatile HttpManager INSTANCE = null;

    private Interceptor interceptor = null;

    //拦截器
    private List<Interceptor> interceptors;


    /**
     * Static and replaced on every initClient call; doHttpDeal reads whichever instance was built
     * last.
     */
    private static Retrofit retrofit;
    private OkHttpClient.Builder builder = new OkHttpClient.Builder();
    /**
     * Built only on the first initClient. Later calls keep this client, so interceptors or builder
     * settings added afterwards never take effect.
     */
    private OkHttpClient client;

    private HttpManager() {

    }

    public static HttpManager getInstance() {
        if (INSTANCE == null) {
            synchronized (HttpManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new HttpManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Lets callers configure the builder before initClient; changes made after the first build are
     * ignored.
     */
    public OkHttpClient.Builder getBuilder() {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        return builder;
    }

    /**
     * 往httpClient加 外部interceptor 应该在初始化前调用
     *
     * @param interceptor
     */
    public void addInterceptor(Interceptor interceptor) {
        if (interceptors == null) {
            interceptors = new ArrayList<>();
        }
        // OkHttp runs interceptors in the order they were added, so these see requests that
        // already carry the headers. On the way back they see responses before the error-check
        // interceptor does.
        interceptors.add(interceptor);
    }

    /**
     * 设置业务拦截器
     *
     * @param interceptor
     */
    public void setBusinessHttpInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }


    /**
     * 初始化HttpManager
     */
    public void initClient() {
        if (builder == null) {
            builder = new OkHttpClient.Builder();
        }
        // Only the connect timeout is set here; a stored timeout of 0 falls back to 12 seconds.
        builder.connectTimeout(HttpUtil.getTimeOut() != 0 ? HttpUtil.getTimeOut() : 12, TimeUnit.SECONDS);

        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // setNetworkMonitor must be called before the first request, because the monitor
                // is dereferenced here with no null check.
                if (HttpUtil.getNetworkMonitor().isConnected()) {


                    // The token is sent unchanged as the Authorization value, with no scheme
                    // prefix added. addHeader appends, so a request that already has one of these
                    // names carries two values.
                    return chain.proceed(chain.request().newBuilder().addHeader("Authorization", HttpUtil.getToken())
                            .addHeader("android", HttpUtil.getAndroid()).addHeader("user-agent", getUA()).addHeader("channel", HttpUtil.getChannel()).addHeader("type", HttpUtil.getType()).addHeader("locale", HttpUtil.getLanguage()).build());

                } else {
                    //没网
                    throw new NoNetworkException();
                }
            }

            // Builds the same string as HttpUtil.getUA, for example "Android/Pixel7 app/1.2.0".
            private String getUA() {
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append("Android/").append(HttpUtil.getAndroidModel().replace(" ", ""))
                        .append(" ").append(HttpUtil.getType())
                        .append("/").append(HttpUtil.getAppVersionName());
                return stringBuffer.toString();
            }
        });
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The request proceeds first; only the returned response is inspected.
                Response response = chain.proceed(chain.request());
                //根据返回内容判断服务端错误
                if (response.code() == HttpUtil.NORMAL) {
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody.source();
                    // Buffers the whole body so it can be read here while staying readable for
                    // Retrofit's converter later.
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();  //获取返回数据
                    // Used only when the content type has no charset parameter; on Android the
                    // default charset is UTF-8.
                    Charset UTF8 = Charset.defaultCharset();
                    MediaType contentType = responseBody.contentType();
                    // Responses without a content type skip the check and pass through unchanged.
                    if (contentType != null) {
                        Charset charset = contentType.charset(UTF8); //获取字符集
                        // Reads from a clone so the buffered bytes are not consumed.
                        String bodystr = buffer.clone().readString(charset);
                        MetaResultErrorBean baseApiErrorBean;
                        // An empty body makes fromJson return null and skips the check. A non-JSON
                        // body makes it throw JsonSyntaxException, which this branch does not
                        // catch.
                        baseApiErrorBean = new Gson().fromJson(bodystr, MetaResultErrorBean.class);
                        if (baseApiErrorBean != null) {
                            int code = baseApiErrorBean.getStatus_code();
                            // A 200 response still fails here when the body's status_code is not
                            // 200, or when meta exists with a non-zero code. For example,
                            // status_code 200 with meta.code 1001 throws.
                            if (code != HttpUtil.NORMAL || (baseApiErrorBean.getMeta() != null && baseApiErrorBean.getMeta().getCode() != 0)) {
                                // The ternary binds as meta != null ? meta.getMsg() : ("" +
                                // getMessage()). With no meta and no message, the exception text
                                // is "null".
                                throw new ServerLogicException(baseApiErrorBean.getMeta() != null ? baseApiErrorBean.getMeta().getMsg() : "" + baseApiErrorBean.getMessage(), code);

                            }

                        }
                    }

                } else if (response.code() >= HttpUtil.ERROR && response.code() <= HttpUtil.SERVERERROR) {
                    ResponseBody responseBody = response.body();
                    BufferedSource source = responseBody.source();
                    source.request(Long.MAX_VALUE); // Buffer the entire body.
                    Buffer buffer = source.buffer();  //获取返回数据
                    Charset UTF8 = Charset.defaultCharset();
                    MediaType contentType = responseBody.contentType();
                    if (contentType != null) {
                        Charset charset = contentType.charset(UTF8); //获取字符集
                        String bodystr = buffer.clone().readString(charset);
                        // Only JsonSyntaxException is caught, so the HttpServerException thrown
                        // inside escapes the try. A non-JSON error body is logged and the response
                        // is returned as is.
                        try {
                            MetaResultErrorBean errorEntity = new Gson().fromJson(bodystr, MetaResultErrorBean.class);
                            if (errorEntity != null) {
                                // Carries the HTTP status; ProgressSubscriber uses it to pick the
                                // toast and to detect 401.
                                throw new HttpServerException("" + errorEntity.getMessage(), response.code());

                            }

                        } catch (JsonSyntaxException e) {
                            //此处服务器返回非json数据
                            e.printStackTrace();
                        }

                    }
                }
                return response;
            }
        });
        // External interceptors go after both built-ins and before the business interceptor.
        if (interceptors != null && interceptors.size() > 0) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }
        if (this.interceptor != null) {
            builder.addInterceptor(this.interceptor);
        }
        // Added last so it logs each request after every other interceptor has changed it.
        if (HttpUtil.isDebug())
            builder.addInterceptor(getHttpLoggingInterceptor());
        if (client == null) {
            client = builder.build();
        }
        // Rebuilt on every call from the current base URL. Retrofit rejects the default empty
        // string, so setBaseUrl must run before initClient.
        retrofit = new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .baseUrl(HttpUtil.getBaseUrl())
                .build();

    }

    /**
     * @param subscriber 由调用者传过来的请求对象
     */
    public void doHttpDeal(BaseApi subscriber) {

        // Calls the listener's onCancel before every new request starts.
        HttpOnNextListener listener = (HttpOnNextListener) subscriber.getListener().get();
        if (listener != null) {
            listener.onCancel();
        }
        // Constructing the subscriber already creates the progress dialog when the api asks for
        // one.
        ProgressSubscriber mSubscriber = new ProgressSubscriber(subscriber);
        // Requests run on the io scheduler, and retries re-subscribe to the Retrofit observable.
        // Because map comes after observeOn, the api's mapping runs on the main thread.
        Observable observable = subscriber.getObservable(retrofit)
                .retryWhen(new RetryWhenNetworkException(subscriber.getRetryCount(),
                        subscriber.getRetryDelay(), subscriber.getRetryIncreaseDelay()))
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .map(subscriber);
        // Ends the chain when the activity reaches DESTROY, so no callbacks arrive after it is
        // gone.
        if (subscriber.getRxFragmentActivity() != null) {
            observable = observable.compose(subscriber.getRxFragmentActivity().bindUntilEvent(ActivityEvent.DESTROY));
        }
        SoftReference<HttpOnNextListener> mListener = subscriber.getListener();
        if (mListener != null && mListener.get() != null) {
            // Hands the listener the finished observable before subscription starts.
            mListener.get().onNext(observable);
        }
        /*进入流程*/
        observable.subscribe(mSubscriber);
    }


    /**
     * Logs full headers and bodies under the "RxRetrofit" tag; initClient adds it only when
     * HttpUtil.isDebug is true.
     */
    private HttpLoggingInterceptor getHttpLoggingInterceptor() {
        //日志显示级别
        HttpLoggingInterceptor.Level level = HttpLoggingInterceptor.Level.BODY;
        //新建log拦截器
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                Log.d("RxRetrofit", "Retrofit====Message:" + message);
            }
        });
        loggingInterceptor.setLevel(level);
        return loggingInterceptor;
    }

}
