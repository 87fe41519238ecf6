package cn.callalin.android.feedback.lib.utils.urlBuilder.interfaces;

/**
 * 组成地址的一部分
 */
public interface UrlPart {
}
