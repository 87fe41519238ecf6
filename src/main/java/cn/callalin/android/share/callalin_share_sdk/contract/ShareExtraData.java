package cn.callalin.android.share.callalin_share_sdk.contract;

import android.os.Parcelable;

/**
 * 随分享附带的渠道专用数据
 */
public interface ShareExtraData extends Parcelable {
}
