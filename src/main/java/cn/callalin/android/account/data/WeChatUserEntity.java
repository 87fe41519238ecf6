package cn.callalin.android.account.data;

import java.io.Serializable;

/**
 * 绑定的微信用户信息
 */
public class WeChatUserEntity implements Serializable {
}
