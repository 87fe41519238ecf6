package cn.callalin.android.account;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import cn.callalin.android.account.activity.AuthRealNameActivity;
import cn.callalin.android.account.activity.LoginSmsActivity;
import cn.callalin.android.account.api.AccountApi;
import cn.callalin.android.account.api.data.CheckType;
import cn.callalin.android.account.api.data.Gender;
import cn.callalin.android.account.data.AuthUser;
import cn.callalin.android.account.data.LoginSmsModel;
import cn.callalin.android.core.config.CallalinConfig;
import login.AccountLoginListener;
import account.thirdlogin.ThirdLoginHelper;
import login.LoginCallback;

/**
 * 账号管理: 当前登录用户 (保存在本地), 登录、退出, 以及登录状态变化的通知
 */
public class AccountManager {

    public static final String ACTION_LOGINED = "cn.callalin.android.account.ACTION_LOGINED";
    public static final String ACTION_LOGOUT = "cn.callalin.android.account.ACTION_LOGOUT";
    public static final String ACTION_LOGIN_CANCELED = "cn.callalin.android.account.ACTION_LOGIN_CANCELED";
    public static final String ACTION_PROFILE_UPDATE = "cn.callalin.android.account.ACTION_PROFILE_UPDATE";
    public static final String EXTRA_DATA = "__account_login_extra_data__";

    private static final String PREFS_NAME = "callalin_account";
    private static final String KEY_CALLALIN_ID = "callalinId";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_AUTH_TOKEN = "authToken";
    private static final String KEY_NICKNAME = "nickname";
    private static final String KEY_AVATAR = "avatar";
    private static final String KEY_PHONE = "phone";
    private static final String KEY_GENDER = "gender";
    private static final String KEY_CERTIFIED = "certified";
    private static final String KEY_WEIXIN_BOUND = "weixinBound";

    private static final AccountManager INSTANCE = new AccountManager();

    /** 以弱引用保存, 调用方不再持有监听器后自动失效 */
    private final List<WeakReference<AccountLoginListener>> listeners = new ArrayList<>();
    private final AccountApi accountApi = new AccountApi();
    private AuthUser currentUser;
    private boolean loaded;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public AccountApi getAccountApi() {
        return accountApi;
    }

    public synchronized AuthUser getCurrentUser() {
        if (!loaded) {
            currentUser = readUser();
            loaded = true;
        }
        return currentUser;
    }

    public boolean isLogin() {
        return getCurrentUser() != null;
    }

    public boolean isWeixinBound() {
        AuthUser user = getCurrentUser();
        return user != null && user.isWeixinBound();
    }

    /**
     * 打开短信登录页; 已登录时不做任何事
     */
    public void login(Context context, LoginSmsModel model) {
        if (isLogin() || context == null) {
            return;
        }
        LoginSmsActivity.start(context, model);
    }

    public void login(Context context, CheckType checkType, String from) {
        login(context, new LoginSmsModel(from).setCheckType(checkType));
    }

    public void loginWithWeChat(Activity activity, LoginCallback callback) {
        ThirdLoginHelper.INSTANCE.loginWithWechat(activity, callback);
    }

    /**
     * 以新登录的用户替换当前用户, 并通知登录成功
     */
    public void saveAuthUser(AuthUser user) {
        saveAuthUser(user, null);
    }

    /**
     * extraData: 调用方打开登录页时给的数据, 随登录成功的广播带回
     */
    public void saveAuthUser(AuthUser user, String extraData) {
        if (user == null) {
            return;
        }
        synchronized (this) {
            writeUser(user);
            currentUser = user;
            loaded = true;
        }
        for (AccountLoginListener listener : liveListeners()) {
            listener.onLoginSucceed(user);
        }
        sendAccountBroadcast(ACTION_LOGINED, extraData);
    }

    /**
     * 更新当前用户的资料, 并通知资料已更新
     */
    public void updateUser(AuthUser user) {
        if (user == null) {
            return;
        }
        synchronized (this) {
            writeUser(user);
            currentUser = user;
            loaded = true;
        }
        for (AccountLoginListener listener : liveListeners()) {
            listener.onUpdateUserSucceed(user);
            if (user.isCertified()) {
                listener.onAccountVerified(user);
            }
        }
        sendAccountBroadcast(ACTION_PROFILE_UPDATE, null);
    }

    public void logout() {
        AuthUser user;
        synchronized (this) {
            user = getCurrentUser();
            currentUser = null;
            prefs().edit().clear().apply();
        }
        if (user != null) {
            for (AccountLoginListener listener : liveListeners()) {
                listener.onLogout(user);
            }
            sendAccountBroadcast(ACTION_LOGOUT, null);
        }
    }

    /**
     * 当前用户未实名认证时打开实名认证页
     */
    public void checkRealName(Activity activity) {
        AuthUser user = getCurrentUser();
        if (user != null && !user.isCertified()) {
            startCertification(activity, false, null);
        }
    }

    /**
     * 打开实名认证页; 认证成功后以 actionName 发出广播 (不为空时)
     */
    public void startCertification(Activity activity, boolean updateMode, String actionName) {
        if (activity != null) {
            AuthRealNameActivity.start(activity, updateMode, actionName);
        }
    }

    /**
     * 以短信验证新手机号, 验证后新手机号成为当前用户的手机号
     */
    public void changePhoneNumber(Activity activity, int requestCode) {
        if (activity != null) {
            LoginSmsActivity.startForResult(activity, new LoginSmsModel("更换手机号"), requestCode);
        }
    }

    public void addLoginListener(AccountLoginListener listener) {
        synchronized (listeners) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    public void removeLoginListener(AccountLoginListener listener) {
        synchronized (listeners) {
            Iterator<WeakReference<AccountLoginListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountLoginListener item = iterator.next().get();
                if (item == null || item == listener) {
                    iterator.remove();
                }
            }
        }
    }

    void notifyLoginCancelled() {
        if (isLogin()) {
            return;
        }
        for (AccountLoginListener listener : liveListeners()) {
            listener.onLoginCancelled();
        }
        sendAccountBroadcast(ACTION_LOGIN_CANCELED, null);
    }

    /**
     * 登录状态的广播: 接收方有的注册在系统上, 有的注册在 LocalBroadcastManager 上, 两处都发
     */
    private static void sendAccountBroadcast(String action, String extraData) {
        Intent intent = new Intent(action);
        intent.setPackage(CallalinConfig.getContext().getPackageName());
        if (extraData != null) {
            intent.putExtra(EXTRA_DATA, extraData);
        }
        CallalinConfig.getContext().sendBroadcast(intent);
        CallalinConfig.getBroadcastManager().sendBroadcast(intent);
    }

    private List<AccountLoginListener> liveListeners() {
        List<AccountLoginListener> result = new ArrayList<>();
        synchronized (listeners) {
            Iterator<WeakReference<AccountLoginListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                AccountLoginListener listener = iterator.next().get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    result.add(listener);
                }
            }
        }
        return result;
    }

    private static SharedPreferences prefs() {
        return CallalinConfig.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    private static AuthUser readUser() {
        SharedPreferences prefs = prefs();
        String token = prefs.getString(KEY_AUTH_TOKEN, null);
        if (token == null) {
            return null;
        }
        AuthUser user = new AuthUser();
        user.setAuthToken(token);
        user.setCallalinId(prefs.getString(KEY_CALLALIN_ID, null));
        user.setUserId(prefs.getString(KEY_USER_ID, null));
        user.setNickname(prefs.getString(KEY_NICKNAME, null));
        user.setAvatar(prefs.getString(KEY_AVATAR, null));
        user.setPhone(prefs.getString(KEY_PHONE, null));
        user.setGender(Gender.from(prefs.getString(KEY_GENDER, null)));
        user.setCertified(prefs.getBoolean(KEY_CERTIFIED, false));
        user.setWeixinBound(prefs.getBoolean(KEY_WEIXIN_BOUND, false));
        return user;
    }

    private static void writeUser(AuthUser user) {
        prefs().edit()
                .putString(KEY_AUTH_TOKEN, user.getAuthToken())
                .putString(KEY_CALLALIN_ID, user.getCallalinId())
                .putString(KEY_USER_ID, user.getUserId())
                .putString(KEY_NICKNAME, user.getNickname())
                .putString(KEY_AVATAR, user.getAvatar())
                .putString(KEY_PHONE, user.getPhone())
                .putString(KEY_GENDER, user.getGender() == null ? null : user.getGender().name())
                .putBoolean(KEY_CERTIFIED, user.isCertified())
                .putBoolean(KEY_WEIXIN_BOUND, user.isWeixinBound())
                .apply();
    }
}
