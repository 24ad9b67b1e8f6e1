/*
 * Receives one Permission, either built as granted here or emitted by RxPermissions.
 */
package com.elsazo.mxsa.base.permission;

import com.tbruyelle.rxpermissions2.Permission;

public interface PermissionCallback {

    void onPermission(Permission permission);

}
