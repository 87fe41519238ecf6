/*
 * Exposes ad loading and ad statistics to web pages through a JsBridge whose handlers receive
 * string parameter maps from page scripts. loadAdData loads an ad for a space and caches it in
 * listsBySpaceId under the calling page's web view id. It then returns a JSON copy with red dots
 * and image URLs rewritten. The fire handlers later find the cached item again by that id, space
 * and item id, and fire statistics on it. The page listener keeps loadedPages current and evicts a
 * page's cached ads when the page is destroyed. Rewritten image URLs point at LUBAN_HOST, where
 * LubanImageInterceptor serves the downloaded file.
 */
package cn.callalin.android.sdk.priv.item.h5

import android.net.Uri
import android.support.annotation.RestrictTo
import android.util.LongSparseArray
import android.webkit.WebResourceResponse
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UrlUtils
import cn.callalin.android.core.webview.client.WebResourceInterceptorManager
import cn.callalin.android.core.webview.core.JsBridge
import cn.callalin.android.core.webview.core.PageLifecycleListener
import cn.callalin.android.core.webview.core.PageLifecycleManager
import cn.callalin.android.core.webview.core.ThirdJsBridgeManager
import cn.callalin.android.core.webview.core.page.AsteroidManager
import cn.callalin.android.sdk.advert.ad.AdItemHandler
import cn.callalin.android.sdk.advert.ad.AdManager
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.h5.data.H5AdData
import cn.callalin.android.sdk.priv.item.h5.data.H5RedDotJsonData
import cn.callalin.android.sdk.priv.logic.load.impl.AdLoaderImpl
import cn.callalin.android.sdk.priv.logic.stat.event.AdEventStats
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocation
import cn.callalin.android.sdk.priv.logic.stat.track.click.ClickLocationAdjuster
import cn.callalin.android.sdk.priv.util.debug.AdDebugInfo
import debug.log.AdLogBuilder
import ad.util.JsonUtils
import ad.util.NumberParser

@RestrictTo(RestrictTo.Scope.LIBRARY)
internal class H5JsBridge {

    /**
     * Cached ads per space id. Each entry pairs a web view id with the loaded ad and its options.
     * evictAds removes a space key once its list is empty.
     */
    private val listsBySpaceId = LongSparseArray<MutableList<H5AdData>>()
    private val jsBridge = JsBridge("bridge.ads.example")
    /**
     * Web view ids of pages that were created and not yet destroyed; fetchAdJson caches an ad only
     * for ids in this list.
     */
    private val loadedPages = ArrayList<String>()

    private val pageListener = object : PageLifecycleListener {

        override fun onPageCreated(webViewId: String) {
            loadedPages.add(webViewId)
        }

        override fun onPageDestroyed(webViewId: String) {
            loadedPages.remove(webViewId)
            // Space 0 makes evictAds drop every cached ad of this page, in all spaces.
            evictAds(webViewId, 0)
        }
    }

    private val imageInterceptor = LubanImageInterceptor

    /**
     * Construction only registers the bridge, page listener and image interceptor. No handler of
     * this class is on jsBridge until init() runs.
     */
    init {
        AsteroidManager.getInstance().register(18, "reward.pages.example")
        ThirdJsBridgeManager.getInstance().addInitBridge(jsBridge)
        PageLifecycleManager.getInstance().addListener(pageListener)
        WebResourceInterceptorManager.getInstance().addInterceptor(LUBAN_HOST, imageInterceptor)
    }

    /**
     * Registers every page-callable handler on jsBridge, then lets H5RewardJsBridge add its own
     * handlers to the same bridge.
     */
    fun init() {
        registerLoadHandler()
        registerClickHandler()
        registerViewHandler()
        registerPlayHandler()
        registerPopHandler()
        registerEventHandler()
        registerDebugHandler()

        H5RewardJsBridge().register(jsBridge)
    }

    private fun registerPlayHandler() {
        jsBridge.registerHandler("firePlay", object : JsBridge.JsCallback() {
            override fun call(paramMap: Map<String, String>): String? {
                // Missing or unparsable numbers fall back to 0. fetchAdJson never caches anything
                // for space 0, so such a call finds no handler and does nothing.
                val spaceId = NumberParser.parseLongOr(paramMap["spaceId"], 0)
                val itemId = NumberParser.parseLongOr(paramMap["itemId"], 0)
                // This tag identifies the calling page and must equal the web view id stored when
                // loadAdData cached the ad.
                val key = paramMap["___key_web_view_tag"]

                val handler = findItemHandler(key, spaceId, itemId)
                handler?.firePlayStatistic()
                return null
            }
        })
    }

    private fun registerDebugHandler() {
        jsBridge.registerHandler("openDebug", object : JsBridge.JsCallback() {
            override fun call(paramMap: Map<String, String>): String? {
                val spaceId = NumberParser.parseLongOr(paramMap["spaceId"], 0)
                val itemId = NumberParser.parseLongOr(paramMap["itemId"], 0)
                val key = paramMap["___key_web_view_tag"]

                val handler = findItemHandler(key, spaceId, itemId)
                if (handler != null) {
                    // The debug info is shown through AdGlobals.tool.post rather than directly
                    // inside the bridge callback.
                    AdGlobals.tool.post {
                        AdDebugInfo(handler).show()
                    }
                }
                return null
            }
        })
    }

    private fun registerClickHandler() {
        jsBridge.registerHandler("fireClick", object : JsBridge.JsCallback() {
            override fun call(paramMap: Map<String, String>): String? {
                val spaceId = NumberParser.parseLongOr(paramMap["spaceId"], 0)
                val itemId = NumberParser.parseLongOr(paramMap["itemId"], 0)
                val clickX = NumberParser.parseIntOr(paramMap["clickX"], 0)
                val clickY = NumberParser.parseIntOr(paramMap["clickY"], 0)
                val width = NumberParser.parseIntOr(paramMap["width"], 0)
                val height = NumberParser.parseIntOr(paramMap["height"], 0)
                val key = paramMap["___key_web_view_tag"]

                val handler = findItemHandler(key, spaceId, itemId)
                if (handler != null) {
                    // The page reports a single tap point, so all eight down, up, global and local
                    // coordinates get the same value. For example, clickX 120 and clickY 40 fill
                    // every X field with 120 and every Y field with 40.
                    val clickLocation = ClickLocation()
                    clickLocation.gDownX = clickX
                    clickLocation.gDownY = clickY
                    clickLocation.gUpX = clickX
                    clickLocation.gUpY = clickY
                    clickLocation.lDownX = clickX
                    clickLocation.lDownY = clickY
                    clickLocation.lUpX = clickX
                    clickLocation.lUpY = clickY
                    // The page-reported size is written into the ad model before
                    // ClickLocationAdjuster runs; the adjuster is given no view.
                    handler.ad.adLogicModel.adViewWidth = width
                    handler.ad.adLogicModel.adViewHeight = height
                    handler.adItem.adItemLogicModel.clickLocation = ClickLocationAdjuster(handler.adOptions, handler.ad, handler.adItem, null, clickLocation).adjustClickLocation()
                    handler.fireClickStatistic()
                }
                return null
            }
        })
    }

    private fun registerViewHandler() {
        jsBridge.registerHandler("fireView", object : JsBridge.JsCallback() {
            override fun call(paramMap: Map<String, String>): String? {
                val spaceId = NumberParser.parseLongOr(paramMap["spaceId"], 0)
                val itemId = NumberParser.parseLongOr(paramMap["itemId"], 0)
                val key = paramMap["___key_web_view_tag"]

                val handler = findItemHandler(key, spaceId, itemId)
                handler?.fireViewStatistic()
                return null
            }
        })
    }

    private fun registerLoadHandler() {
        jsBridge.registerHandler("loadAdData", object : JsBridge.JsCallback() {
            override fun call(paramMap: Map<String, String>): String {
                val spaceId = NumberParser.parseLongOr(paramMap["spaceId"], 0)
                val key = paramMap["___key_web_view_tag"]

                // The returned string is the page's reply. It is the success JSON without data
                // whenever nothing was loaded.
                val json = fetchAdJson(key, spaceId)
                AdLogBuilder().debug().setAdSpaceId(spaceId.toInt()).setLog(json).flush()
                return json
            }
        })
    }

    private fun registerPopHandler() {
        jsBridge.registerHandler("loadPop", PopDialogHandler)
    }

    private fun registerEventHandler() {
        jsBridge.registerHandler("postEvent", PostEventHandler)
    }

    private fun findCachedAd(key: String?, spaceId: Long): H5AdData? {
        // Returns the first cached entry for this space whose web view id equals key, or null if
        // the space has no list.
        return listsBySpaceId.get(spaceId)?.find { it.getWebViewId() == key }
    }

    /**
     * Builds a new AdItemHandler on each call. The key and space select the cached H5AdData, and
     * itemId is matched against each item's advertId. A null key, an unknown space or an unmatched
     * item gives null.
     */
    private fun findItemHandler(key: String?, spaceId: Long, itemId: Long): AdItemHandler? {
        var handler: AdItemHandler? = null
        if (key != null) {
            val foundItem = findCachedAd(key, spaceId)
            if (foundItem != null) {
                val items = foundItem.ad.list
                if (!CollectionUtils.isEmpty(items)) {
                    val item = items.find { it.advertId.toLong() == itemId }
                    handler = item?.let { AdItemHandler(foundItem.ad, it, foundItem.adOptions) }
                }
            }
        }
        return handler
    }

    /**
     * Returns the JSON reply for loadAdData. First it evicts this page's cached entries whose ad
     * id equals space; with space 0 or less, it evicts all of the page's entries. A space of 0 or
     * less, a null key, an empty ad list, a page missing from loadedPages, or any thrown error,
     * which is logged, all yield the success JSON without data.
     */
    private fun fetchAdJson(paramKey: String?, space: Long): String {
        evictAds(paramKey, space)

        var result = toJsonResult(null)
        if (space > 0 && paramKey != null) {
            try {
                val options = AdOptions.AdOptionsBuilder(space.toInt()).build()
                val ad = AdLoaderImpl().loadAdResult(options).ad
                // A load for a page that was never created, or is already destroyed, caches
                // nothing and returns no data.
                if (!CollectionUtils.isEmpty(ad.list) && loadedPages.contains(paramKey)) {
                    var foundList = listsBySpaceId.get(space)
                    if (foundList == null) {
                        foundList = ArrayList()
                        listsBySpaceId.put(space, foundList)
                    }
                    // The cache keeps the loaded ad itself. The page receives result0, a clone of
                    // the ad whose list is refilled below with clones of each item.
                    foundList.add(H5AdData(paramKey, ad, options))
                    if (CollectionUtils.isNotEmpty(ad.list)) {
                        val result0 = ad.clone()
                        result0.list.clear()
                        ad.list.forEach {
                            // The handler wraps result0 and the original item, and supplies the
                            // red dot state computed for that item.
                            val handler = AdItemHandler(result0, it, options)
                            val copyItem = it.clone()
                            result0.list.add(copyItem)
                            val myRedDot = copyItem.redDot
                            val gameRedDot = handler.redDotInfo
                            // Interval and text come from the item's own red dot. If either red
                            // dot is missing, the cloned item's red dot stays unchanged.
                            if (myRedDot != null && gameRedDot != null) {
                                // 用处理器计算出的显示状态替换红点
                                copyItem.redDot = H5RedDotJsonData(gameRedDot.shouldShow(), myRedDot.intervalSecond, myRedDot.text)
                            }
                            // Icon, image and each non-empty gallery image are downloaded now.
                            // Each is rewritten to a LUBAN_HOST URL when its file exists, and is
                            // otherwise left as it was.
                            val content = copyItem.content
                            val icon = content.icon
                            if (StringUtils.isNotEmpty(icon)) {
                                content.icon = toCachedImageUrl(icon)
                            }
                            var image = content.image
                            if (StringUtils.isNotEmpty(image)) {
                                content.image = toCachedImageUrl(image)
                            }
                            val images = content.images
                            if (CollectionUtils.isNotEmpty(images)) {
                                images.filter { StringUtils.isNotEmpty(it.image) }.forEach {
                                    it.image = toCachedImageUrl(it.image)
                                }
                            }
                        }
                        result = toJsonResult(result0)
                    }
                }
            } catch (throwable: Throwable) {
                throwable.printStackTrace()
                AdLogBuilder()
                        .setTag("h5")
                        .setAdSpaceId(space.toInt())
                        .setError(throwable)
                        .flush()
            }
        }
        return result
    }

    /**
     * Builds the reply map: success is set to true and errorCode to 0, and data is added only when
     * it is non-null. For example, a load that yields nothing serializes as success true,
     * errorCode 0. An empty string is returned if serialization gives null.
     */
    private fun toJsonResult(data: Any?): String {
        val result = HashMap<String, Any?>()
        try {
            result.put("success", true)
            result.put("errorCode", 0)
            if (data != null) {
                result.put("data", data)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return JsonUtils.toJson(result) ?: ""
    }

    private fun toCachedImageUrl(url: String?): String {
        val file = AdGlobals.imageLoader.downloadFile(url!!)
        return if (file != null && file.exists()) {
            "http://$LUBAN_HOST?url=" + UrlUtils.encode(url, "UTF-8")
        } else url
    }

    /**
     * Removes cached entries of page paramKey. With space above 0, only entries whose ad id equals
     * space are removed; otherwise every entry of that page in every space is removed.
     */
    private fun evictAds(paramKey: String?, space: Long) {
        var i = 0
        // size() is read again on each pass because emptied lists are removed during the loop.
        while (i < listsBySpaceId.size()) {
            val spaceKey = listsBySpaceId.keyAt(i)
            val foundList = listsBySpaceId.get(spaceKey)
            if (!CollectionUtils.isEmpty(foundList)) {
                val iterator = foundList.iterator()
                while (iterator.hasNext()) {
                    val adAd = iterator.next()
                    if (adAd.getWebViewId() == paramKey) {
                        val url = adAd.ad
                        if (space > 0) {
                            // 如果当前space了，则删除与传入值相同的ad信息
                            if (space == url.id.toLong()) {
                                iterator.remove()
                            }
                        } else {
                            // 删除当前页面
                            iterator.remove()
                        }
                    }
                }
                // 当foundList中所有ad都被删除时，需要将该list从map中删除
                if (foundList.size == 0) {
                    listsBySpaceId.remove(spaceKey)
                    // Removing index i shifts later keys down by one, and i-- cancels the i++
                    // below so the shifted key is still checked. For example, with keys 5 and 7,
                    // emptying 5 at i=0 leaves 7 at index 0, which is examined next.
                    i--
                }
            }
            i++
        }
    }

    /**
     * Serves requests for LUBAN_HOST. The url query parameter names the original image, and its
     * downloaded file is streamed back.
     */
    private object LubanImageInterceptor : WebResourceInterceptorManager.Interceptor {

        override fun interceptImage(httpUrl: String): WebResourceResponse? {
            var response: WebResourceResponse? = null
            try {
                val foundUrl = Uri.parse(httpUrl).getQueryParameter("url")
                val file = AdGlobals.imageLoader.downloadFile(foundUrl)
                if (file != null && file.exists()) {
                    val bitmap = AdGlobals.imageLoader.loadBitmap(foundUrl)
                    if (bitmap != null) {
                        // The MIME type comes from the decoded bitmap: image/png if it has alpha,
                        // image/jpeg otherwise. The bytes sent are the downloaded file unchanged.
                        var mineType = "image/png"
                        if (!bitmap.hasAlpha()) {
                            mineType = "image/jpeg"
                        }
                        response = WebResourceResponse(mineType, "UTF-8", file.inputStream())
                    }
                }
            } catch (throwable: Exception) {
                throwable.printStackTrace()
            }
            // Stays null when the file or bitmap is missing or any step throws.
            return response
        }
    }

    /**
     * Opens a dialog-style ad for spaceId over the current activity. It does nothing when there is
     * no activity or the activity is finishing, and always replies null.
     */
    private object PopDialogHandler : JsBridge.JsCallback() {

        override fun call(paramMap: Map<String, String>): String? {
            val spaceId = NumberParser.parseIntOr(paramMap["spaceId"], 0)

            val activity = AdGlobals.tool.currentActivity
            if (activity != null && !activity.isFinishing) {
                val dialogOptions = AdOptions.AdOptionsBuilder(spaceId)
                        .setStyle(AdOptions.Style.DIALOG)
                        .build()
                AdManager.getInstance().createActivityAdView(activity, dialogOptions, null)
            }
            return null
        }
    }

    /**
     * Forwards the page's event name and space id to AdEventStats. A missing event is passed on as
     * null, and the reply is always null.
     */
    private object PostEventHandler : JsBridge.JsCallback() {

        override fun call(paramMap: Map<String, String>): String? {
            val spaceId = NumberParser.parseIntOr(paramMap["spaceId"], 0)
            val event = paramMap["event"]
            AdEventStats.logEvent(spaceId.toLong(), event)
            return null
        }
    }

    companion object {
        private const val LUBAN_HOST = "image.bridge.ads.example"
    }
}
