/*
 * Generic view contract that lets a presenter of type T be attached.
 */
package com.mimeria.teacher.baseMVP;

public interface BaseView<T> {

    void setPresenter(T presenter);


}
