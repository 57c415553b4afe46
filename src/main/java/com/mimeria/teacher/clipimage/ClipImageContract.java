/*
 * Declares the view and presenter interfaces for the crop screen, the view setting source type and
 * image.
 */
package com.mimeria.teacher.clipimage;

import android.net.Uri;

import com.mimeria.teacher.baseMVP.BasePresenter;
import com.mimeria.teacher.baseMVP.BaseView;

public class ClipImageContract {

    interface View extends BaseView<Present> {
        void setType(int type);
        void setImageSrc(Uri uri, String path);
    }

    interface Present extends BasePresenter{

    }
}
