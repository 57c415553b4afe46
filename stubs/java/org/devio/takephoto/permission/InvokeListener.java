/*
 * Stand-in for TakePhoto (org.devio.takephoto), which no registry serves: the host's permission
 * check before each call on the bound TakePhoto. See TakePhotoInvocationHandler.
 */
package org.devio.takephoto.permission;

import org.devio.takephoto.model.InvokeParam;

public interface InvokeListener {

    /** @return WAIT to hold the call until the permission answer, anything else to run it now */
    PermissionManager.TPermissionType invoke(InvokeParam invokeParam);
}
