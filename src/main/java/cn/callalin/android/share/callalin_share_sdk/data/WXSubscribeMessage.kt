/*
 * Serializable holder for a subscribe message's title, content and url, plus a listener id.
 */
package cn.callalin.android.share.callalin_share_sdk.data

import java.io.Serializable

/**
 * 微信订阅消息
 */
class WXSubscribeMessage(var title: String = "", var content: String = "", var url: String = "") : Serializable {
    var listenerId: Long = 0
}
