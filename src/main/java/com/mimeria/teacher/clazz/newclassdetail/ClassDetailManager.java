/*
 * Turns a tap on an operation item into navigation. The item's numeric id picks a target, and the
 * class detail stored earlier supplies the ids that target needs. Some targets are native screens
 * opened through IntentUtil or an activity's Start method. The others are web pages described by
 * an H5Bean that carries a page type string and a class id, opened through either
 * IntentUtil.gotoWebView or MsWebActivityActivity.Start. setClassDetailBean must be called before
 * onAdapterClickARouter, because every handled id reads classDetailBean.
 */
package com.mimeria.teacher.clazz.newclassdetail;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.mimeria.teacher.entity.model.H5Bean;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.learn.LearningStudentListActivity;
import com.mimeria.teacher.utils.CommontUtil;
import com.mimeria.teacher.utils.FeedBackUtil;
import com.mimeria.teacher.utils.IntentUtil;
import com.mimeria.teacher.web.MsWebActivityActivity;

public class ClassDetailManager {

    private Context mContext;
    /**
     * Supplies org_class_id for every target and, for some ids, live_class_id, base_class_id,
     * course_type and type. Each set call replaces the whole object.
     */
    private NewClassDetailBean classDetailBean;
    public ClassDetailManager(Context context) {
        mContext = context;
    }

    public void setClassDetailBean(NewClassDetailBean detailBeans) {
        this.classDetailBean = detailBeans;
    }

    /**
     * The view argument is not read. Ids with no case, such as 0 or 19, fall through the switch
     * and nothing happens.
     */
    public void onAdapterClickARouter(View view, NewClassDetailBean.OperationListBean.ItemsBean itemsBean) {
        switch (itemsBean.getId()) {
            case 1://课业素材
                IntentUtil.gotoCourseMaterial(mContext, classDetailBean.getOrg_class_id(), classDetailBean.getCourse_type());
                break;
            case 2://学员列表
                // Opens the same activity as id 6, which passes 1 instead of 2 as the final
                // argument.
                LearningStudentListActivity.Start(mContext, classDetailBean.getOrg_class_id(), 2);
                break;
            case 3://进课度
                IntentUtil.gotoClassProcess(mContext, classDetailBean.getOrg_class_id());
                break;
            case 4://预估续报详情
                H5Bean h5Bean4 = new H5Bean();
                h5Bean4.setPage_type("9003");
                h5Bean4.setOrg_class_id(classDetailBean.getOrg_class_id());
                // Reads the logged-in user to fill the account and organization fields. If school
                // is null, the organization name stays "" but the school id is still copied.
                LoginResultBean.UserBean user4 = CommontUtil.getLoginUser().getUser();
                String organizationName4 = "";
                if (user4.getSchool() != null) {
                    organizationName4 = user4.getSchool().getShort_name();
                }
                h5Bean4.setOrganization_id(user4.getSchool_id());
                h5Bean4.setOrganization_name(organizationName4);
                h5Bean4.setAccount_name(user4.getName());
                // Appending "" turns the user id into its text form, as the bean's account id
                // setter takes a string here.
                h5Bean4.setAccount_id(user4.getId() + "");
                h5Bean4.setAccount_type(user4.getRole_name());
                h5Bean4.setAccount_tel(user4.getTelephone());
                h5Bean4.setEdition(CommontUtil.getAppVersionName(mContext));
                // This page gets its title from the gotoWebView argument. Id 5 instead puts the
                // title inside the bean and also sets the role id, which this case leaves unset.
                IntentUtil.gotoWebView(mContext, "班级续报预估详情", h5Bean4);
                break;
            case 5://预习提醒
                H5Bean h5Bean5 = new H5Bean();
                h5Bean5.setPage_type("5021");
                h5Bean5.showOriginalTitleBar(true);
                h5Bean5.setOrg_class_id(classDetailBean.getOrg_class_id());
                h5Bean5.setTitle("预习提醒");
                LoginResultBean.UserBean user5 = CommontUtil.getLoginUser().getUser();
                String organizationName5 = "";
                if (user5.getSchool() != null) {
                    organizationName5 = user5.getSchool().getShort_name();
                }
                h5Bean5.setOrganization_id(user5.getSchool_id());
                h5Bean5.setOrganization_name(organizationName5);
                h5Bean5.setAccount_name(user5.getName());
                h5Bean5.setAccount_id(user5.getId() + "");
                h5Bean5.setAccount_type(user5.getRole_name());
                h5Bean5.setAccount_tel(user5.getTelephone());
                h5Bean5.setRole_id(user5.getRole_id());
                h5Bean5.setEdition(CommontUtil.getAppVersionName(mContext));
                MsWebActivityActivity.Start(mContext, h5Bean5);
                break;
            case 6://学习情况
                LearningStudentListActivity.Start(mContext, classDetailBean.getOrg_class_id(), 1);
                break;
            case 7://班级作业详情
                H5Bean h5Bean7 = new H5Bean();
                h5Bean7.setPage_type("5026");
                h5Bean7.setTitle("班级作业详情");
                h5Bean7.setOrg_class_id(classDetailBean.getOrg_class_id());
                h5Bean7.showOriginalTitleBar(true);
                MsWebActivityActivity.Start(mContext, h5Bean7);
                break;
            case 8: //听写批改
                // The only case that forwards the tapped item's own name, along with both class
                // ids and two fixed zeros.
                IntentUtil.gotoDictionMark(mContext, classDetailBean.getOrg_class_id(), classDetailBean.getLive_class_id(), 0, 0, itemsBean.getName());
                break;
            case 9://进课度
                // Ids 3 and 9 take the same action.
                IntentUtil.gotoClassProcess(mContext, classDetailBean.getOrg_class_id());
                break;
            case 10://限时特卖
                H5Bean h5Bean10 = new H5Bean();
                h5Bean10.setPage_type("5013");
                // class_id takes text, so the int id is concatenated, for example 1024 becomes
                // "1024". Id 14 builds its three ids the same way.
                h5Bean10.setClass_id("" + classDetailBean.getOrg_class_id());
                IntentUtil.gotoWebView(mContext, "", h5Bean10);
                break;
            case 11://导学任务
                IntentUtil.gotoTeachclassTask(mContext, classDetailBean.getOrg_class_id());
                break;
            case 12://班级考勤
                IntentUtil.gotoAttendanceLesson(mContext, classDetailBean.getOrg_class_id(), false, null);
                break;
            case 13://课次列表
                // The singleton's feedback data is cleared before the lesson list opens, so that
                // screen does not start from data left by an earlier visit.
                FeedBackUtil.getInstance().clearFeedBackData();
                // The cast requires mContext to be an Activity when id 13 is tapped; with any
                // other Context it throws ClassCastException.
                IntentUtil.gotoLessonList((Activity) mContext, 2, classDetailBean.getOrg_class_id(), classDetailBean.getLive_class_id(), classDetailBean.getCourse_type(), classDetailBean.getType());
                break;
            case 14://班级排行
                H5Bean h5Bean14 = new H5Bean();
                h5Bean14.setPage_type("2001");
                h5Bean14.setBase_class_id("" + classDetailBean.getBase_class_id());
                h5Bean14.setCourse_type("" + classDetailBean.getCourse_type());
                h5Bean14.setClass_id("" + classDetailBean.getOrg_class_id());
                IntentUtil.gotoWebView(mContext, "", h5Bean14);
                break;
            case 15: //听写做得好
                // This target takes the class id as a string, as does the one for id 16.
                IntentUtil.gotoDictationList(mContext, classDetailBean.getOrg_class_id() + "");
                break;
            case 16://班级动态
                IntentUtil.gotoClassTrends(mContext, classDetailBean.getOrg_class_id() + "");
                break;
            case 17://音频资料
                H5Bean h5Bean17 = new H5Bean();
                h5Bean17.setTitle("音频资料");
                h5Bean17.setPage_type("5029");
                h5Bean17.setOrg_class_id(classDetailBean.getOrg_class_id());
                MsWebActivityActivity.Start(mContext, h5Bean17);
                break;
            case 18://导学TV
                H5Bean h5Bean18 = new H5Bean();
                h5Bean18.setTitle("导学TV");
                h5Bean18.setPage_type("5027");
                h5Bean18.setOrg_class_id(classDetailBean.getOrg_class_id());
                MsWebActivityActivity.Start(mContext, h5Bean18);
                break;
        }
    }
}
