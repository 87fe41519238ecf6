package cn.callalin.android.mars.core.api;

/**
 * 携带请求参数的对象：与请求中带 PostField 的字段同名的字段会被拷贝过去
 */
public interface RequestParamParcelable {
}
