/*
 * Models one event-tracking record. Instances come only from newInstance, which fills action,
 * model_name and app_type. sdk_version, user_id and act_time stay unset until their setters are
 * called, and sdk_type starts at 2.
 */
package com.mimeria.teacher.entity.model.erp;

import java.io.Serializable;

/**
 * @description:埋点数据bean
 */

public class BuridPointBean implements Serializable {

    /**
     * Preset, so each record carries this value even if setSdk_type is never called.
     */
    private int sdk_type = 2;
    private String sdk_version;
    private int user_id;
    private String act_time;
    private int action;
    private String model_name;

    public String getModel_name() {
        return model_name;
    }

    public void setModel_name(String model_name) {
        this.model_name = model_name;
    }

    public int getApp_type() {
        return app_type;
    }

    public void setApp_type(int app_type) {
        this.app_type = app_type;
    }

    /**
     * Declared below its own accessors; field order in a Java class does not affect access, so the
     * getters above work regardless.
     */
    private int app_type;

    /**
     * Private, so outside code can create a record only through newInstance.
     */
    private BuridPointBean(int action, String model_name, int app_type) {
        this.action = action;
        this.model_name = model_name;
        this.app_type = app_type;
    }

    public static BuridPointBean newInstance(int action, String model_name, int app_type){
        return new BuridPointBean(action,model_name,app_type);
    }


    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public int getSdk_type() {
        return sdk_type;
    }

    public String getSdk_version() {
        return sdk_version;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getAct_time() {
        return act_time;
    }

    public void setSdk_type(int sdk_type) {
        this.sdk_type = sdk_type;
    }

    public void setSdk_version(String sdk_version) {
        this.sdk_version = sdk_version;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setAct_time(String act_time) {
        this.act_time = act_time;
    }
}
