/*
 * Wraps a list of dictation evaluations. The type is ArrayList and not List, so callers must pass
 * an ArrayList to the setter.
 */
package com.mimeria.teacher.entity.model;

import java.util.ArrayList;

public class EvaluateRequestBean {

    private ArrayList<DictationEvaluateBean> evaluate_data;

    public ArrayList<DictationEvaluateBean> getEvaluate_data() {
        return evaluate_data;
    }

    public void setEvaluate_data(ArrayList<DictationEvaluateBean> evaluate_data) {
        this.evaluate_data = evaluate_data;
    }
}
