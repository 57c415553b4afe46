/*
 * Builds a BaseLogInfo for the teacher app, filled in from the current HTTP token and, when a
 * login user exists, that user's phone, name and id. The school id and name are added only when
 * the user has a school. The request constructor also records a request's URL and method. The
 * four-argument constructor adds a behavior type, identifier and message. The overrides supply the
 * user agent, app type, version and environment.
 */
package com.mimeria.teacher.log;

import android.text.TextUtils;

import com.mimeria.log.bean.BaseLogInfo;
import com.mimeria.talnet.HttpUtil;
import com.mimeria.teacher.entity.model.LoginResultBean;
import com.mimeria.teacher.utils.CommontUtil;

import okhttp3.Request;

public class LogInfo extends BaseLogInfo {

    public LogInfo(String behaviorName) {
        super(behaviorName);
        setUserToken(HttpUtil.getToken());
        LoginResultBean.UserBean logUserBean = CommontUtil.getLoginUserBean();
        if (logUserBean != null) {
            // The id is turned into text by appending an empty string; a user with no school still
            // gets these user fields.
            setUserLog(logUserBean.getTelephone(), logUserBean.getName(), logUserBean.getId() + "");
            if (logUserBean.getSchool() != null) {
                setUserSchoolLog(logUserBean.getSchool().getId() + "", logUserBean.getSchool().getName());
            }
        }
    }

    public LogInfo(String behaviorName, Request request) {
        this(behaviorName);
        getChainRequestInfo(request);
    }

    public LogInfo(String behaviorName, String behaviorType, String behaviorIdentify, String misc) {
        this(behaviorName);
        setBehaviorLog(behaviorType, behaviorIdentify);
        setBehaviorMsg(misc);
    }

    @Override
    protected String getLogUserAgent() {
        return HttpUtil.getUA();
    }

    @Override
    protected String getLogAppType() {
        return "1";
    }

    @Override
    protected String getLogAppVersion() {
        return "4.5.6";
    }

    @Override
    protected String getLogEnvironment() {
        // The tested value is a non-empty literal, so this returns "online" every time.
        if (!TextUtils.isEmpty("ms_tutor_pro_android")) {
            return "online";
        } else {
            return null;
        }
    }

    /**
     * A null request is skipped; otherwise the full URL text and the HTTP method are recorded.
     */
    private void getChainRequestInfo(Request request) {
        if (request != null) {
            String httpRequest = String.valueOf(request.url());
            String method = request.method();
            setHttpRequestLog(httpRequest, method);
        }
    }
}
