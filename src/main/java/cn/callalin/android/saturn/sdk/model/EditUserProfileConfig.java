package cn.callalin.android.saturn.sdk.model;

import android.os.Bundle;

import java.io.Serializable;

/**
 * 编辑用户资料页的设置：itemType 为要隐藏的资料项
 */
public class EditUserProfileConfig implements Serializable {

    public int itemType;

    private static final String KEY_CONFIG = "__edit_user_profile_config__";

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_CONFIG, this);
        return bundle;
    }

    /**
     * Null when the bundle holds no config.
     */
    public static EditUserProfileConfig fromBundle(Bundle bundle) {
        return (EditUserProfileConfig) bundle.getSerializable(KEY_CONFIG);
    }
}
