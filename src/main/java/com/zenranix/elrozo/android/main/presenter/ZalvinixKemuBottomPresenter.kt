/*
 * Presenter that fills the view once with a subject layout from ZalvinixManager, picked by the
 * model's kemuStyle, and then asks that layout to load its data.
 */
package com.zenranix.elrozo.android.main.presenter

import android.view.View
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.solvino.qichebaojia.lib.api.ZalvinixManager
import com.solvino.qichebaojia.lib.app.partner.view.McbdSubjectLayout
import com.zenranix.elrozo.android.main.model.ZalvinixKemuModel
import com.zenranix.elrozo.android.main.view.ZalvinixKemuBottomView

class ZalvinixKemuBottomPresenter(view: ZalvinixKemuBottomView) : MvpPresenter<ZalvinixKemuBottomView, BaseModel>(view) {

    /**
     * Once true, later binds are ignored, even when they carry a different kemuStyle.
     */
    var layoutAdded = false

    override fun bind(base: BaseModel?) {
        bindSubjectLayout(base as ZalvinixKemuModel)
    }

    fun bindSubjectLayout(kemuModel: ZalvinixKemuModel){
        if(layoutAdded)
            return
        view.removeAllViews()
        val context = view.context
        // KEMU_1 to KEMU_3 map to their own layouts, and any other style falls back to the
        // fourth-subject layout.
        val subject: McbdSubjectLayout = when {
            KemuStyle.KEMU_1 == kemuModel.kemuStyle -> ZalvinixManager.getInstance().getMcbdSubjectOneLayout(context)
            KemuStyle.KEMU_2 == kemuModel.kemuStyle -> ZalvinixManager.getInstance().getMcbdSubjectTwoLayout(context)
            KemuStyle.KEMU_3 == kemuModel.kemuStyle -> ZalvinixManager.getInstance().getMcbdSubjectThreeLayout(context)
            else -> ZalvinixManager.getInstance().getMcbdSubjectFourLayout(context)
        }
        // The cast assumes every McbdSubjectLayout returned is also a View.
        view.addView(subject as View)
        subject.requestData()
        layoutAdded = true
    }

}
