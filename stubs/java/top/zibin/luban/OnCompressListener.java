/*
 * Stand-in for Luban (top.zibin.luban), which no registry serves. See Luban.
 */
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {

    /** Before the first image is read. */
    void onStart();

    /** Once per image, with its compressed copy (or the image itself when it is small enough). */
    void onSuccess(File file);

    void onError(Throwable e);
}
