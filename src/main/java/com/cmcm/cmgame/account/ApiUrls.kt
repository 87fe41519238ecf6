/*
 * Holds the backend addresses for account calls, each built by appending a fixed path to the base
 * address from AppContextProvider. Only the tourist-login and refresh-token addresses can be read
 * from outside, through the two getters, and UserSessionManager uses them for its login and
 * token-refresh requests. Every property is computed once, when the object is first accessed. The
 * base address must therefore be available by then, and a later change to it is not picked up by
 * any of these strings.
 */
package com.cmcm.cmgame.account

import com.cmcm.cmgame.util.AppContextProvider

/**
 * All property initializers run together during the object's one-time initialization. If
 * getBaseUrl throws there, the object fails to initialize, and the getters cannot be used
 * afterwards.
 */
internal object ApiUrls {
    /**
     * 游客登录
     */
    fun getLoginUrl(): String {
        // Returns the string stored at initialization rather than rebuilding it, so it reflects
        // the base address as it was at first access. UserSessionManager.requestTouristLogin sends
        // its tourist login request to this address.
        return touristLoginUrl
    }

    /**
     * 刷新token
     */
    fun getRefreshTokenUrl(): String {
        // Returns the same fixed string on every call. It is the target of the request that
        // UserSessionManager.createRefreshTokenRequest sends.
        return refreshTokenUrl
    }

    /**
     * Built by plain concatenation with no separator handling, so the base address and the path
     * are joined exactly as they are.
     */
    private val touristLoginUrl = AppContextProvider.getBaseUrl() + "/xyx_sdk/user/tourist_login"

    // 登录
    private val loginUrl = AppContextProvider.getBaseUrl() + "/user/login"

    // 退出登录
    private val logoutUrl = AppContextProvider.getBaseUrl() + "/user/logout"

    // 拉取用户信息
    private val userInfoUrl = AppContextProvider.getBaseUrl() + "/user/info"

    // 验证申请
    private val verifyApplyUrl = AppContextProvider.getBaseUrl() + "/verify/apply"

    // 每日签到
    private val dayCheckUrl = AppContextProvider.getBaseUrl() + "/checkin/day_check"

    private val getGuestUrl = AppContextProvider.getBaseUrl() + "/checkin/get_guest"

    private val alreadyCheckUrl = AppContextProvider.getBaseUrl() + "/checkin/already_check"

    // 上报游戏体验时长
    private val playTimeReportUrl =
        AppContextProvider.getBaseUrl() + "/game/report/play_time"

    // 发送验证码
    private val sendVerifyCodeUrl =
        AppContextProvider.getBaseUrl() + "/user/send_verify_code"

    // 领取好友邀请奖励
    private val inviteRewardUrl =
        AppContextProvider.getBaseUrl() + "/invite_rank/get_invite_reward"

    // 拉取好友邀请收益
    private val harvestInfoUrl =
        AppContextProvider.getBaseUrl() + "/friend/harvest_info"

    // 领取好友邀请收益
    private val harvestUrl =
        AppContextProvider.getBaseUrl() + "/friend/harvest"

    // 刷新token
    private val refreshTokenUrl =
        AppContextProvider.getBaseUrl() + "/xyx_sdk/user/refresh_token"

    // 绑定帐号
    private val bindUrl = AppContextProvider.getBaseUrl() + "/user/bind"

    // 绑定帐号
    private val bindV2Url = AppContextProvider.getBaseUrl() + "/user/bind/v2"

    // 强制绑定帐号
    private val forceBindUrl = AppContextProvider.getBaseUrl() + "/user/force_bind"

    // 商品列表
    private val payMapUrl = AppContextProvider.getBaseUrl() + "/aixpay/pay_map"

    // 商品列表
    private val payMapV1Url = AppContextProvider.getBaseUrl() + "/aixpay/v1/pay_map"

    // 微信支付记录
    private val wxPayToRecordUrl =
        AppContextProvider.getBaseUrl() + "/aixpay/wxpaytorecord"

    // 商品下单
    private val wxPayToV1Url =
        AppContextProvider.getBaseUrl() + "/aixpay/v1/wxpayto"

    // 商品下单
    private val wxPayToV2Url =
        AppContextProvider.getBaseUrl() + "/aixpay/v2/wxpayto"

    // 支付结果查询
    private val payCheckUrl = AppContextProvider.getBaseUrl() + "/aixpay/check"

    // 下单验证码发送
    private val paySendCodeUrl =
        AppContextProvider.getBaseUrl() + "/aixpay/send_code"

    // 支付验证码校验
    private val payVerifyUrl = AppContextProvider.getBaseUrl() + "/aixpay/verify"

    // 查询钱包流水
    private val economyDetailsUrl =
        AppContextProvider.getBaseUrl() + "/user/economy/details"

    // 查询钱包流水分类
    private val economyDetailsTypesUrl =
        AppContextProvider.getBaseUrl() + "/user/economy/details_types"

    private val detailsTypesTotalUrl =
        AppContextProvider.getBaseUrl() + "/user/details_types/total"

    // 获取邀请码
    private val getInvitationCodeUrl =
        AppContextProvider.getBaseUrl() + "/invitation_code/get_code"

    // 绑定邀请码
    private val bindInvitationCodeUrl =
        AppContextProvider.getBaseUrl() + "/invitation_code/bind_code"

    // 是否绑定了邀请码
    private val isBindInvitationUrl =
        AppContextProvider.getBaseUrl() + "/invitation_code/is_bind"

    // 拉取红包列表
    private val redPacketsListUrl =
        AppContextProvider.getBaseUrl() + "/redpackets/list"

    // 领取红包
    private val redPacketsRecvUrl =
        AppContextProvider.getBaseUrl() + "/redpackets/recv"

    // 刷新红包
    private val redPacketsRefreshUrl =
        AppContextProvider.getBaseUrl() + "/redpackets/refresh"

    // 查询token
    private val queryTokenUrl =
        AppContextProvider.getBaseUrl() + "/user/query_token"

    // 领取抽奖奖励
    private val lotteryRewardsUrl =
        AppContextProvider.getBaseUrl() + "/lottery/get_rewards"
}
