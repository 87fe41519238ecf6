package cn.callalin.android.account.api.data;

import cn.callalin.android.account.data.AuthUser;

/**
 * 服务端返回的用户信息
 */
public class UserInfoResponse extends AuthUser {
}
