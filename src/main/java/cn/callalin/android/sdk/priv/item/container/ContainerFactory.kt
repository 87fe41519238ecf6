/*
 * Builds the container for a create request. Without a buildModel it uses a fade container, and
 * with one an ad-item container, each in its forever variant when isLoop is set. An ad-item
 * container whose ad style has slideType "scroll", in any letter case, is switched to vertical
 * mode. Every result is cast to View and given the same fixed container id, so each implementation
 * must be a View.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo
import android.view.View

import cn.callalin.android.advert_sdk.R

@RestrictTo(RestrictTo.Scope.LIBRARY)
object ContainerFactory {
    fun createContainer(createRequest: AdContainerCreateRequest): AdContainer {
        var img: AdContainer
        if (createRequest.buildModel == null) {
            img = if (createRequest.isLoop) FadeContainerSlideForeverImpl(createRequest) else FadeContainerSlideImpl(createRequest)
        } else {
            img = if (createRequest.isLoop) AdItemContainerSlideForeverImpl(createRequest) else AdItemContainerSlideImpl(createRequest)
            val adItemHandler = createRequest.buildModel!!
            val adStyle = adItemHandler.ad.adStyle()
            if (adStyle != null) {
                val slideType = adStyle.slideType
                if ("scroll".equals(slideType!!, ignoreCase = true)) {
                    img.enableVerticalMode()
                }
            }
        }
        (img as View).id = R.id.adsdk__ad_view_container
        return img
    }
}
