/*
 * Drives the header of a paid exam-route video page by showing or hiding purchase controls,
 * building player configs for a route video and an optional tips video, and wiring the playback,
 * pay and full-screen actions. Whether the user has bought (hasPermission) decides between full
 * sources and previews, and whether the tips video may keep playing. Paying goes through
 * showPayDialog, which opens a channel chooser, and then requestPay, which creates an order on a
 * background executor and hands it to PayManager. A broadcast receiver registered at construction
 * resumes the matching player when full screen exits, and onDestroy releases both players and
 * unregisters it, so the host must forward onResume, onPause and onDestroy.
 */
package com.zenranix.elrozo.android.paid_video.presenter

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.support.v4.app.FragmentActivity
import android.view.View
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.pay.PayChannel
import cn.callalin.android.pay.PayManager
import cn.callalin.android.pay.PayRequest
import cn.callalin.android.ui.framework.mvp.BasePresenter
import app.paydialog.PayChoiceDialog
import app.route.api.ExamRouteVideoApi
import prefs.KemuStyleManager
import com.zenranix.elrozo.android.paid_video.ExamRouteFullVideoActivity
import com.zenranix.elrozo.android.paid_video.onPayEvent
import com.zenranix.elrozo.android.paid_video.formatPrice
import com.zenranix.elrozo.android.paid_video.model.ExamRouteDetailModel
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoDetailHeaderView
import com.zenranix.elrozo.android.ui.exoplayer.ExoVideoConfig
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoDesc
import com.zenranix.elrozo.android.ui.exoplayer.model.VideoEntity
import com.zenranix.elrozo.android.ui.exoplayer.ui.ExoVideoView
import com.zenranix.elrozo.android.utils.ElrozoUtils

class ExamRouteVideoDetailHeadPresenter(view: ExamRouteLineVideoDetailHeaderView?) : BasePresenter<ExamRouteLineVideoDetailHeaderView, ExamRouteDetailModel>(view) {

    /**
     * These tags are passed as the id to the full-screen activity and matched in MyReceiver when
     * it exits, so the two values must stay distinct.
     */
    private val routeVideoTag   = "1"
    private val lightVideoTag = "2"

    /**
     * Holds the last non-null bound model, which the pay flow and the player listeners read later,
     * so their behaviour reflects the most recent bind.
     */
    private var detailModel: ExamRouteDetailModel? = null
    private val headerView: ExamRouteLineVideoDetailHeaderView
        get() = view
    private val exitReceiver = MyReceiver()

    init {
        // Registered when the presenter is constructed, so it keeps listening until onDestroy
        // unregisters it.
        val intentFilter = IntentFilter("__action_full_screen_video_exit__")
        CallalinConfig.getBroadcastManager().registerReceiver(exitReceiver, intentFilter)
    }

    override fun bind(model: ExamRouteDetailModel?) {
        bindDetail(model)
    }

    /**
     * A null model hides the whole header but leaves the previous model, listeners and players
     * untouched.
     */
    fun bindDetail(model: ExamRouteDetailModel?) {
        if (model == null) {
            headerView.visibility = View.GONE
        } else {
            headerView.visibility = View.VISIBLE
            detailModel = model

            // A null hasPermission counts as not bought.
            val hasPermission = model.hasPermission ?: false
            if (hasPermission) {
                headerView.btnVip.visibility = View.GONE
                headerView.trySeeMask.visibility = View.GONE

                // The completion mask is hidden here only for buyers; for non-buyers it is left as
                // it is and shown later by the play-complete listener.
                headerView.routeVideoCompleteMask.visibility = View.GONE
            } else {
                headerView.btnVip.visibility = View.VISIBLE
                headerView.trySeeMask.visibility = View.VISIBLE
            }
            // Click listeners are set on every bind whatever the permission, replacing any set
            // before.
            headerView.btnVip.setOnClickListener { showPayDialog() }
            headerView.routeCompleteBtnVip.setOnClickListener { showPayDialog() }
            headerView.btnTrySee.setOnClickListener {
                headerView.trySeeMask.visibility = View.GONE
                headerView.routeVideo.play()
            }

            hideSyriRaMask(model)

            var routeVideo: ExoVideoConfig? = null
            run {
                // Full videos for buyers, previews otherwise
                val vieoSources = ArrayList<VideoEntity>()
                // Sources are added in high, middle, low order, and empty URLs are skipped. For
                // example, if only videoM and videoL are set, the list gets two entries. If all
                // are empty, a config is still built with an empty list.
                if (hasPermission) {
                    if (StringUtils.isNotEmpty(model.videoH))
                        vieoSources.add(VideoEntity(model.videoH, VideoDesc.HIGH))
                    if (StringUtils.isNotEmpty(model.videoM))
                        vieoSources.add(VideoEntity(model.videoM, VideoDesc.MIDDLE))
                    if (StringUtils.isNotEmpty(model.videoL))
                        vieoSources.add(VideoEntity(model.videoL, VideoDesc.LOW))
                } else {
                    if (StringUtils.isNotEmpty(model.previewH))
                        vieoSources.add(VideoEntity(model.previewH, VideoDesc.HIGH))
                    if (StringUtils.isNotEmpty(model.previewM))
                        vieoSources.add(VideoEntity(model.previewM, VideoDesc.MIDDLE))
                    if (StringUtils.isNotEmpty(model.previewL))
                        vieoSources.add(VideoEntity(model.previewL, VideoDesc.LOW))
                }
                routeVideo = ExoVideoConfig(vieoSources, model.name, model.videoImage)
                // Loading must not autoplay, so the route video starts only from the trial button
                // or a full-screen return.
                routeVideo!!.playWhenReady = false
            }

            var lightVideo: ExoVideoConfig? = null
            // With an empty skillVideo, lightVideo stays null, so the tips player is neither
            // configured for full screen nor loaded.
            if (StringUtils.isEmpty(model.skillVideo)) {
                headerView.lightVideoMask.visibility = View.GONE
            } else {
                headerView.lightVideoMask.visibility = View.VISIBLE
                val vieoSources = ArrayList<VideoEntity>()
                vieoSources.add(VideoEntity(model.skillVideo, VideoDesc.MIDDLE))

                lightVideo = ExoVideoConfig(vieoSources, model.skillTitle, model.skillImage)
                lightVideo.playWhenReady = false
            }

            // Full-screen buttons and play listeners are wired with the configs before the players
            // load them.
            setupPlayers(routeVideo!!, lightVideo)

            headerView.routeVideo.loadVideo(headerView.context, routeVideo!!)
            if (lightVideo != null) {
                headerView.lightVideo.loadVideo(headerView.context, lightVideo)
            }
            headerView.desc.text = model.desc
            headerView.title.text = model.name
            // A null view count shows as 0.
            headerView.scanCount.text = "${model.viewCount ?: 0}人观看"
            headerView.btnVip.text = "立即开通完整版¥" + formatPrice(model.price)
            headerView.lightTitle.text = model.skillTitle

            // The related title appears only with two or more related videos, and a null list
            // counts as zero.
            if ((model.relativeVideos?.size ?: 0) <= 1) {
                headerView.relativeTitle.visibility = View.INVISIBLE
            } else {
                headerView.relativeTitle.visibility = View.VISIBLE
                headerView.relativeTitle.text = model.name
            }
        }
    }

    private fun showPayDialog() {
        var priceYuanTxt = ""
        // The price text is filled only when the price is above zero, so a null or zero price
        // gives the dialog an empty string.
        if ((detailModel?.price ?: 0) > 0) {
            priceYuanTxt = "¥" + formatPrice(detailModel?.price)
        }
        // An event is logged when the dialog opens and again inside the callback when a channel is
        // confirmed.
        onPayEvent(
                detailModel?.name, "去支付", detailModel?.from, detailModel?.boughtRelative() ?: false)

        // Only a FragmentActivity host gets the dialog. With any other host, only the first event
        // is logged.
        when(val context = ActivityUtils.findActivity(headerView)) {
            is FragmentActivity -> {
                PayChoiceDialog.show(context, context.supportFragmentManager, priceYuanTxt).payCallback = {
                    requestPay(it)
                    onPayEvent(
                            detailModel?.name, "确认支付", detailModel?.from, detailModel?.boughtRelative() ?: false)
                }
            }
        }
    }

    private fun requestPay(channel: PayChannel) {
        // The progress dialog is shown on the calling thread before the work moves to the
        // executor, and the runnable dismisses it after either branch.
        val progressDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "支付中..")
        CallalinConfig.execute(Runnable {
            val api = ExamRouteVideoApi()
            val order = api.createOrder(detailModel?.id, detailModel?.from, channel)
            // An order is usable only with both content and an order number, and anything else
            // ends in the failure toast.
            if (order != null
                    && StringUtils.isNotEmpty(order.content)
                    && StringUtils.isNotEmpty(order.orderNumber)) {
                val request = PayRequest(order.orderNumber, order.content, "", "elrozo__pay_video", channel)
                PayManager.pay(CallalinConfig.getCurrentActivity(), request)
            } else {
                UiThreadUtils.toast("支付失败，请重试")
            }
            ElrozoUtils.dismissSafely(progressDialog)

        })

    }

    private fun hideSyriRaMask(data: ExamRouteDetailModel?) {
        // Hides the mask on every bind, whatever model is passed.
        headerView.syriRaMask.visibility = View.GONE

    }

    private fun setupPlayers(routeConfig: ExoVideoConfig, lightConfig: ExoVideoConfig?) {
        // Top menus are hidden on both players, even when there is no tips video.
        headerView.routeVideo.setTopMenuViewVisible(false)
        headerView.lightVideo.setTopMenuViewVisible(false)

        headerView.routeVideo.controllerView?.fullButton?.setOnClickListener {
            launchFullScreen(headerView.routeVideo, routeConfig, routeVideoTag)
        }
        // The completion handler reads detailModel when playback ends, so non-buyers who reach the
        // end of a preview get the completion mask with its buy button.
        headerView.routeVideo.setOnPlayCompleteListener(object: ExoVideoView.PlayCompleteListener {

            override fun onPlayComplete() {
                val hasPermission = detailModel?.hasPermission ?: false
                if (!hasPermission) {
                    headerView.routeVideoCompleteMask.visibility = View.VISIBLE
                }
            }
        })

        if (lightConfig != null) {
            // Permission is captured here at setup rather than read when play starts, so the play
            // listener uses the value from this bind.
            val hasPermission = detailModel?.hasPermission ?: false

            headerView.lightVideo.controllerView?.fullButton?.setOnClickListener {
                launchFullScreen(headerView.lightVideo, lightConfig, lightVideoTag)
            }
            headerView.lightVideo.setOnPlayListener {
                if (hasPermission) {
                    val kemuStyle = KemuStyleManager.getInstance().kemuStyle
                    ElrozoUtils.onEvent("驾考首页-"+kemuStyle.kemuName+"-考场路线-考前准备播放")
                } else {
                    // Non-buyers get the tips video paused as soon as it starts, plus a prompt to
                    // buy.
                    headerView.lightVideo.pause()
                    UiThreadUtils.toast("请购买后进行查看")
                }
            }
        }
    }

    /**
     * Lifecycle calls go to both players, including the tips player when it was never loaded.
     */
    fun onResume() {
        headerView.routeVideo.onResume()
        headerView.lightVideo.onResume()
    }

    fun onPause() {
        headerView.routeVideo.onPause()
        headerView.lightVideo.onPause()
    }

    fun onDestroy() {
        headerView.routeVideo.onRelease()
        headerView.lightVideo.onRelease()
        CallalinConfig.getBroadcastManager().unregisterReceiver(exitReceiver)
    }

    /**
     * The current position is passed so full screen continues from the same point, and the id
     * comes back in the exit broadcast.
     */
    private fun launchFullScreen(view: ExoVideoView, config: ExoVideoConfig, id: String = "") {
        ExamRouteFullVideoActivity.launch(
                headerView.context, config, id, view.currentPosition)
    }

    // Resumes the matching player at the position reached in full screen
    inner class MyReceiver: BroadcastReceiver() {
        /**
         * Needs the exit action and a non-empty id, and ids that match neither tag are ignored. A
         * missing play time defaults to 0, which restarts the video from the beginning.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (context != null && intent != null &&
                    intent.action == "__action_full_screen_video_exit__") {
                val id = intent.getStringExtra("__extra_full_screen_video_exit_id__") ?: ""
                if (!StringUtils.isEmpty(id)) {
                    val playTime = intent.getLongExtra("__extra_full_screen_video_play_time__", 0L)
                    if (id == routeVideoTag) {
                        // Playback is started first, then seekToAndPlay moves it to the position
                        // reached in full screen.
                        headerView.routeVideo.play()
                        headerView.routeVideo.seekToAndPlay(playTime)
                    } else if (id == lightVideoTag) {
                        headerView.lightVideo.play()
                        headerView.lightVideo.seekToAndPlay(playTime)
                    }
                }
            }
        }
    }

}
