/*
 * Ad item component that keeps an AdImageView. Its init override has an empty body.
 */
package ad.image

import android.support.annotation.RestrictTo
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.item.common.cpn.AbstractAdItemComponent

@RestrictTo(RestrictTo.Scope.LIBRARY)
class AdImageItem(private val adImageView: AdImageView) : AbstractAdItemComponent() {

    override fun init() {

    }
}
