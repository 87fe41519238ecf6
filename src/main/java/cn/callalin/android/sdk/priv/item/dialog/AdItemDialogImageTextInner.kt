package cn.callalin.android.sdk.priv.item.dialog

import android.support.annotation.RestrictTo
import android.view.View
import android.widget.TextView
import cn.callalin.android.advert_sdk.R
import cn.callalin.android.sdk.advert.view.AdImageView
import cn.callalin.android.sdk.priv.data.AdGlobals
import cn.callalin.android.sdk.priv.item.common.DisplayParam
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent

/**
 * 图文弹窗广告
 */
@RestrictTo(RestrictTo.Scope.LIBRARY)
open class AdItemDialogImageTextInner(param: DisplayParam) : AdItemComponent(param) {
    private val imageView: AdImageView? = param.view.findViewById(R.id.image)
    private val titleView: TextView? = param.view.findViewById(R.id.title)
    private val closeView: View? = param.view.findViewById(R.id.close)

    override fun init() {
        titleView?.text = param.adItem?.title
        if (param.adOptions.defaultImageId > 0) {
            imageView?.setImageResource(param.adOptions.defaultImageId)
        }
        AdGlobals.imageLoader.loadImage(param.adItem?.itemImageUrl, imageView, null)
        closeView?.visibility = if (param.ad?.closeable == true) View.VISIBLE else View.INVISIBLE
        closeView?.setOnClickListener { adItemHandler?.fireClose2(true) }
    }

    override fun release() {
        super.release()
        if (!param.calcMode) imageView?.release()
    }
}
