/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: the picker as the app
 * calls it. See TakePhotoImpl.
 */
package org.devio.takephoto.app;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import org.devio.takephoto.compress.CompressConfig;
import org.devio.takephoto.model.TResult;

public interface TakePhoto {

    /** Picks up to limit images from the gallery. */
    void onPickMultiple(int limit);

    /** Takes a photo with the camera app, which writes it to outPutUri. */
    void onPickFromCapture(Uri outPutUri);

    /** Picks one image from the documents. */
    void onPickFromDocuments();

    /** Compresses the images picked from now on; showCompressDialog is accepted. */
    void onEnableCompress(CompressConfig config, boolean showCompressDialog);

    void onCreate(Bundle savedInstanceState);

    void onSaveInstanceState(Bundle outState);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    interface TakeResultListener {
        void takeSuccess(TResult result);

        void takeFail(TResult result, String msg);

        void takeCancel();
    }
}
