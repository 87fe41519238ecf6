/*
 * Wires four share buttons on a bottom bar to four social share channels, all carrying the same
 * optional share event from the bound model. Binding installs the click listeners, and each click
 * builds a fresh share request.
 */
package com.zenranix.elrozo.android.main.presenter

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.main.model.MainBottomShareModel
import com.zenranix.elrozo.android.main.view.MainBottomShareView

class MainBottomSharePresenter(view: MainBottomShareView) : BasePresenter<MainBottomShareView, MainBottomShareModel>(view) {

    override fun bind(model: MainBottomShareModel) {
        bindButtons(model)
    }

    fun bindButtons(model: MainBottomShareModel) {
        // The mapping is not in button order: the second mask shares to WEIXIN and the first to
        // WEIXIN_MOMENT.
        view.secondButtonMask.setOnClickListener {
            shareWithChannel(ShareChannel.WEIXIN, model.shareEvent)
        }
        view.firstButtonMask.setOnClickListener {
            shareWithChannel(ShareChannel.WEIXIN_MOMENT, model.shareEvent)
        }
        view.thirdButtonMask.setOnClickListener {
            shareWithChannel(ShareChannel.QQ, model.shareEvent)
        }
        view.fourthButtonMask.setOnClickListener {
            shareWithChannel(ShareChannel.QQ_ZONE, model.shareEvent)
        }
    }

    private fun shareWithChannel(channel: ShareChannel, shareEvent: String?) {
        // A new Params is built on every click, so nothing from an earlier share carries over.
        val params = ShareManager.Params("jiakaobaodian-bottom-share")
        params.setShareChannel(channel)
        // A null or empty share event is left unset.
        if (StringUtils.isNotEmpty(shareEvent)) {
            params.setShareEvent(shareEvent)
        }
        ShareManager.getInstance().shareWithLoading(params, null)
    }
}
