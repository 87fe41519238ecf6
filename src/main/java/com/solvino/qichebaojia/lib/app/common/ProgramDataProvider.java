/*
 * Supplies the mini-program path and image for WeChat friend shares.
 */
package com.solvino.qichebaojia.lib.app.common;

import cn.callalin.android.share.callalin_share_sdk.resource.ShareResource;

public interface ProgramDataProvider {

    String programPath();

    ShareResource shareImage();

}
