package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 一份车主认证，接口 car-certificate 的列表项与详情
 */
public class CarVerifyListJsonData implements Serializable {
}
