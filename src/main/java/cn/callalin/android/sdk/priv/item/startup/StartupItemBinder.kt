package cn.callalin.android.sdk.priv.item.startup

import ad.config.ItemBinder
import android.view.View
import cn.callalin.android.sdk.advert.ad.AdOptions
import cn.callalin.android.sdk.advert.bean.Ad
import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * 小图开屏布局的 binder：以小图开屏组件展示
 */
class StartupItemBinder : ItemBinder {

    override fun tryDisplay(view: View, layoutRes: Int, ad: Ad, item: AdItem, options: AdOptions): Boolean {
        StartUpSmallImageDisplayComponent(DisplayParam(ad.adLogicModel.adViewInnerId, view, ad, item, options)).init()
        return true
    }
}
