/*
 * Keeps the current login session. That means the user info and account from a tourist login
 * response, plus the business token, user id and tourist flag, which are also persisted through
 * PreferencesUtils. Reads try the in-memory copy first and fall back to the stored preference
 * values. This lets the token, id and flag be read before any login response has arrived in this
 * process. loginAsTouristIfNeeded sends a tourist login when no token exists, and its success
 * handler saves the response. refreshTokenIfNeeded requests a new token and stores it.
 */
package com.cmcm.cmgame.account

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.api.CallbackRegistry
import com.cmcm.cmgame.api.HttpManager
import com.cmcm.cmgame.utils.PreferencesUtils
import request2.RemoteRequest
import user.Account
import user.LoginResponse
import user.RefreshTokenResponse
import user.UserInfo

/**
 * 登录
 */
internal object UserSessionManager {
    private const val TAG = "FunnyGameRequest"

    // 刷新token标志
    private var tokenRefreshPending = false

    /**
     * 获取用户信息
     */
    private var userInfo: UserInfo? = null
    /**
     * Read and written under lock, so a reader gets either null or a reference fully set by
     * saveUserData.
     */
    val userInfoCache: UserInfo?
        get() {
            synchronized(lock) { return userInfo }
        }

    private fun setUserInfoCache(info: UserInfo?) {
        synchronized(lock) { userInfo = info }
    }

    /**
     * 获取账号信息
     */
    private var account: Account? = null
    val accountCache: Account?
        get() {
            synchronized(lock) { return account }
        }

    private fun setAccountCache(value: Account?) {
        synchronized(lock) { account = value }
    }
    /**
     * Shared monitor for userInfo and account. saveUserData holds it while calling the setters,
     * which lock it again; this works because synchronized blocks are reentrant.
     */
    private val lock = Any()

    /**
     * Example: with no cached UserInfo and nothing stored, this returns the empty default, which
     * makes isLoggedIn false.
     */
    fun getBizToken(): String {
        val userInfo = userInfoCache
        return if (userInfo != null)
            userInfo.bizToken
        else
            PreferencesUtils.getString("key_biz_token_cache", "")
    }

    /**
     * 获取用户id
     */
    fun getUserId(): Long {
        val info = userInfoCache
        return if (info != null)
            // With no cached info and nothing stored, the result is 0.
            info.userId
        else
            PreferencesUtils.getLong("key_user_id_cache", 0L.toLong())
    }

    /**
     * 获取是否游客
     */
    private val touristFlag: Int
        get() {
            // Defaults to 1 when nothing is stored. isTourist is therefore false until a cached or
            // stored flag of 0 exists and a token is present.
            val info = userInfoCache
            return if (info != null)
                info.touristFlag
            else
                PreferencesUtils.getInt(
                    "key_tourist_flag_cache",
                    1
                )
        }

    /**
     * 是否登录
     */
    val isLoggedIn: Boolean
        get() = getBizToken().isNotEmpty()

    /**
     * 是否是游客
     */
    val isTourist: Boolean
        get() = isLoggedIn && touristFlag == 0

    fun loginAsTouristIfNeeded() {
        // Login state depends only on a non-empty token. Any stored token, whatever its age,
        // suppresses the tourist login.
        if (!isLoggedIn) {
            requestTouristLogin(createTouristLoginRequest())
        }
    }

    private fun requestTouristLogin(request: RemoteRequest<LoginResponse>) {
        Log.d(TAG, "get tourist account")
        HttpManager.buildRequest()
            .setUrl(ApiUrls.getLoginUrl())
            .send(request)
    }

    private fun createTouristLoginRequest(): RemoteRequest<LoginResponse> {
        // Failures are only logged and never retried. isLoggedIn stays false until another call
        // succeeds.
        return RemoteRequest(LoginResponse::class.java, CallbackRegistry.Callback())
            .setSuccessListener { data: LoginResponse, _: Boolean ->
                saveUserData(data)
            }
            .setErrorListener { _: Int, tr: Exception ->
                Log.e(TAG, "游客登录失败", tr)
            }
    }

    private fun saveUserData(data: LoginResponse) {
        synchronized(lock) {
            // A response with an empty user name is rejected whole. Memory and preferences stay
            // unchanged, and GuidePopupChecker is not notified.
            if (data.userInfo.userName.isEmpty()) {
                Log.e(TAG, "更新用户数据，用户名为空")
            } else {
                // Memory is updated before the preferences, all while the lock is held.
                setUserInfoCache(data.userInfo)
                setAccountCache(data.account)
                PreferencesUtils.putString(
                    "key_biz_token_cache",
                    data.userInfo.bizToken
                )
                PreferencesUtils.putLong(
                    "key_user_id_cache",
                    data.userInfo.userId
                )
                PreferencesUtils.putInt(
                    "key_tourist_flag_cache",
                    data.userInfo.touristFlag
                )
                PreferencesUtils.putBoolean("key_account_is_login", true)
                // Notified only after the session has been saved.
                GuidePopupChecker.onLoginSuccess()
            }
        }
    }

    fun clearAccount() {
        GuidePopupChecker.clear()
    }

    /**
     * 刷新 token
     */
    fun refreshTokenIfNeeded() {
        if (!isLoggedIn) {
            Log.i(TAG, "未登录，不需要刷新token")

            // Once the flag is true, every later call takes the next branch and sends nothing.
            // Example: a first call while logged out sets the flag, so a call made after login
            // sends no refresh.
            tokenRefreshPending = true
        } else if (tokenRefreshPending) {
            Log.i(TAG, "刷新token已完成")
        } else {
            Log.i(TAG, "开始刷新token")

            // The request has already been sent inside createRefreshTokenRequest, and these
            // listeners are attached to the returned object afterwards.
            createRefreshTokenRequest().setSuccessListener { 
                data: RefreshTokenResponse, _: Boolean ->
                if (!TextUtils.isEmpty(data.token)) {
                    saveBizToken(data.token!!)
                }
            }.setErrorListener { type: Int, tr: Exception ->
                Log.e(TAG, "请求刷新token接口异常了 type:$type", tr)
            }.setFinishListener {
                // Set when the finish listener fires, so later calls skip the refresh.
                tokenRefreshPending = true
            }
        }
    }

    private fun createRefreshTokenRequest(): RemoteRequest<RefreshTokenResponse> {
        val request = RemoteRequest(
            RefreshTokenResponse::class.java, CallbackRegistry.Callback()
        )

        HttpManager.buildRequest()
            .setUrl(ApiUrls.getRefreshTokenUrl())
            .send(request)
        return request
    }

    private fun saveBizToken(token: String) {
        // When no UserInfo is cached, only the preference changes. getBizToken still returns the
        // new token in that case, through its fallback.
        userInfoCache?.setBizToken(token)
        PreferencesUtils.putString("key_biz_token_cache", token)
    }
}
