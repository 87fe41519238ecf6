/*
 * Wraps one loaded feed ad for display. It exposes a title and the first image URL, converts the
 * ad's data once at construction, and binds the ad to a view for interaction. registerOnPreDraw
 * defers that binding until the view is first about to be drawn.
 */
package toutiao.feed

import android.support.annotation.RestrictTo
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.sdk.priv.data.ProxyData
import com.bytedance.sdk.openadsdk.TTFeedAd
import com.bytedance.sdk.openadsdk.TTNativeAd
import ad.cache2.ReflectJson
import toutiao.init.AdDataConverter
import java.util.ArrayList

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ToutiaoFeedAd(private val realData: TTFeedAd) {

    var adData: ProxyData? = null
        private set

    /**
     * A failure while reading or converting is only printed, and adData then stays null.
     */
    init {
        try {
            val rawAnyAdData = ReflectJson.getField<Any>(realData, "c")
            adData = AdDataConverter(rawAnyAdData).convert()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    val title: String?
        get() = realData.description

    val image: String?
        get() {
            val images = realData.imageList
            var imageUrl: String? = null
            // Null when there are no images; otherwise the URL of the first one, however many
            // there are.
            if (CollectionUtils.isNotEmpty(images)) {
                imageUrl = images[0].imageUrl
            }
            return imageUrl
        }

    fun registerOnPreDraw(view: View) {
        view.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                // The listener is removed first, so the binding runs only once; returning true
                // lets this draw go ahead.
                view.viewTreeObserver.removeOnPreDrawListener(this)
                registerInteraction(view)
                return true
            }
        })
    }

    private fun registerInteraction(view: View?) {
        val clickViews = ArrayList<View?>()
        clickViews.add(view)

        // view must be a ViewGroup or the cast throws. It serves as both container and clicked
        // view, and every interaction event is ignored here.
        realData.registerViewForInteraction(view as ViewGroup, view, object : TTNativeAd.AdInteractionListener {
            override fun onAdClicked(view: View?, ad: TTNativeAd?) {

            }

            override fun onAdCreativeClick(view: View?, ad: TTNativeAd?) {

            }

            override fun onAdShow(ttNativeAd: TTNativeAd?) {
                // nothing to do
            }
        })
    }
}
