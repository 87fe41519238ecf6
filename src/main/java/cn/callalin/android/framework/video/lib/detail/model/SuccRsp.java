package cn.callalin.android.framework.video.lib.detail.model;

/**
 * 只表示成败的应答
 */
public class SuccRsp {

    public boolean succ;
}
