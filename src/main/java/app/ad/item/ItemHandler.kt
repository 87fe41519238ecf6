package app.ad.item

import cn.callalin.android.sdk.advert.view.AdImageView

interface ItemHandler {
    fun bindImage(view: AdImageView?)
}
