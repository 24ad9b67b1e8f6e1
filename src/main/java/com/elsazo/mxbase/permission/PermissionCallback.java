/*
 * Receives the outcome of each permission request as an RxPermissions Permission.
 */
package com.elsazo.mxbase.permission;

import com.tbruyelle.rxpermissions2.Permission;

public interface PermissionCallback {

    void onPermissionResult(Permission permission);
}
