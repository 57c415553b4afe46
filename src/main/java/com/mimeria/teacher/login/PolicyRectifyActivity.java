/*
 * Shows the revised privacy-policy consent page for the policy version passed in the
 * "policy_version" extra. The highlighted policy link opens the privacy URL in an external browser
 * when isFirstLauncherAPP is true, and otherwise in the app's own web view. "Disagree" opens a
 * confirm dialog that can end the app process. "Agree" initialises the third-party SDKs with that
 * version, then opens the main screen if a token exists or the login screen if not, and finishes
 * this page. matchUI then changes bottom margins on short screens.
 */
package com.mimeria.teacher.login;

import android.content.Intent;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.mimeria.log.DLog;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.utils.ColorTextUtil;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.Dialog.CommonDialogFragment;
import com.mimeria.teacher.utils.EnvirUtils;
import com.mimeria.teacher.utils.Dialog.DialogViewHelper;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.TripartiteManagementUtil;
import com.mimeria.teacher.web.WebConfig;

/**
 * 用户隐私保护政策整改
 */
public class PolicyRectifyActivity extends BaseActivity {
    private final String TAG="PolicyRectifyActivity";
    private int policyVersion;
    private LinearLayout optLy;
    private ScrollView scrollView;

    @Override
    public void initData() {
        // Falls back to 0 when the launching intent has no "policy_version" extra, and that value
        // goes to authInit.
        policyVersion=getIntent().getIntExtra("policy_version",0);
        Log.e("TTT","net version "+policyVersion);
        optLy=findViewById(R.id.opt_ly);
        scrollView=findViewById(R.id.scrollView);
        //用户个人信息保护政策
        TextView policyLinkTV = findViewById(R.id.link_policy_2);
        ColorTextUtil.setColorText(policyLinkTV, "《用户个人信息保护政策》", R.color.color_3A8CFF, new ColorTextUtil.OnColorTextClickListener() {
            @Override
            public void onColorTextClick(View widget) {
                // When isFirstLauncherAPP is true the server URL from EnvirUtils is handed to
                // whatever app handles ACTION_VIEW; otherwise the raw WebConfig.PRIVACY_URL goes
                // to the in-app web view.
                if (TripartiteManagementUtil.getInstance().isFirstLauncherAPP()){
                    Uri uri = Uri.parse(EnvirUtils.toServer(WebConfig.PRIVACY_URL));
                    Intent intent = new Intent(Intent.ACTION_VIEW,uri);
                    startActivity(intent);
                }else {
                    IntentUtil.gotoCommonWebView(PolicyRectifyActivity.this, WebConfig.PRIVACY_URL, "");
                }
            }
        });
        findViewById(R.id.disagree).setOnClickListener(v -> showDisagreeDialog());
        TextView agree=findViewById(R.id.agree);
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoNextPage();
                // Disabling the button after the first tap stops a second tap from repeating SDK
                // initialisation and navigation before the activity finishes.
                agree.setEnabled(false);
            }
        });
        matchUI();
    }

    /**
     *
     * 弹出不同意弹框
     */
    private void showDisagreeDialog() {
        new CommonDialogFragment.Builder(this)
                .setContentView(R.layout.dialog_common_title_layout)
                .setWidthAndHeight(320, 217)
                .setOnClickListener(R.id.tv_left_button, new DialogViewHelper.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, DialogFragment dialogFragment) {
                        /**
                         * 退出应用
                         */
                        dialogFragment.dismiss();
                        // The left button closes the dialog and then kills the app process, so
                        // declining the policy leaves the app.
                        CommontUtil.killAppProcess(PolicyRectifyActivity.this);
                    }
                })
                .setOnClickListener(R.id.tv_right_button, new DialogViewHelper.DialogOnClickListener() {
                    @Override
                    public void onClick(View view, DialogFragment dialogFragment) {
                        // The right button only closes the dialog and leaves the user on the
                        // consent page.
                        dialogFragment.dismiss();
                    }
                })
                .setText(R.id.tv_title, "隐私保护提醒")
                .setText(R.id.tv_message, "请放心，我们坚决保障您的个人信息安全，您同意本《用户个人信息保护政策》后，我们会为您提供更完善的产品与服务")
                .setText(R.id.tv_left_button, "确定退出")
                .setText(R.id.tv_right_button, "再想想")
                .create()
                .show(getSupportFragmentManager(), TAG);
    }

    /**
     * Third-party SDKs are initialised before leaving the page, so they start only after consent
     * is given.
     */
    private void gotoNextPage(){
        // 第三方SDK
        TripartiteManagementUtil.getInstance().authInit(getApplication(),policyVersion);
        /**
         * 进入应用
         */
        if (CommontUtil.hasToken()) {
            IntentUtil.gotoMainAlone(PolicyRectifyActivity.this, -1);
        } else {
            IntentUtil.gotoLogin(PolicyRectifyActivity.this);
        }
        // Called after the next screen is started and before finish, so that transition fades.
        overridePendingTransition(R.anim.fade_in,R.anim.fade_out);
        finish();
    }

    private void matchUI(){
        DisplayMetrics fullScreen = CommontUtil.getDisplayMetrics(this);
        // Without display metrics, the margins from the layout XML stay as they are.
        if (fullScreen==null) {
            return;
        }
        int height=fullScreen.heightPixels;
        DLog.d("tay","height :"+height);
        // Only screens at most 1920 px tall change: at 1920 the button row gets a 30 dp bottom
        // margin and the scroll view 100 dp, while at 2340 both keep their XML values.
        if(height<= 1920){
            // The cast requires opt_ly and scrollView to sit directly in a RelativeLayout, or it
            // throws ClassCastException.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) optLy.getLayoutParams();
            params.bottomMargin = CommontUtil.dip2px(this,30);
            optLy.setLayoutParams(params);
            params = (RelativeLayout.LayoutParams) scrollView.getLayoutParams();
            params.bottomMargin = CommontUtil.dip2px(this,100);
            scrollView.setLayoutParams(params);
        }
    }

    @Override
    public boolean showBack() {
        return false;
    }

    @Override
    public Fragment getContentFragment() {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public int bindLayout() {
        // The page content comes from this layout, since getContentFragment and bindView both
        // return null.
        return R.layout.activity_policy_rectify;
    }

    @Override
    public View bindView() {
        return null;
    }
}
