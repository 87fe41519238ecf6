package cn.callalin.android.sdk.priv.data.json

import java.io.Serializable

/**
 * 广告服务器返回的 rl 数据
 */
class RLJsonData : Serializable
