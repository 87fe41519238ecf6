/*
 * Gathers ad identifiers, a message, an optional throwable and a severity through chained setters,
 * and emits nothing until flush(). flush() fills in missing ids from the stored ad, adItem or
 * adItemHandler. It then builds one prefixed message and hands it to AdGlobals.debugHelper in
 * slices of at most maxChunkLength characters. Fields other than segmentCount persist after
 * flush(), so reusing a builder resends the same data.
 */
package debug.log

import android.support.annotation.RestrictTo

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.util.debug.data.AdLogType

import java.io.ByteArrayOutputStream
import java.io.PrintWriter

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdLogBuilder {

    private var adSpaceId: Int? = -1
    private var advertId: Int? = -1
    /**
     * Appended only when greater than zero, so the -1 default leaves it out of the message.
     */
    private var innerId: Long? = -1L
    private var ad: Ad? = null
    private var adItem: AdItem? = null
    private var adItemHandler: AdItemHandler? = null
    private var log: String? = null
    private var tag: Any? = null
    private var logType: AdLogType = AdLogType.INFO
    /**
     * Characters per slice; slices after the first also get the prefix, so they can exceed this by
     * the prefix length.
     */
    private var maxChunkLength: Int = 3500
    private var dumpOnFinish = false
    private var error: Throwable? = null
    private var segmentCount = 0

    fun setAdSpaceId(adSpaceId: Int?): AdLogBuilder {
        this.adSpaceId = adSpaceId
        return this
    }

    fun setAdvertId(advertId: Int?): AdLogBuilder {
        this.advertId = advertId
        return this
    }

    fun setAd(ad: Ad?): AdLogBuilder {
        this.ad = ad
        return this
    }

    fun setAdItem(adItem: AdItem?): AdLogBuilder {
        this.adItem = adItem
        return this
    }

    fun setAdItemHandler(adItemHandler: AdItemHandler?): AdLogBuilder {
        this.adItemHandler = adItemHandler
        return this
    }

    fun setInnerId(innerId: Long?): AdLogBuilder {
        this.innerId = innerId
        return this
    }

    fun setError(error: Throwable?): AdLogBuilder {
        this.error = error
        return this
    }

    fun dumpOnFinish(): AdLogBuilder {
        this.dumpOnFinish = true
        return this
    }

    fun setLog(log: String?): AdLogBuilder {
        this.log = log
        return this
    }

    fun debug(): AdLogBuilder {
        logType = AdLogType.DEBUG
        return this
    }

    fun warn(): AdLogBuilder {
        logType = AdLogType.WARN
        return this
    }

    fun error(): AdLogBuilder {
        logType = AdLogType.ERROR
        return this
    }

    fun info(): AdLogBuilder {
        logType = AdLogType.INFO
        return this
    }

    fun setTag(tag: Any?): AdLogBuilder {
        this.tag = tag
        return this
    }

    fun logAdData() {
        ad?.let {
            // Sends the whole Ad under its own id with advertId 0; does nothing when no Ad was
            // set.
            AdGlobals.debugHelper.log(it.id.toLong(), 0, "data", AdLogType.TYPE_DB_DATA, ad)
        }
    }

    fun flush() {
        // Fallback order is adSpaceId, then ad.id, then adItem.adSpaceId, each tried while the
        // value is null or not positive; the handler is consulted only if the value is still null
        // or negative.
        var adId: Int? = adSpaceId
        if (adId == null || ((adId?.toInt() ?: 0) <= 0)) {
            adId = ad?.id
        }
        if (adId == null || ((adId?.toInt() ?: 0) <= 0)) {
            adId = adItem?.adSpaceId?.toInt()
        }
        val adItemHandler = this.adItemHandler
        if ((adId == null || ((adId?.toInt() ?: 0) < 0)) && adItemHandler != null) {
            adId = adItemHandler.adId
        }
        // Same pattern for advertId: adItem.advertId, then the handler; an id still null is
        // reported as 0.
        var advertId = this.advertId
        if (advertId == null || (advertId <= 0)) {
            advertId = adItem?.advertId
        }
        if ((advertId == null || (advertId < 0)) && adItemHandler != null) {
            advertId = adItemHandler.advertId
        }
        var prefix = "【advertLog】"
        if (tag != null) {
            prefix = "【advertLog-$tag】"
        }
        var message = "" + prefix
        // Example: tag "t", innerId 5 and log "load" give "【advertLog-t】innerId:5,load".
        if (innerId != null && innerId!! > 0L) {
            val key = "innerId:" + innerId
            message = joinMessage(message, key)
        }
        if (StringUtils.isNotEmpty(log)) {
            message = joinMessage(message, log)
        }
        if (error != null) {
            val baos = ByteArrayOutputStream()
            val printWriter = PrintWriter(baos)
            error?.printStackTrace(printWriter)
            printWriter.close()
            // A throwable forces ERROR severity, overriding debug(), warn() or info(), and that
            // severity stays on the builder after flush().
            message = joinMessage(message, baos.toString("utf-8"))
            logType = AdLogType.ERROR

            if (AdGlobals.debugHelper.isDebugEnabled) {
                error?.printStackTrace()
            }
        }

        // Long messages are split into chunks; every chunk after the first repeats the prefix
        var i = 0
        // Example, message length 8000: slices 0-3500, 3500-7000 and 7000-8000, the last two
        // prefixed. The prefix keeps the message non-empty, so at least one slice is sent.
        while (true) {
            val start = i * maxChunkLength
            var end = (i + 1) * maxChunkLength
            if (start >= message.length) {
                break
            }
            if (end > message.length) {
                end = message.length
            }
            var line = message.substring(start, end)
            if (i != 0) {
                line = prefix + line
            }
            AdGlobals.debugHelper.log(adId?.toLong() ?: 0L, advertId?.toLong()
                    ?: 0, line, logType)
            i++
        }
        // Passes the raw log text, without prefix, ids or trace, once more as a debug message.
        if (dumpOnFinish && StringUtils.isNotEmpty(log)) {
            AdGlobals.debugHelper.logDebugMessage(log!!)
        }
        // Reset so the first segment of a later flush() again joins without a comma.
        segmentCount = 0
    }

    private fun joinMessage(message: String, appendMessage: String?): String {
        segmentCount++
        return if (StringUtils.isNotEmpty(message)) {
            if (segmentCount == 1) {
                message + appendMessage
            } else {
                message + "," + appendMessage
            }
        } else {
            if (StringUtils.isNotEmpty(appendMessage)) {
                appendMessage!!
            } else {
                ""
            }
        }
    }

    companion object {
        val factory: Companion
            get() = this

        @JvmStatic
        fun create(): AdLogBuilder {
            return AdLogBuilder()
        }
    }
}
