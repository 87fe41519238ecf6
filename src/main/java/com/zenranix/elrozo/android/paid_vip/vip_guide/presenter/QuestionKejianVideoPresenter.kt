/*
 * Presents a courseware explanation video on top of the base video presenter. Both bind entry
 * points cast their model to QuestionKejianVideoModel and funnel into showKejianVideo. That method
 * first runs the base binding, then adds handlers so that starting the video or tapping the play
 * button shows the short-preview tip for videoUrlH and the question id. It also hides the
 * full-screen button.
 */
package com.zenranix.elrozo.android.paid_vip.vip_guide.presenter

import android.view.View

import cn.callalin.android.ui.framework.mvp.BaseModel

import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionBaseVideoModel
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionKejianVideoModel
import com.zenranix.elrozo.android.practice_refactor.presenter.practice.QuestionBaseVideoPresenter
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBaseVideoView

class QuestionKejianVideoPresenter(view: QuestionExplainBaseVideoView) : QuestionBaseVideoPresenter(view) {

    private fun QuestionKejianVideoPresenter.getExplainView(): QuestionExplainBaseVideoView {
        return this.view as QuestionExplainBaseVideoView
    }

    private var kejianVideoModel: QuestionKejianVideoModel? = null
    /**
     * Always reports true to the base presenter.
     */
    override fun usesVideoId(): Boolean {
        return true
    }

    override fun bind(model: BaseModel?) {
        // A null model passes the cast; a non-null model of another type throws.
        val tempModel = model as QuestionKejianVideoModel?
        showKejianVideo(tempModel)
    }

    override fun bindVideoModel(qbVM: QuestionBaseVideoModel?) {
        showKejianVideo(qbVM as QuestionKejianVideoModel?)
    }


    /**
     * 展示课件
     */
    fun showKejianVideo(model: QuestionKejianVideoModel?) {
        // Calls the base implementation directly, because this class's bindVideoModel override
        // would route straight back here.
        super.bindVideoModel(model)
        kejianVideoModel = model
        getExplainView().commonVideoView.setOnPlayListener {
            model?.videoUrlH?.run {
                getExplainView().commonVideoView.showShortVideoPreviewHideTips(this, model.questionId)
            }
        }
        getExplainView().playView.setOnClickListener {
            startVideoPlayback()
            // The preview tip is shown only when videoUrlH is non-null.
            model?.videoUrlH?.run {
                getExplainView().commonVideoView.showShortVideoPreviewHideTips(this, model.questionId)
            }
            getExplainView().playView.visibility = View.GONE
        }
        val controllerView = getExplainView().commonVideoView.controllerView
        // INVISIBLE hides the full-screen button while keeping its space in the controller layout.
        controllerView?.fullButton?.visibility = View.INVISIBLE
    }

    /**
     * Video completion triggers nothing here.
     */
    override fun onVideoComplete() {
    }
}
