package cn.callalin.android.share.callalin_share_sdk.resource;

/**
 * 分享附带的资源
 */
public abstract class ShareResource {
}
