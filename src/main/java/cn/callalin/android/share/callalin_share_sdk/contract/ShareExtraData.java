package cn.callalin.android.share.callalin_share_sdk.contract;

import java.io.Serializable;

/**
 * 随分享附带的渠道专用数据
 */
public interface ShareExtraData extends Serializable {
}
