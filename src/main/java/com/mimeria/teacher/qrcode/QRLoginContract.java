/*
 * Pairs the login page's View callbacks with the Presenter requests that produce them, for three
 * flows: a plain scanned string, the AI class code and the dual-teacher AI code. Each Phoenix
 * request has a success callback and a failure callback that carries a message, while the plain
 * requests report through the layout setters.
 */
package com.mimeria.teacher.qrcode;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixAIQrRequest;
import com.mimeria.teacher.entity.model.PhoenixQrConfirmRequest;
import com.mimeria.teacher.entity.model.PhoenixQrResultBean;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrConfirmResult;
import com.mimeria.teacher.entity.model.PhoenixTeacherAIQrRequest;
import com.mimeria.teacher.entity.model.QrScannerStatusBean;

/**
 * 扫码跳转登录contract
 */

public class QRLoginContract {
    /**
     * Implemented by QRLoginActivity; each callback sets the page state that its button handlers
     * read next.
     */
    interface View extends BaseView<QRLoginContract.Presenter> {
        /**
         * 扫描成功未确定登录的页面
         */
        void setScanneredView();

        /**
         * 确定登录成功，成功表现和失败表现在这里设置
         */
        void setLoginedView(QrScannerStatusBean qrscannerStatusBean);

        /**
         * 取消登录后的页面表现
         */
        void  cancelQrLogin();

        /**
         * 二维码出错的页面表现
         */

        void setErrorView();

        // phoenix AI班
        // AI班的扫码结果查询
        void phoenixAIStatusSuccess(PhoenixQrResultBean bean);

        void phoenixAIStatusInvalid(String msg);

        // AI班登录
        void phoenixAILoginSuccess(PhoenixAIQrConfirmResult phoenixQrResultBean);

        /**
         * Covers failure of both the confirm and the cancel, since both are sent through
         * getPhoenixAILogin.
         */
        void phoenixAILoginFail(String msg);

        // 双师AI 扫码结果查询
        void phoenixTeacherAIStatusSuccess(PhoenixQrResultBean bean);

        void phoenixTeacherAIStatusInvalid(String msg);

        // 双师AI 登录
        void phoenixTeacherAILoginSuccess(PhoenixTeacherAIQrConfirmResult phoenixQrResultBean);

        void phoenixTeacherAILoginFail(String msg);

    }

    /**
     * Every plain method takes the raw scanned text, while the Phoenix methods take request beans
     * the page builds from the parsed scan.
     */
    interface Presenter extends  BasePresenter{
        /**
         * 获取二维码当前状态，显示不同的表现面
         */
        void getScannerStatus(String qrstr);

        /**
         * 确定登录
         */
        void QrLogin( String qrstr);

        /**
         * 取消确定登录
         */
        void cancelQrLogin( String qrstr);

        /**
         * 退出登录
         */
        void exitQrLogin( String qrstr);

        // phoenix AI班
        // AI班的扫码结果查询
        void getPhoenixAIStatus(PhoenixAIQrRequest request);

        // AI班扫码动作
        void getPhoenixAILogin(PhoenixAIQrConfirmRequest request);


        // 双师AI 扫码结果查询
        void getPhoenixTeacherAIStatus(PhoenixTeacherAIQrRequest request);

        //  双师AI 扫码动作
        void getPhoenixTeacherAILogin(PhoenixQrConfirmRequest request);
    }
}
