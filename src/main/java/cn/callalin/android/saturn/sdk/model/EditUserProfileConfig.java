package cn.callalin.android.saturn.sdk.model;

import java.io.Serializable;

/**
 * 编辑用户资料页的设置：itemType 为要隐藏的资料项
 */
public class EditUserProfileConfig implements Serializable {

    public int itemType;
}
