/*
 * Presenter for a row of stacked avatars. It hides the view when there is no model or the item
 * list is empty, and otherwise loads each item's avatarUrl into its slot.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.main.model.MiriNexStackAvatarViewModel
import com.zenranix.elrozo.android.main.view.MiriNexStackAvatarView
import com.solvino.qichebaojia.lib.utils.ImageUtils

class MiriNexStackAvatarPresenter(view: MiriNexStackAvatarView) : MvpPresenter<MiriNexStackAvatarView, BaseModel>(view) {

    override fun bind(base: BaseModel?) {
        bindAvatars(base as MiriNexStackAvatarViewModel?)
    }

    fun bindAvatars(viewModel: MiriNexStackAvatarViewModel?){
        if(viewModel == null || !CollectionUtils.isNotEmpty(viewModel.itemList)){
            view.visibility = View.GONE
            return
        }
        view.visibility = View.VISIBLE
        // Item i goes to getAvatarView(i), so the view needs one avatar slot per item.
        viewModel.itemList!!.forEachIndexed { index, item ->
            ImageUtils.displayImage(view.getAvatarView(index), item.avatarUrl)
        }
    }
}
