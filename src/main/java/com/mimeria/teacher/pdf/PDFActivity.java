/*
 * Shows a PDF that is downloaded over HTTP, in a PDFView inside a screen whose title comes from
 * the intent. With type 1 (also the default when the extra is missing), the url extra is first
 * sent to the presenter as a token request, and the first result's access token becomes the
 * download address. Any other type downloads the url directly. MyTask downloads off the main
 * thread and passes the stream to showPDF, which closes the progress dialog once loading completes
 * or fails. A failed token request or download shows the no-network view, and clicking that view
 * repeats the token request with the same url.
 */
package com.mimeria.teacher.pdf;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageScrollListener;
import com.github.barteksc.pdfviewer.util.FitPolicy;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.OSSResult;
import com.mimeria.teacher.entity.model.OSSTokenRequest;
import com.mimeria.teacher.utils.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class PDFActivity extends BaseActivity implements PDFContract.View {

    private String TAG = "PDFActivity";
    private String titleStr;
    private PDFView pdfView;
    private ProgressDialog pd;
    private View noNetWorkView;
    private String url;
    /**
     * Chooses the loading path in init: 1 goes through the token request, and any other value
     * downloads the url directly.
     */
    private int type;

    private PDFPresenter pdfPresenter;

    @Override
    public String getName() {
        return titleStr;
    }

    @Override
    public void init() {
        super.init();
        titleStr = getIntent().getStringExtra("name");
        type = getIntent().getIntExtra("type", 1);
        // The presenter constructor calls setPresenter on this activity, which does nothing here,
        // so this assignment is the only place the reference is kept.
        pdfPresenter = new PDFPresenter(this, this);
        noNetWorkView = findViewById(R.id.include_no_network);
        // A click can only come after init returns, so the url field read by the retry is already
        // set by the line below.
        noNetWorkView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRequest(url);
            }
        });
        pdfView = (PDFView) findViewById(R.id.pdfView);
        url = getIntent().getStringExtra("url");
        if (type == 1) {
            setRequest(url);
        } else {
            initData(url);
        }
    }

    /**
     * Wraps the single url in a one-element list and asks the presenter for a token. The reply
     * arrives later in getOssTokenSuccess or getOssTokenFail.
     */
    private void setRequest(String url) {
        OSSTokenRequest request = new OSSTokenRequest();
        request.setTimeout(60);
        request.setType("class");//使用何种资源
        List<String> urlList = new ArrayList<>();
        urlList.add(url);
        request.setUrls(urlList);
        pdfPresenter.getOssToken(request);
    }

    @Override
    protected void onResume() {
        super.onResume();
        setTitle(titleStr);
    }

    private void initData(String url) {
        initDialog();
        new MyTask().execute(url);
    }

    /**
     * The dialog is created and shown only while pd is still null. Later calls reuse the existing
     * instance and do not show it again.
     */
    private void initDialog() {
        if (pd == null) {
            pd = new ProgressDialog(this, 5);
            pd.setMessage(getString(R.string.loading));
            if (!pd.isShowing()) {
                pd.show();
            }
        }
    }

    /**
     * Does nothing when no dialog was ever created or when it is already hidden.
     */
    private void dismissDialog() {
        if (pd != null && pd.isShowing()) {
            pd.dismiss();
        }
    }

    /**
     * Returns the open response stream to the main thread, or null when connecting fails or the
     * status is not 200.
     */
    private class MyTask extends AsyncTask<String, Integer, InputStream> {

        @Override
        protected InputStream doInBackground(String... params) {
            InputStream inputStream = null;
            try {
                URL url = new URL(params[0]);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                conn.setRequestMethod("GET");
                conn.setDoInput(true);
                // Both the connect and read timeouts are 60 * 1000 = 60000 ms.
                conn.setConnectTimeout(60 * 1000);
                conn.setReadTimeout(60 * 1000);
                conn.connect();
                // Only status 200 yields a stream. For example, a 404 leaves inputStream null, and
                // onPostExecute then shows the no-network view.
                if (conn.getResponseCode() == 200) {
                    inputStream = conn.getInputStream();
                }
            } catch (IOException e) {
                // The IOException is only printed, and null is returned so the failure reaches
                // onPostExecute.
                e.printStackTrace();
            }
            return inputStream;
        }

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
        }

        @Override
        protected void onPostExecute(InputStream result) {
            // Runs on the main thread, so views can be changed here.
            noNetWorkView.setVisibility(result != null ? View.GONE : View.VISIBLE);
            // On success the dialog stays up until the viewer's load or error callback closes it.
            // On failure nothing else will close it, so it is closed here.
            if (result != null)
                showPDF(result);
            else
                dismissDialog();
        }

        @Override
        protected void onCancelled() {
            Log.i(TAG, "cancel PDF downloading ..");
        }

    }

    @Override
    public void getOssTokenSuccess(List<OSSResult> resultList) {
        // Only the first result is read, so the list must not be empty. Its access token is used
        // as the url for the direct download.
        initData(resultList.get(0).getAccess_token());//访问的url地址
    }

    @Override
    public void getOssTokenFail() {
        // On this path initData has not run yet, so no progress dialog is open to close.
        noNetWorkView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setPresenter(PDFContract.Presenter presenter) {

    }


    /**
     * Loads the stream for vertical swiping, starting at page 0 and fitted to the view width. Both
     * the load callback and the error callback close the progress dialog, and the error callback
     * also shows a short toast.
     */
    private void showPDF(InputStream stream) {
        pdfView.fromStream(stream)
                // all pages are displayed by default
                .enableSwipe(true)
                .swipeHorizontal(false)//允许上下切换
                .enableDoubletap(true)//允许双击放大
                .defaultPage(0)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        dismissDialog();
                    }
                })
                .onPageChange(new OnPageChangeListener() {
                    @Override
                    public void onPageChanged(int page, int pageCount) {
                    }
                })
                .onPageScroll(new OnPageScrollListener() {
                    @Override
                    public void onPageScrolled(int page, float positionOffset) {
                    }
                })
                .onError(new OnErrorListener() {
                    @Override
                    public void onError(Throwable t) {
                        dismissDialog();
                        ToastUtil.showShortToast(PDFActivity.this, getString(R.string.pdferror));
                    }
                })
                .enableAnnotationRendering(false) // render annotations (such as comments, colors or forms)
                .password(null)
                .scrollHandle(null)
                .pageFitPolicy(FitPolicy.WIDTH)
                .load();
    }

    @Override
    public int bindLayout() {
        return R.layout.pdflayout;
    }

    @Override
    public View bindView() {
        return null;
    }

    @Override
    public boolean showBack() {
        return true;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }


}
