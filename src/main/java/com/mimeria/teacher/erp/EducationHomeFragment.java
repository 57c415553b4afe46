/*
 * Shows the education home board: a pull-to-refresh page with a three-column grid of buttons, a
 * banner carousel and a scrolling notice line, all filled from one settings response. initData
 * wires the views and listeners, then asks EducationHomePresenter for the settings. The presenter
 * calls back getHomeSettingsSuccess, which replaces the button, banner and notice lists, or
 * getHomeSettingsFailed, which swaps the content for the no-network view. Pull-to-refresh and a
 * tap on the no-network view repeat the same request. Taps on buttons, slides and notice lines
 * look up the clicked entry in those stored lists to choose the page to open.
 */
package com.mimeria.teacher.erp;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.mimeria.talnet.subscribers.NetProgressUtil;
import com.mimeria.teacher.BaseFragment;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.erp.EducationHomeBean;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.CornerTransform;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.views.AutoVerticalScrollTextView;
import com.mimeria.teacher.views.MsLottieOverView;
import com.mimeria.teacher.views.SpaceItemRectDecoration;
import com.garrora.ms.refresh.MsRefresh;
import com.garrora.ms.refresh.MsRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class EducationHomeFragment extends BaseFragment implements OnBannerListener,EducationHomeContract.View {

    private EducationHomePresenter mPresenter;
    /**
     * The click handler indexes this list by position; each success replaces it with the server
     * list so it matches what the adapter shows.
     */
    private List<EducationHomeBean.ButtonBean> buttonBeans=new ArrayList<>();
    private EducationAdapter teachTaskAdapter;
    private RecyclerView rv_tasks;

    private LinearLayout ll_content;
    private MsRefreshLayout msRefreshLayout;


    private Banner mBanner;
    /**
     * Banner entries in slide order; OnBannerClick indexes it by slide position.
     */
    private ArrayList<EducationHomeBean.BannerBean.DataBean.ContentsBean> bannerList=new ArrayList<>();
    private ArrayList<String> list_path;
    private ArrayList<String> list_title;

    private AutoVerticalScrollTextView mSrollTextView;
    private RelativeLayout rl_magic_headline;

    /**
     * Notice entries; a clicked notice line is matched back to its entry by its text.
     */
    private List<EducationHomeBean.NoticeBean.DataBean.ContentsBean> noticeList=new ArrayList<>();
    //无网络占位图
    private View include_no_network;

    @Override
    protected int getContentViewResId() {
        return R.layout.frag_education_home;
    }

    @Override
    public void initData(View rootView) {
        super.initData(rootView);
        // The presenter's constructor calls setPresenter, which this class leaves empty, so this
        // field is the presenter reference used.
        mPresenter=new EducationHomePresenter(getActivity(),this);
        //初始化下拉刷新控件
        msRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        msRefreshLayout.setDisableRefreshScroll(false);
        msRefreshLayout.setRefreshOverView(new MsLottieOverView(getContext()));
        msRefreshLayout.setRefreshListener(new MsRefresh.MsRefreshListener() {
            @Override
            public void onRefresh() {
                // Clicks are blocked while a refresh runs; both result callbacks make the layout
                // clickable again.
                msRefreshLayout.setClickable(false);
                // The shared static flag is 1 from the pull until refreshFinished sets it back to
                // 0.
                NetProgressUtil.manuallyRefresh = 1;
                getEducationHomeData();
            }

            @Override
            public boolean enableRefresh() {
                return true;
            }

            @Override
            public void refreshFinished() {
                NetProgressUtil.manuallyRefresh = 0;

            }

        });
        ll_content=rootView.findViewById(R.id.ll_content);
        rv_tasks=rootView.findViewById(R.id.rv_tasks);
        // Three columns; the adapter is given the same span count so its width formula matches the
        // grid.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        rv_tasks.setLayoutManager(layoutManager);
         // The 7dp gap is converted to pixels here and used by the adapter as the horizontal gap
         // in its width formula.
         teachTaskAdapter=new EducationAdapter(getActivity(),R.layout.education_task_item,buttonBeans,3,CommontUtil.dip2px(getActivity(),7.0f),CommontUtil.dip2px(getActivity(),10.0f));
        rv_tasks.setAdapter(teachTaskAdapter);
        rv_tasks.addItemDecoration(new SpaceItemRectDecoration(CommontUtil.dipToPix(getActivity(),10),CommontUtil.dip2px(getActivity(),0),CommontUtil.dipToPix(getActivity(),0),CommontUtil.dip2px(getActivity(),0)));
        teachTaskAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {




                // Dispatches on button_id, not position: each id from 1 to 8 opens its screen and
                // then reports a click with ACTION_CLICK, the matching stat_id and APP_TEACHER;
                // any other id does nothing.
                if (buttonBeans.get(position).getButton_id() == 1) {
                    IntentUtil.gotoErpAttendanceList(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORKS_ATTENDANCE,BuriedRointConstant.APP_TEACHER);

                } else if ( buttonBeans.get(position).getButton_id() == 5) {
                    IntentUtil.gotoManagerStudentList(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORK_STUDENTMANAGER,BuriedRointConstant.APP_TEACHER);

                } else if (buttonBeans.get(position).getButton_id() == 6) {
                    IntentUtil.gotoManageErpClass(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORK_CLASSMANAGER,BuriedRointConstant.APP_TEACHER);

                } else if (buttonBeans.get(position).getButton_id() == 2) {
                    IntentUtil.gotoTransferClass(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORKS_CLASSEXCHANGE,BuriedRointConstant.APP_TEACHER);

                } else if (buttonBeans.get(position).getButton_id() == 3) {
                    IntentUtil.gotoLookTableClass(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORKS_CHECKSCHDULE,BuriedRointConstant.APP_TEACHER);

                } else if (buttonBeans.get(position).getButton_id() == 4) {
                    IntentUtil.gotoEducationClassRecord(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORK_CLASSRECORD,BuriedRointConstant.APP_TEACHER);
                }else if (buttonBeans.get(position).getButton_id() == 7) {
                    IntentUtil.gotoStudentChangeClass(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORK_TEMPORARY,BuriedRointConstant.APP_TEACHER);

                }else if (buttonBeans.get(position).getButton_id() == 8) {
                    IntentUtil.gotoSuppleLessonActivity(getActivity());
                    BuriedRointSingleton.getInstance().setBuriedRoint(getActivity(),BuriedRointConstant.ACTION_CLICK, BuriedRointConstant.EDUWORK_REMEDIAL,BuriedRointConstant.APP_TEACHER);

                }

            }
        });

        //banner
        mBanner=rootView.findViewById(R.id.banner);
        rl_magic_headline=rootView.findViewById(R.id.rl_magic_headline);
        mSrollTextView=rootView.findViewById(R.id.tv_content);
        mSrollTextView.setOnTextClickedListener(new AutoVerticalScrollTextView.OnTextClickedListener() {
            @Override
            public void onClicked(TextView textView) {
                // Every notice whose content equals the shown text is handled, so two notices with
                // identical text both open pages, and no match opens nothing.
                for (EducationHomeBean.NoticeBean.DataBean.ContentsBean contentsBean:noticeList){
                    if (!contentsBean.getContent().equals(textView.getText().toString())){
                        continue;
                    }
                    // target_type 1 opens an in-app help page by help_id with page type 1003; any
                    // other value opens the entry's url in a generic web view.
                    if (contentsBean.getTarget_type() == 1) {
                        H5Bean requestBean = new H5Bean();
                        requestBean.setPage_type("1003");
                        requestBean.setHelp_id(contentsBean.getHelp_id());
                        IntentUtil.gotoWebView(getActivity(), "", requestBean);

                    }else {
                        IntentUtil.gotoCommonWebView(getActivity(), contentsBean.getUrl(), "");

                    }
                }


            }
        });
        include_no_network=rootView.findViewById(R.id.include_no_network);
        // Tapping the no-network placeholder retries the same request as pull-to-refresh.
        include_no_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getEducationHomeData();
            }
        });
        // Initial load; the result arrives later through getHomeSettingsSuccess or
        // getHomeSettingsFailed.
        mPresenter.getHomeSettings();
    }

    /**
     * 请求教务看板数据
     */
    private void getEducationHomeData() {
        mPresenter.getHomeSettings();

    }

    private void initBanner(){
        // Builds the slide images from each banner entry's content field in bannerList order, so a
        // slide position equals its bannerList index.
        ArrayList<String> list_path=new ArrayList<>();
        for (int i=0;i<bannerList.size();i++){
            list_path.add(bannerList.get(i).getContent());
        }
        mBanner.setBannerStyle(1);
        mBanner.setImageLoader(new BannerLoader());
        mBanner.setImages(list_path);
        mBanner.setBannerAnimation(Transformer.Default);
        // Each slide stays 3000 ms before autoplay moves on.
        mBanner.setDelayTime(3000);
        mBanner.isAutoPlay(true);
        // start comes last so the settings above apply; slide taps come back to OnBannerClick on
        // this fragment.
        mBanner.setIndicatorGravity(6).setOnBannerListener(this).start();

    }

    @Override
    public void getHomeSettingsSuccess(EducationHomeBean homeBean) {
        // Ends the running refresh and re-enables clicks; the failure path passes 0 instead of
        // 700.
        msRefreshLayout.refreshFinished(700L);
        msRefreshLayout.setClickable(true);


        include_no_network.setVisibility(View.GONE);
        ll_content.setVisibility(View.VISIBLE);

        //按钮
        List<EducationHomeBean.ButtonBean> buttons=homeBean.getButton();
        // Reassigning the field keeps the click handler reading the same entries, in the same
        // order, as the list handed to the adapter.
        buttonBeans=buttons;
        teachTaskAdapter.setList(buttons);
        //banner
        if (homeBean.getBanner().getIs_show()==1){
            mBanner.setVisibility(View.VISIBLE);
            // This cast needs getContents to return an ArrayList, or it throws ClassCastException;
            // when is_show is not 1, the banner is hidden and bannerList keeps its previous
            // entries.
            bannerList= (ArrayList<EducationHomeBean.BannerBean.DataBean.ContentsBean>) homeBean.getBanner().getData().getContents();
            initBanner();
        }else {
            mBanner.setVisibility(View.GONE);
        }
        //通知
        if (homeBean.getNotice().getIs_show()==1){
            rl_magic_headline.setVisibility(View.VISIBLE);
            // Notices are replaced only when is_show is 1; a hidden notice bar keeps the old list.
            noticeList=homeBean.getNotice().getData().getContents();
            List<String> data=new ArrayList<>();
            for (int i=0;i<noticeList.size();i++){
                data.add(noticeList.get(i).getContent());
            }
            mSrollTextView.setList(data);
            // Each line stays 5000 ms and animates over 500 ms; scrolling restarts on every
            // successful load and is stopped in onDestroyView.
            mSrollTextView.setTextStillTime(5000);
            mSrollTextView.setAnimTime(500);
            mSrollTextView.startAutoScroll();
        }else {
            rl_magic_headline.setVisibility(View.GONE);
        }

    }

    @Override
    public void getHomeSettingsFailed() {
        // Shows the no-network view in place of the content, and that view retries on tap.
        msRefreshLayout.refreshFinished(0L);
        msRefreshLayout.setClickable(true);
        include_no_network.setVisibility(View.VISIBLE);
        ll_content.setVisibility(View.GONE);
    }

    /**
     * Left empty because mPresenter is assigned directly in initData.
     */
    @Override
    public void setPresenter(EducationHomeContract.Presenter presenter) {

    }
    @Override
    public void OnBannerClick(int position) {


        // position is the slide index, which equals the bannerList index because initBanner builds
        // the slides in that order.
        if (bannerList.get(position).getTarget_type()==1){
            H5Bean requestBean = new H5Bean();
            requestBean.setPage_type("1003");
            requestBean.setHelp_id(bannerList.get(position).getHelp_id());
            IntentUtil.gotoWebView(getActivity(), "", requestBean);
        }else {
            IntentUtil.gotoCommonWebView(getActivity(),bannerList.get(position).getUrl(), "");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops both auto-running animations when the view is torn down; they start again only
        // after the next successful load.
        mSrollTextView.stopAutoScroll();
        mBanner.stopAutoPlay();
    }

    @Override
    public String getDataCurPageName() {
        return "首页-教务";
    }


    private class BannerLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            RequestOptions requestOptions = new RequestOptions();
            // Rounds corners by 6dp via CornerTransform; path is cast to String because initBanner
            // supplies only String paths.
            requestOptions = requestOptions.transforms(new CornerTransform(getActivity(), CommontUtil.dip2px(getActivity(),6)));
            Glide.with(context).load((String) path).apply(requestOptions).into(imageView);
        }
    }


}
