/*
 * Runs the teacher's work home screen: a top bar with the school name and scanner, message and
 * help buttons, a header with a tool grid and an image carousel, and a paged list of unfinished
 * tasks below. Each resume calls startRefresh, which asks the presenter for the page layout, the
 * first page of tasks and the ads popup; results come back through the WorkContract.View
 * callbacks. The header and top-bar fields are filled by the afterInit callbacks and must be set
 * before initLoadData and the result callbacks use them. A scanned sign-in QR code goes through
 * handleSignInQRCode, then getSignInfo, a confirm dialog, signIn and finally signResult.
 */
package com.mimeria.teacher.work;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.mimeria.teacher.BaseRefreshConfig;
import com.mimeria.teacher.BaseRefreshFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.AuthResultBean;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.QRLessonBean;
import com.mimeria.teacher.entity.model.SignInfo;
import com.mimeria.teacher.entity.model.SignResult;
import com.mimeria.teacher.entity.model.WorkAdsBean;
import com.mimeria.teacher.entity.model.WorkPageBean;
import com.mimeria.teacher.entity.model.WorkPageUnFinishTask;
import com.mimeria.teacher.learn.GradeActivity;
import com.mimeria.teacher.prepare.TeachTaskAdapter;
import com.mimeria.teacher.prepare.WorkAdsDialogManger;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornerTransform;
import com.mimeria.teacher.utils.DialogUtils;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.ToastUtil;
import com.mimeria.teacher.views.SpaceItemRectDecoration;
import com.mimeria.teacher.web.MsWebActivityActivity;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import q.rorbin.badgeview.DisplayUtil;

public class WorkFragment extends BaseRefreshFragment implements View.OnClickListener, OnBannerListener, WorkContract.View {

    /**
     * Used both as the request code when starting the scanner and as the result code that
     * onActivityResult expects back.
     */
    private static final int REQUEST_CODE_QR_SCANNER = 1001;

    private TextView orgName;
    private Banner mBanner;
    private View mToolBannerView;
    private View mHeadView;
    private WorkContract.Presenter mWorkPresenter;
    private WorkTaskAdapter mTaskAdapter;
    private RecyclerView mTeachRecycleView;
    private TeachTaskAdapter teachTaskAdapter;
    private View unReadMsgView;
    private TextView moreTaskBtn;
    private ImageView ivScanner;
    private ImageView ivMsg;
    private ImageView ivCustomer;
    private RelativeLayout orgNameLy;

    /**
     * Holds the entries behind the carousel so OnBannerClick can map a slide position back to its
     * link; initBanner replaces it only when the carousel is shown.
     */
    private List<WorkPageBean.BannerBean.DataBean> bannerDatas=new ArrayList<>();

    @Override
    protected BaseRefreshConfig setRefreshConfig() {
        // The adapter is built here because the base class takes it from the returned config to
        // render the task list and its paging.
        mTaskAdapter = new WorkTaskAdapter(getActivity());
        mToolBannerView = View.inflate(getContext(), R.layout.work_tool_banner, null);
        unReadMsgView = mToolBannerView.findViewById(R.id.msg_unread);
        TextView statusTv = mToolBannerView.findViewById(R.id.status_tv);
        LinearLayout.LayoutParams statusTvLayoutParams = (LinearLayout.LayoutParams) statusTv.getLayoutParams();
        // Sets the spacer's height to the status bar height so the toolbar content sits below the
        // system status bar.
        statusTvLayoutParams.height = getStatusBarHeight();
        statusTv.setLayoutParams(statusTvLayoutParams);
        View emptyView = getLayoutInflater().inflate(R.layout.work_page_empty_view, null, false);
        ViewGroup.LayoutParams layoutParams = emptyView.getLayoutParams();
        // A view inflated with no parent has no layout params, so match-parent width and
        // wrap-content height are supplied when they are missing.
        emptyView.setLayoutParams(layoutParams == null ? new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) : layoutParams);
        return BaseRefreshConfig.builder()
                .adapter(mTaskAdapter)
                .loadMore()
                .emptyView(emptyView)
                .subFilterView(mToolBannerView)
                .headerViewLayoutId(R.layout.work_head_view)
                .build();
    }

    @Override
    protected void initLoadData() {
        mWorkPresenter = new WorkPresenter(this, getContext());
        String organizationName = CommontUtil.getSchoolName();
        // Cuts long names to ten characters plus an ellipsis: a 12-character name shows its first
        // 10 characters followed by "...", while a name of 10 or fewer characters is left as is.
        if (!TextUtils.isEmpty(organizationName))
            organizationName = organizationName.substring(0, organizationName.length() > 10 ? 10 : organizationName.length()) + (organizationName.length() > 10 ? "..." : "");
        orgName.setText(organizationName);
        orgNameLy.setOnClickListener(this);
        ivScanner.setOnClickListener(this);
        ivMsg.setOnClickListener(this);
        ivCustomer.setOnClickListener(this);
        // Hands the ads manager the callback object defined further down, so the manager can ask
        // this fragment's presenter to fetch the ads popup.
        WorkAdsDialogManger.getInstance().setPrepareHomeDialogInterface(workAdsDialogInterface, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the page data, task list and ads each time the fragment comes back to the
        // foreground.
        startRefresh();
    }

    @Override
    protected void afterInitAdapterHeaderView(View headerView) {
        this.mHeadView = headerView;
        // These header views are used later by workPageSuccess and initBanner, so they must be
        // found before any page data arrives.
        mTeachRecycleView = mHeadView.findViewById(R.id.jin_gang_tool);
        mBanner = mHeadView.findViewById(R.id.banner_adv);
        moreTaskBtn = mHeadView.findViewById(R.id.more_task_btn);
        moreTaskBtn.setOnClickListener(this);
    }

    @Override
    protected void afterInitSubFilterView(View subFilterView) {
        orgName = subFilterView.findViewById(R.id.org_name);
        orgNameLy = subFilterView.findViewById(R.id.org_name_ly);
        ivScanner = subFilterView.findViewById(R.id.iv_scanner);
        ivMsg = subFilterView.findViewById(R.id.iv_msg);
        ivCustomer = subFilterView.findViewById(R.id.iv_customer);
        orgName.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.org_name:
            case R.id.org_name_ly:
                // The result arrives in usersSuccess, which decides whether switching schools is
                // possible.
                mWorkPresenter.users();
                break;
            case R.id.more_task_btn:
                GradeActivity.Start(getActivity(), 2);
                break;
            case R.id.iv_scanner:
                // The scanner opens only once the camera permission is granted; onFail is empty,
                // so a denial just leaves the screen as it was.
                PermissionUtil.requestPermission(this, new PermissionUtil.PermissionRequest() {
                    @Override
                    public void onSuccess() {
                        // The scan result returns through onActivityResult under
                        // REQUEST_CODE_QR_SCANNER.
                        IntentUtil.gotoQrScannerForResult(WorkFragment.this, new QRLessonBean(0, 0, 0, ""), REQUEST_CODE_QR_SCANNER);
                    }

                    @Override
                    public void onFail(List<String> failPermissions) {
                    }
                }, false, Manifest.permission.CAMERA);

                break;
            case R.id.iv_msg:
                IntentUtil.gotoPushMessage(getActivity());
                break;
            case R.id.iv_customer:
                IntentUtil.gotoServiceWebView(getActivity(), "帮助与反馈");
                break;
        }

    }

    private void initBanner(WorkPageBean.BannerBean bannerBean) {
        // The carousel is hidden when the bean or its list is missing or empty, or when is_show is
        // anything but 1.
        if (bannerBean == null
                || bannerBean.getData() == null
                || bannerBean.getData().size() == 0
                || bannerBean.getIs_show() != 1) {
            mBanner.setVisibility(View.GONE);
            return;
        }

        mBanner.setVisibility(View.VISIBLE);

        bannerDatas = bannerBean.getData();

        List<String> bannerImageUrl = new ArrayList<>();
        int size = bannerBean.getData().size();
        for (int i = 0; i < size; i++) {
            // Each slide's image URL is collected in list order, so slide position i matches
            // bannerDatas entry i.
            bannerImageUrl.add(bannerBean.getData().get(i).getBanner());
        }

        if (mBanner != null)
            mBanner.releaseBanner();

        // The width is the screen width minus 16dp on each side, and the height keeps a 343:120
        // ratio; for a 1080 px screen where 16dp is 48 px, the width is 984 and the height is 984
        // * 120 / 343 = 344 after integer division.
        int screenWith = CommontUtil.getScreenWith(getActivity()) - CommontUtil.dip2px(getActivity(), 16) * 2;
        int bannerHeight = screenWith * 120 / 343;
        // This cast assumes the carousel's parent is a LinearLayout; if it has no params yet, new
        // ones are built at the computed size.
        LinearLayout.LayoutParams bannerLayoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        if (bannerLayoutParams == null) {
            bannerLayoutParams = new LinearLayout.LayoutParams(screenWith, bannerHeight);
        }
        bannerLayoutParams.height = bannerHeight;
        bannerLayoutParams.width = screenWith;
        bannerLayoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        mBanner.setLayoutParams(bannerLayoutParams);
        mBanner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        mBanner.setImageLoader(new BannerLoader());
        mBanner.setImages(bannerImageUrl);
        mBanner.setBannerAnimation(Transformer.Default);
        // Each slide stays for 3000 ms before auto-play moves on.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);

        mBanner.setIndicatorGravity(BannerConfig.CENTER).setOnBannerListener(this).start();
    }

    @Override
    public void OnBannerClick(int position) {
        // The position indexes bannerDatas, which initBanner set from the same list as the images.
        // Slides with an empty link do nothing; the others open the link in the in-app web page
        // with the slide title.
        WorkPageBean.BannerBean.DataBean bean = bannerDatas.get(position);
        if(TextUtils.isEmpty(bean.getLink())){
            return;
        }
        H5Bean h5Bean=new H5Bean();
        h5Bean.setPage_type("0");
        h5Bean.setTitle(bean.getTitle());
        h5Bean.showOriginalTitleBar(true);
        h5Bean.setDataUrl(bean.getLink());
        MsWebActivityActivity.Start(getActivity(),h5Bean);
    }

    @Override
    public void usersSuccess(AuthResultBean data) {
        // A school switch is offered only when the account has more than one user; otherwise a
        // toast says there is only one.
        if (data.getUsers().size() > 1) {
            IntentUtil.gotoChangeOrgActivity(getActivity(), 0, data);
        } else {
            ToastUtil.showShortToast(getActivity(), getString(R.string.onlyOneUser));
        }
    }

    @Override
    public void workPageSuccess(WorkPageBean workPageData) {
        // One grid column per tool button, with a minimum of 1 so an empty button list still gives
        // GridLayoutManager a valid span count.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), Math.max(1, workPageData.getButton().size()));
        teachTaskAdapter = new TeachTaskAdapter(R.layout.teach_task_item, workPageData.getButton());
        mTeachRecycleView.setLayoutManager(manager);
        mTeachRecycleView.addItemDecoration(new SpaceItemRectDecoration(CommontUtil.dipToPix(getActivity(), 0),
                CommontUtil.dip2px(getActivity(), 0),
                CommontUtil.dipToPix(getActivity(), 0),
                CommontUtil.dip2px(getActivity(), 0)));
        mTeachRecycleView.setAdapter(teachTaskAdapter);
        // The unread dot is hidden when the notice is missing or its is_show is 0, and shown for
        // any other value.
        unReadMsgView.setVisibility(workPageData.getNotice() == null || workPageData.getNotice().getIs_show() == 0 ? View.GONE : View.VISIBLE);
        initBanner(workPageData.getBanner());
    }

    @Override
    public void unFinishTaskSuccess(WorkPageUnFinishTask taskEntity) {
        // Hands the page of tasks to the base class, which adds it to the list for the current
        // page.
        updateData(taskEntity.getList());
    }

    @Override
    protected void startRefresh() {
        super.startRefresh();
        // Creates the presenter if none exists yet, so a refresh works even if it runs before
        // initLoadData.
        if (mWorkPresenter == null) {
            mWorkPresenter = new WorkPresenter(this, getContext());
        }
        getWorkPageData();
    }

    @Override
    protected void startLoadMoreData() {
        super.startLoadMoreData();
        // Asks for the base class's current page, ten tasks at a time; the reply reaches
        // unFinishTaskSuccess or unFinishTaskFail.
        mWorkPresenter.unFinishTask(page, 10);
    }

    /**
     * Left empty: the presenter is kept from the constructor call in this fragment, not from this
     * callback.
     */
    @Override
    public void setPresenter(WorkContract.Presenter presenter) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only when the result code equals the request code, data is present, scan_type is
        // "signin" (any case) and the result text is not empty.
        if (requestCode == REQUEST_CODE_QR_SCANNER && resultCode == REQUEST_CODE_QR_SCANNER && data != null) {
            String entryFrom = data.getStringExtra("scan_type");
            String textResult = data.getStringExtra("result");
            if ("signin".equalsIgnoreCase(entryFrom) && !TextUtils.isEmpty(textResult)) {
                handleSignInQRCode(textResult);
            }
        }
    }

    /**
     * {
     * "scanCodeClientType": 3,   3 签到二维码 2 过期二维码 其它 暂无报名信息
     * "campId": 952                此字段不一定有值
     * }
     */
    private void handleSignInQRCode(String qrJsonResult) {
        try {
            JSONObject jsonObject = new JSONObject(qrJsonResult);
            int type = jsonObject.optInt("scanCodeClientType", -1);
            // A missing campId becomes -1 and is still sent as the string "-1" when the type is 3.
            long campId = jsonObject.optLong("campId", -1);
            if (type == 3) {
                mWorkPresenter.getSignInfo(campId + "");
            } else if (type == 2) {
                // Type 2 and any other type both end in a one-button notice dialog with a
                // different message; JSON that fails to parse only shows a toast.
                DialogUtils.getOneButtonTitleDialog(getChildFragmentManager(), "提示", "二维码已失效，请重新获取", "好的", DialogFragment::dismiss);
            } else {
                DialogUtils.getOneButtonTitleDialog(getChildFragmentManager(), "提示", "当前暂无报名信息，请联系工作人员处理", "好的", DialogFragment::dismiss);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showShortToast(getActivity(), "扫码结果解析失败");
        }
    }

    @Override
    public void getSignInfoSuccess(String campIdStr, SignInfo signInfo) {
        // A null SignInfo is how the presenter reports a failed request, so it is shown as a
        // toast.
        if (signInfo == null) {
            ToastUtil.showShortToast(getActivity(), "获取签到信息失败");
            return;
        }
        int type = signInfo.getType();
        // Type 1 shows the sign-in card with the camp, school and teacher names; types 2 and 3
        // show the server's tips in a titled dialog, and any other type shows them in a plain one.
        if (type == 1) {
            DialogUtils.showCustomLayoutDialog(getChildFragmentManager(), R.layout.dialog_sign_layout,
                    DisplayUtil.dp2px(getContext(), 327), ViewGroup.LayoutParams.WRAP_CONTENT, (dialog, contentView) -> {
                        TextView campNameTv = contentView.findViewById(R.id.tv_camp_period);
                        TextView organizationNameTv = contentView.findViewById(R.id.tv_organization);
                        TextView registrantNameTv = contentView.findViewById(R.id.tv_registrant);
                        TextView statusTv = contentView.findViewById(R.id.tv_checkin_status);
                        View signBtn = contentView.findViewById(R.id.btn_checkin);
                        campNameTv.setText(signInfo.getCampName());
                        organizationNameTv.setText(signInfo.getSchoolName());
                        registrantNameTv.setText(signInfo.getTeacherName());
                        statusTv.setText("待签到");
                        signBtn.setOnClickListener(v -> {
                            // Sends the record's own id, not the scanned campId, and closes the
                            // card at once; the outcome comes back through signResult.
                            mWorkPresenter.signIn(signInfo.getId() + "");
                            dialog.dismiss();
                        });
                    });
        } else if (type == 2 || type == 3) {
            DialogUtils.getOneButtonTitleDialog(getChildFragmentManager(), "提示", signInfo.getTips(), "好的", DialogFragment::dismiss);
        } else {
            DialogUtils.getOneButtonDialog(getChildFragmentManager(), "提示", signInfo.getTips(), "好的", DialogFragment::dismiss);
        }
    }

    @Override
    public void signResult(SignResult signResult) {
        // A null result means the request failed; type 1 shows a success layout that closes itself
        // after 2000 ms, and any other type shows the server's tips.
        if (signResult == null) {
            ToastUtil.showShortToast(getActivity(), "签到请求失败");
            return;
        }
        if (signResult.getType() == 1) {
            DialogUtils.showCustomLayoutDialog(getChildFragmentManager(), R.layout.dialog_sign_success, (dialog, contentView) -> {
                contentView.postDelayed(dialog::dismiss, 2000);
            });
        } else {
            DialogUtils.getOneButtonDialog(getChildFragmentManager(), "提示", signResult.getTips(), "好的", DialogFragment::dismiss);
        }
    }

    public void getWorkPageData() {
        // These three requests are sent together and answer independently, so the header, task
        // list and ads popup may fill in any order.
        mWorkPresenter.workPage();
        mWorkPresenter.unFinishTask(page, 10);
        // Passes the base class's isVisibleToUser flag to the ads manager.
        WorkAdsDialogManger.getInstance().getWorkAdsInfo(isVisibleToUser);
    }

    @Override
    public void unFinishTaskFail() {
        updateDataErr();
    }

    /**
     * Callback given to the ads manager in initLoadData; when the manager calls doWorkAds, the
     * presenter fetches the popup and the reply arrives in workAdsPopSuccess.
     */
    WorkAdsDialogManger.WorkAdsDialogInterface workAdsDialogInterface = new WorkAdsDialogManger.WorkAdsDialogInterface() {
        @Override
        public void doWorkAds() {
            mWorkPresenter.workAdsPop();
        }
    };

    @Override
    public void workAdsPopSuccess(WorkAdsBean workAdsBean) {
        // A null ad is ignored; otherwise the manager takes over showing it.
        if (workAdsBean != null) {
            WorkAdsDialogManger.getInstance().yangfaAds(workAdsBean);
        }
    }

    @Override
    public String getDataCurPageName() {
        return "工作";
    }

    /**
     * Loads each carousel slide with Glide, rounding corners by 6dp; the path is cast to String
     * because initBanner supplies image URLs.
     */
    private class BannerLoader extends com.youth.banner.loader.ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            RequestOptions options = new RequestOptions();
            options.transforms(new CornerTransform(getActivity(), CommontUtil.dip2px(getActivity(), 6)));
            Glide.with(context).load((String) path).apply(options).into(imageView);
        }
    }

}
