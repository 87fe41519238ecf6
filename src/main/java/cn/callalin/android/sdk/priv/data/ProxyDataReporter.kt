/*
 * Entry point for reporting: it widens the Int IDs to Long and runs the post inside
 * AdEnvironment.runTask, using a fresh ProxyDataPoster each time.
 */
package cn.callalin.android.sdk.priv.data

import app.config.AdEnvironment

object ProxyDataReporter {

    fun report(spaceId: Long, advertId: Int, resourceId: Int, proxyData: ProxyData?) {
        AdEnvironment.runTask {
            val proxyPoster = ProxyDataPoster()
            proxyPoster.postProxyData(spaceId, advertId.toLong(), resourceId.toLong(), proxyData)
        }
    }
}
