/*
 * Builds one ViewPager page per student answer, showing the answer image, a badge for marking
 * whether a correction is needed, and a link to the question. The image source is chosen from the
 * bean's marked state, its amend state and which paths are set. Tapping a loaded image requests
 * storage permissions and then opens the graffiti screen; tapping an empty one shows a toast.
 * getItemPosition always returns POSITION_NONE, so every notifyDataSetChanged rebuilds all live
 * pages, which is how setList and a new refreshFlag take effect.
 */
package com.mimeria.teacher.homework;

import android.Manifest;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.signature.ObjectKey;
import com.mimeria.teacher.BaseActivity;
import com.mimeria.teacher.R;
import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.HomeworkStudentBeanV3;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.GraffitiManager;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.utils.PermissionUtil;
import com.mimeria.teacher.utils.RoundCornersTransformation;
import com.mimeria.teacher.utils.ToastUtil;

import java.util.List;

public class CorrectHomeworkAdapterV3 extends PagerAdapter {
    /**
     * Holds a Fragment, not a Context. Its context and activity are used for inflating, sizing and
     * navigation, and the fragment itself scopes the Glide loads.
     */
    private Fragment context;
    private List<HomeworkStudentBeanV3> list;

    /**
     * Used as the Glide signature for local-path images only. After the flag changes and the pager
     * is notified, the same local path loads fresh content, while remote URLs keep their plain
     * cache keys.
     */
    private int refreshFlag;

    public int getRefreshFlag() {
        return refreshFlag;
    }

    public void setRefreshFlag(int refreshFlag) {
        this.refreshFlag = refreshFlag;
    }

    public CorrectHomeworkAdapterV3(Fragment context, List<HomeworkStudentBeanV3> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // list must not be null here.
        return list.size();
    }

    public void setList(List<HomeworkStudentBeanV3> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so an identity check is enough.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Every page is reported as changed, so on notifyDataSetChanged the pager destroys and
        // re-instantiates them all instead of keeping the old views.
        return POSITION_NONE;
    }

    private Transformation getTransformation() {
        // The corner radius is 20 dp converted to pixels for the current context and applied to
        // all four corners.
        int p = CommontUtil.dipToPix(context.getContext(), 20);
        return new RoundCornersTransformation(context.getContext(), p, RoundCornersTransformation.CornerType.ALL);
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view is inflated without a parent; addView attaches it at the end.
        View view = LayoutInflater.from(context.getActivity()).inflate(R.layout.correct_homework_viewpager_item, null);
        View question = view.findViewById(R.id.question);
        LinearLayout ll_status = view.findViewById(R.id.ll_status);
        LinearLayout ll_amend_status = view.findViewById(R.id.ll_amend_status);
        ImageView img = (ImageView) view.findViewById(R.id.img);
        ImageView iv_amend_icon = (ImageView) view.findViewById(R.id.iv_amend_icon);
        TextView tv_amend_text = (TextView) view.findViewById(R.id.tv_amend_text);


        // The ll_status block is hidden on every page.
        ll_status.setVisibility(View.GONE);

        final HomeworkStudentBeanV3 answersBean = list.get(position);
        int is_corrected = answersBean.getIs_corrected();
        boolean needLoadPic = false;

        // The badge is hidden for amended answers (is_amended 2, 3 or 4) and for is_corrected 1 or
        // -1. Otherwise it is shown and reflects add_amended.
        if(isAmend(answersBean)){
            ll_amend_status.setVisibility(View.GONE);
        }else {
            if(is_corrected == 1 || is_corrected == -1){  //已批阅
                ll_amend_status.setVisibility(View.GONE);
            }else {
                ll_amend_status.setVisibility(View.VISIBLE);
                // add_amended 0 shows the need-correction style with its icon. Any other value
                // shows the added style with no icon.
                if(answersBean.getAdd_amended() == 0){
                    ll_amend_status.setBackgroundResource(R.drawable.shape_need_correction_bg);
                    iv_amend_icon.setImageResource(R.mipmap.need_correction_icon);
                    tv_amend_text.setText(R.string.string_need_correction);
                    iv_amend_icon.setVisibility(View.VISIBLE);
                }else {
                    ll_amend_status.setBackgroundResource(R.drawable.shape_not_need_amend_bg);
                    iv_amend_icon.setVisibility(View.GONE);
                    tv_amend_text.setText(R.string.string_added_correction);
                }

                ll_amend_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(answersBean.getAdd_amended() == 0){
                            ll_amend_status.setBackgroundResource(R.drawable.shape_not_need_amend_bg);
                            iv_amend_icon.setVisibility(View.GONE);
                            tv_amend_text.setText(R.string.string_added_correction);
                            answersBean.setAdd_amended(1);
                        }else {
                            ll_amend_status.setBackgroundResource(R.drawable.shape_need_correction_bg);
                            iv_amend_icon.setImageResource(R.mipmap.need_correction_icon);
                            tv_amend_text.setText(R.string.string_need_correction);
                            iv_amend_icon.setVisibility(View.VISIBLE);
                            answersBean.setAdd_amended(0);
                        }
                    }
                });
            }
        }

        // Marked answers use the first non-empty of aliyun_path and marked_picture, then
        // amend_img_url for amended answers or answer_img_url otherwise. For example, with both of
        // the first two empty and is_amended 3, amend_img_url is loaded.
        if (answersBean.getIs_marked() == 1) {  //已涂鸦
            String aliyunPath = "";
            if (!TextUtils.isEmpty(answersBean.getAliyun_path())) {
                aliyunPath = answersBean.getAliyun_path();  //优先使用涂鸦图片
            } else if (!TextUtils.isEmpty(answersBean.getMarked_picture())) {
                aliyunPath = answersBean.getMarked_picture();   //使用应用端批改图片
            } else {
                if (isAmend(answersBean)) {   //补交显示阿里云补交图片
                    aliyunPath = answersBean.getAmend_img_url();
                } else {     //否则使用阿里云原图
                    aliyunPath = answersBean.getAnswer_img_url();
                }
            }
            // If even the last choice is empty, the empty image is set and needLoadPic stays
            // false, which later turns taps into a toast.
            if (!TextUtils.isEmpty(aliyunPath)) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.homework_loading)
                        .error(R.mipmap.homework_failed)
                        .fallback(R.mipmap.homework_empty)
                        .transforms(getTransformation());
                Glide.with(context).load(aliyunPath).apply(options).into(img);
                needLoadPic = true;
            } else {
                img.setImageResource(R.mipmap.homework_empty);
            }
        } else if (isAmend(answersBean)) {
            // Unmarked amended answers prefer local_path, then amend_img_url.
            if (!TextUtils.isEmpty(answersBean.getLocal_path())) { //补交作业优先显示本地图片,不存在显示阿里云路径
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.homework_loading)
                        .error(R.mipmap.homework_failed)
                        .fallback(R.mipmap.homework_empty)
                        .transforms(getTransformation())
                        .signature(new ObjectKey(String.valueOf(refreshFlag)));
                Glide.with(context).load(answersBean.getLocal_path()).apply(options).into(img);
                needLoadPic = true;
            } else if (!TextUtils.isEmpty(answersBean.getAmend_img_url())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.homework_loading)
                        .error(R.mipmap.homework_failed)
                        .fallback(R.mipmap.homework_empty)
                        .transforms(getTransformation());
                Glide.with(context).load(answersBean.getAmend_img_url()).apply(options).into(img);
                needLoadPic = true;
            } else {
                img.setImageResource(R.mipmap.homework_empty);
            }
        } else {
            // Answers that are neither marked nor amended prefer local_path, then answer_img_url.
            if (!TextUtils.isEmpty(answersBean.getLocal_path())) { //本地图片路径优先
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.homework_loading)
                        .error(R.mipmap.homework_failed)
                        .fallback(R.mipmap.homework_empty)
                        .transforms(getTransformation())
                        .signature(new ObjectKey(String.valueOf(refreshFlag)));
                Glide.with(context).load(answersBean.getLocal_path()).apply(options).into(img);
                needLoadPic = true;
            } else if (!TextUtils.isEmpty(answersBean.getAnswer_img_url())) {
                RequestOptions options = new RequestOptions();
                options.placeholder(R.mipmap.homework_loading)
                        .error(R.mipmap.homework_failed)
                        .fallback(R.mipmap.homework_empty)
                        .transforms(getTransformation());
                Glide.with(context).load(answersBean.getAnswer_img_url()).apply(options).into(img);
                needLoadPic = true;
            } else {
                img.setImageResource(R.mipmap.homework_empty);
            }
        }


        question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                H5Bean bean = new H5Bean();
                bean.setClass_id("");
                // Read at click time from the current list field, using the position captured when
                // the page was built.
                bean.setQuestionId(list.get(position).getQuestion_id());
                bean.setAssignment_id("");
                bean.setLesson_id("");
                bean.setPage_type("6");
                bean.setStu_id("");
                IntentUtil.gotoWebView(context.getActivity(), "题目", bean);
            }
        });
        // needLoadPic being true means some path was non-empty, not that the image actually
        // loaded.
        if (needLoadPic) {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 1: 涂鸦查看, 2: 普通查看
                    final int finalType = list.get(position).getIs_marked() == 1 ? 1 : 2;
                    // This call runs before the permission request, so it happens even if
                    // permissions are then denied.
                    GraffitiManager.creat().creatGraffitiPath(context.getContext());
                    // On success the graffiti screen opens. onFail is empty, so a denial leaves
                    // the page as it was.
                    PermissionUtil.requestPermission(((BaseActivity) context.getActivity()), new PermissionUtil.PermissionRequest() {
                        @Override
                        public void onSuccess() {
                            // Path priority matches the displayed image, and the current time in
                            // milliseconds is passed as a string for the second argument.
                            if (finalType == 1) {   //涂鸦, 优先使用批改图片,  不存在则使用普通图片打开, 但可能无法加载
                                if (!TextUtils.isEmpty(list.get(position).getAliyun_path())) {
                                    IntentUtil.gotoGraffiti(context, list.get(position).getAliyun_path(), String.valueOf(System.currentTimeMillis()), finalType); //优先使用涂鸦过的路径
                                } else if(!TextUtils.isEmpty(list.get(position).getMarked_picture())){
                                    IntentUtil.gotoGraffiti(context, list.get(position).getMarked_picture(), String.valueOf(System.currentTimeMillis()), finalType); //其次使用应用端批改图片
                                } else {
                                    IntentUtil.gotoGraffiti(context, isAmend(answersBean) ? list.get(position).getAmend_img_url() : list.get(position).getAnswer_img_url(), String.valueOf(System.currentTimeMillis()), finalType);
                                }
                            } else if (finalType == 2) {
                                // For unmarked answers, the URL is chosen by amend state alone,
                                // and that same URL is passed as both path arguments.
                                IntentUtil.gotoGraffiti(context, isAmend(answersBean) ? list.get(position).getAmend_img_url() : list.get(position).getAnswer_img_url(), isAmend(answersBean) ? list.get(position).getAmend_img_url() : list.get(position).getAnswer_img_url(), finalType);
                            }
                        }

                        @Override
                        public void onFail(List<String> deniedPermissions) {

                        }
                    }, false, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
        } else {
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The toast tells the teacher that the student did not answer this question.
                    ToastUtil.showShortToast(context.getContext(), "该学生没有作答此题");
                }
            });
        }
        // The page view is attached to the container and returned as its own key, matching
        // isViewFromObject.
        container.addView(view);
        return view;
    }

    private boolean isAmend(HomeworkStudentBeanV3 answer) {
        // is_amended values 2, 3 and 4 count as amended; any other value does not.
        return answer.getIs_amended() == 3 
                || answer.getIs_amended() == 2 
                || answer.getIs_amended() == 4;
    }
}
