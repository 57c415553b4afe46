/*
 * Presenter for a web view screen that sends network requests through HttpManager, forwards each
 * result to the view, and downloads an AMR audio file for playback. The courseware and token
 * requests each build an API object bound to the context, which must be an RxFragmentActivity, and
 * hand it to HttpManager; their listeners call the matching view success method. An audio download
 * runs in an AsyncTask that opens the URL. A plain thread then copies the stream to a file under
 * the app's external files directory, and a Handler passes the file path to the view's playAMR.
 */
package com.mimeria.teacher.web;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.mimeria.log.DLog;
import com.mimeria.talnet.http.HttpManager;
import com.mimeria.talnet.listener.HttpOnNextListener;
import com.mimeria.teacher.entity.api.AikebeiApi;
import com.mimeria.teacher.entity.api.KejianMasterApi;
import com.mimeria.teacher.entity.api.STSTokenApi;
import com.mimeria.teacher.entity.model.KejianBean;
import com.mimeria.teacher.entity.model.STSTokenBean;
import com.mimeria.teacher.entity.model.STSTokenRequestBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.trello.rxlifecycle.components.support.RxFragmentActivity;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class WebViewPresenter implements WebViewContract.Presenter {

    private Context context;

    private final WebViewContract.View mView;

    /**
     * Path of the latest downloaded audio file, assigned in onPostExecute before the copy thread
     * starts.
     */
    private String downloadAudioName;

    public WebViewPresenter(WebViewContract.View view, Context context) {
        mView = view;
        this.context = context;
        mView.setPresenter(this);
    }


    @Override
    public void start() {

    }

    @Override
    public void aibeike(String courseware_id) {
        getAibeike(courseware_id);
    }

    /**
     * One listener shared by every getAibeike request; it passes the raw string response straight
     * to the view.
     */
    private HttpOnNextListener listOnNextListener = new HttpOnNextListener<String>() {

        @Override
        public void onNext(String o) {
            mView.aibeikeSuccess(o);
        }
    };

    @Override
    public void kejianMaster(String courseware_id) {
        getKejianMaster(courseware_id);
    }

    @Override
    public void downloadAMR(String pathUrl) {
        // An AsyncTask instance can be executed only once, so each download builds a new MyTask,
        // and the field then refers to the latest one.
        myTask = new MyTask();
        myTask.execute(pathUrl);
    }

    @Override
    public void sts_token(STSTokenRequestBean bean, final int type) {
        // The type argument is captured and handed back unchanged with the token, so the view can
        // tell which request the token answers; the context cast throws ClassCastException if the
        // context is not an RxFragmentActivity.
        STSTokenApi tokenApi = new STSTokenApi(new HttpOnNextListener<STSTokenBean>() {
            @Override
            public void onNext(STSTokenBean bean) {
                mView.sts_tokenSuccess(bean, type);
            }
        }, (RxFragmentActivity) context);
        tokenApi.setId(bean);
        HttpManager.getInstance().doHttpDeal(tokenApi);
    }


    private void getAibeike(String courseware_id) {
        // Same cast rule as sts_token: the presenter's context must be an RxFragmentActivity.
        AikebeiApi aikebeiApi = new AikebeiApi(listOnNextListener
                , (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        aikebeiApi.setCourseware_id(courseware_id);
        manager.doHttpDeal(aikebeiApi);
    }

    /**
     * 获取课件列表
     */
    private void getKejianMaster(String courseware_id) {
        KejianMasterApi kejianMasterApi = new KejianMasterApi(kejianListOnNextListener
                , (RxFragmentActivity) context);
        HttpManager manager = HttpManager.getInstance();
        kejianMasterApi.setCourseware_id(courseware_id);
        manager.doHttpDeal(kejianMasterApi);
    }

    private HttpOnNextListener kejianListOnNextListener = new HttpOnNextListener<List<KejianBean>>() {

        @Override
        public void onNext(List<KejianBean> o) {
            mView.kejianMasterSuccess(o);
        }
    };

    /**
     * Built without a Looper, so it is tied to the thread that constructs the presenter, and
     * playAMR runs there rather than on the copy thread; returning false also lets the Handler's
     * own handleMessage run, which does nothing by default.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            mView.playAMR((String) msg.obj);
            return false;
        }
    });

    private MyTask myTask;

    private class MyTask extends AsyncTask<String, Integer, InputStream> {

        /**
         * Kept open after a 200 response so its stream stays readable in onPostExecute; the copy
         * thread disconnects it once the file is written.
         */
        private HttpURLConnection responseConnection;

        @Override
        protected InputStream doInBackground(String... strings) {
            DLog.e("=======", "doInBackground: " + strings[0]);
            HttpURLConnection connection = null;
            InputStream bais = null;
            try {
                URL url = new URL(strings[0]);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("GET");
                connection.setDoInput(true);
                connection.setConnectTimeout(60 * 1000);
                connection.setReadTimeout(60 * 1000);
                connection.connect();
                // Only a 200 response yields a stream; any other status or an IOException
                // disconnects and returns null, which onPostExecute ignores.
                if (connection.getResponseCode() == 200) {
                    bais = connection.getInputStream();
                    responseConnection = connection;
                } else {
                    connection.disconnect();
                }
            } catch (IOException e) {
                if (connection != null) {
                    connection.disconnect();
                }
                DLog.e("===========", "doInBackground: error");
                e.printStackTrace();
            }
            return bais;
        }

        @Override
        protected void onProgressUpdate(Integer[] values) {

        }

        @Override
        protected void onPostExecute(final InputStream result) {
            if (result == null) {
                return;
            }

            // The name comes from the current millisecond time, e.g. 1234 gives <external files
            // dir>/magicSchool/1234_stu.amr, so successive downloads get different files unless
            // two land in the same millisecond.
            final String audioName = context.getExternalFilesDir(null) + "/magicSchool/" + System.currentTimeMillis() + "_stu" + ".amr";
            downloadAudioName = audioName;
            final HttpURLConnection conn = responseConnection;

            File audioFile = new File(downloadAudioName);
            // Creates the magicSchool directory if it is missing, before the copy thread writes
            // into it.
            if (!audioFile.getParentFile().exists()) {
                audioFile.getParentFile().mkdirs();
            }

            // Copying happens off the thread that runs onPostExecute; disconnect comes after the
            // write, because disconnecting first could close the stream before it has been read.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CommontUtil.writeToLocal(audioName, result);
                    conn.disconnect();
                    Message message = new Message();
                    // The file path travels in obj, and the Handler casts it back to String for
                    // playAMR.
                    message.obj = audioName;
                    message.what = 0;
                    handler.sendMessage(message);
                }
            }).start();
        }

        @Override
        protected void onPreExecute() {

        }

        @Override
        protected void onCancelled() {

        }

    }

}
