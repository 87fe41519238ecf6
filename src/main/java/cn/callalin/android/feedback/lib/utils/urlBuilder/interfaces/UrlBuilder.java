/*
 * Declares the stages of building a Url object (reset, setPath, setParams, finish and build), and
 * as a UrlPart it can be handed around like the other parts.
 */
package cn.callalin.android.feedback.lib.utils.urlBuilder.interfaces;

import cn.callalin.android.mars.core.api.urlBuilder.vo.Url;

public interface UrlBuilder<T extends Url> extends UrlPart {

    public void reset();// 准备新Url的相关的数据，清空之前使用的数据

    public T build();//构造Url对象

    public void setParams();// 设置Params

    public void setPath();//处理Path

    public void finish();// 结束收尾
}
