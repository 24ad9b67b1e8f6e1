package com.elsazo.mxsa.modules.update;

/**
 * The request code of the system page that lets the app install packages.
 */
public class UpdateHelper {

    public static final int REQUEST_CODE_INSTALL = 2020;
}
