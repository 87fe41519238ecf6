/*
 * Shared base for the voice practice list screens, which run in either exam or light-practice
 * mode. onInflated reads the type and exam flag from the arguments before initView, so the flag is
 * set when initView picks the bottom button image. Row clicks and bottom-button clicks go to
 * onItemPlay and showDialog, which subclasses supply. When the detail dialog closes,
 * onDetailClosed either tears the play state down or keeps the dialog hidden behind a spinning
 * bottom button. currentModel, loadingDialog and the bottom button make up the play state that
 * resetPlayState clears.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation

import app.ui.list.AsyncRecyclerFragment

import cn.callalin.android.image.view.CallalinCircleImageView
import cn.callalin.android.mars.student.refactor.common.voice.SpeechManager
import cn.callalin.android.mars.student.ui.base.OnItemClickListener
import cn.callalin.android.ui.framework.fetcher.page.PageModel

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.light_voice.activity.PracticeVoiceActivity
import com.zenranix.elrozo.android.light_voice.adapter.ElrozoCoachVoiceAdapter
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.light_voice.view.ItemKe3BeltaNixHeaderView
import com.zenranix.elrozo.android.utils.ElrozoUtils

import recycler.BaseRecyclerAdapter
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView

abstract class PracticeVoiceBaseFragment : AsyncRecyclerFragment<ElrozoCoachVoiceModel>(),
        BeltaNixDetailDialog.DetailCallback {

    /**
     * Read from the arguments in onInflated; it chooses the button image, the event strings, and
     * whether resetPlayState clears isPlaying.
     */
    protected var isExam = false
    protected var type = -1
    protected var list: List<ElrozoCoachVoiceModel>? = null
    protected var currentModel: ElrozoCoachVoiceModel? = null
    protected var bottomButton: CallalinCircleImageView? = null
    protected var headerView: ItemKe3BeltaNixHeaderView? = null
    protected var rotateAnimation: RotateAnimation? = null
    /**
     * After onDetailClosed(true) the dialog is only hidden and kept here; resetPlayState dismisses
     * it and drops it.
     */
    protected var loadingDialog: BeltaNixDetailDialog? = null
    protected val voicePlayer = SpeechManager

    override fun createLayoutManager(): LinearLayoutManager {
        return LinearLayoutManager(context)
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        arguments?.let {
            type = it.getInt(PracticeVoiceActivity.practiceVoiceTypeKey, -1)
            isExam = it.getBoolean(PracticeVoiceActivity.simulationVoiceTypeKey, false)
        }

        recyclerView.apply {
            setPullRefreshEnabled(false)
            setLoadingMoreEnabled(false)
        }


        initView()


    }

    protected fun initView() {
        bottomButton = view?.findViewById<View>(R.id.ll_bottom) as CallalinCircleImageView
        headerView = view?.findViewById<View>(R.id.header) as ItemKe3BeltaNixHeaderView
        // One turn from 0 to 359 degrees around the view's centre at constant speed, 2000 ms per
        // turn, repeating until clearAnimation in resetPlayState.
        rotateAnimation = RotateAnimation(0f, 359f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f)
        rotateAnimation?.run {
            interpolator = LinearInterpolator()
            duration = 2000
            repeatCount = Animation.INFINITE
            fillAfter = true
        }

        if (isExam) {
            bottomButton?.setImageResource(R.drawable.voice_bottom_button_exam)
        } else {
            bottomButton?.setImageResource(R.drawable.voice_bottom_button_light)
        }

        // Sends one of two event strings depending on the mode, then calls showDialog with
        // shouStart false and no model.
        bottomButton?.setOnClickListener {
            if (isExam){
                ElrozoUtils.onEvent("科三-模拟考试-点击小球")
            }else{
                ElrozoUtils.onEvent("科三-灯光练习-点击小球")
            }
            showDialog(false)
        }


    }

    abstract fun showDialog(shouStart: Boolean, currentModel: ElrozoCoachVoiceModel? = null)

    override fun createPageMode(): PageModel.PageMode {
        return PageModel.PageMode.PAGE
    }

    override fun getStartPage(): Int {
        return 100
    }

    override fun onPause() {
        super.onPause()
        // The flag is cleared here before resetPlayState nulls currentModel, because
        // resetPlayState clears it itself only in exam mode.
        currentModel?.isPlaying = false
        adapter?.notifyDataSetChanged()
        resetPlayState()
        // Released on pause and set up again in onResume.
        voicePlayer.release()
    }

    override fun onResume() {
        super.onResume()
        voicePlayer.init()
    }


    override fun getLayoutResId(): Int {
        return R.layout.fragment_practice_voice_light
    }

    /**
     * Returns the screen to idle: forgets the current model, stops and hides the bottom button,
     * dismisses the dialog, and resets the header text and icon.
     */
    protected fun resetPlayState() {
        if (isExam){
            currentModel?.isPlaying =false
            adapter?.notifyDataSetChanged()
        }
        currentModel = null
        bottomButton?.run {
            clearAnimation()
            visibility = View.GONE
        }
        loadingDialog?.dismiss()
        loadingDialog = null
        headerView?.tv?.text = "播放"
        headerView?.iv?.setImageResource(R.drawable.jlbd_ic_yybb_tingzhi)
    }

    override fun createAdapter(): BaseRecyclerAdapter<*> {

        // Each row click sends an event string chosen by mode, then hands the model to onItemPlay.
        return ElrozoCoachVoiceAdapter().apply {
            setOnItemClickListener(object : OnItemClickListener<ElrozoCoachVoiceModel> {
                override fun onItemClick(model: ElrozoCoachVoiceModel) {

                    if (isExam){
                        ElrozoUtils.onEvent("科三-模拟考试列表-播放")
                    }else{
                        ElrozoUtils.onEvent("科三-灯光练习列表-播放")
                    }
                    onItemPlay(model)
                }

            })
        }

    }

    abstract fun onItemPlay(model: ElrozoCoachVoiceModel)


    override fun onDataLoaded(pageModel: PageModel, list: List<Any?>?) {
        super.onDataLoaded(pageModel, list)
        // Hides the footer once it reports that no more pages exist.
        if (recyclerView.getFootView().currentState == XRecyclerView.LoadingMoreFooter.STATE_NO_MORE) {
            recyclerView.footView.visibility = View.GONE
        }
    }


    override fun onDetailClosed(page: Boolean) {
        // A false value means the detail was closed for good, so all play state is reset.
        if (!page) {
            resetPlayState()
        } else {
            // A true value keeps the dialog object and only hides it, and the bottom button
            // appears spinning so that a tap can call showDialog again.
            loadingDialog?.dialog?.hide()
            bottomButton?.run {
                visibility = View.VISIBLE
                setAnimation(rotateAnimation)
            }
        }
    }

}
