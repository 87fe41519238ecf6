/*
 * Shares a practice question as a rendered image and also tracks question ids granted free
 * watching. share inflates a QuestionShareView with the data and measures it at screen width with
 * free height. After a 2000 ms delay, ShareRunnable draws the view into a bitmap and hands it to
 * ShareManager by one of three routes. Each route maps share outcomes onto the caller's success or
 * failure callback plus a toast. The same object reads share text from remote config and stores
 * free-watch ids as a comma-separated preference string.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

import android.app.ProgressDialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.widget.ScrollView
import cn.callalin.android.core.config.CallalinActivity
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.callalin_share_sdk.resource.ShareImageResource
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager
import cn.callalin.android.share.refactor.ShareType
import com.alibaba.fastjson.JSON
import com.zenranix.elrozo.android.dialog.ShareTipDialogFragment
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareData
import com.zenranix.elrozo.android.practice_refactor.data.practice.QuestionShareRemoteData
import com.zenranix.elrozo.android.practice_refactor.view.QuestionShareView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import shareresult.ShareResult
import sharecore.ShareCallback

/**
 * 分享工具类
 */
object QuestionShareManager {

    /**
     * Preference file and key for the free-watch id list; only addFreeWatchId, isFreeWatchId and
     * getFreeWatchIds use them.
     */
    private var SHARE_NAME = "__elrozo_question_share_name__"
    private var KEY_FREE_WATCH = "__key_free_watch__"

    /**
     * The loading dialog shown here is dismissed only inside ShareRunnable.run. Without a network,
     * the failure callback runs at once and nothing is shown or rendered. Route choice comes
     * later: a non-null shareChannel shares directly; otherwise a non-empty tipText opens a tip
     * dialog; otherwise shareWithCallback runs.
     */
    @JvmOverloads
    fun share(
        shareData: QuestionShareData,
        successCallback: (() -> Unit)? = null,
        failureCallback: (() -> Unit)? = null,
        shareChannel: ShareChannel? = null,
        tipText: String? = null
    ) {
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络连接失败!")
            failureCallback?.invoke()
            return
        }

        val loadingDialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等!")

        val shareView = QuestionShareView.inflateWithContext(CallalinConfig.getContext())
        shareView.bindData(shareData)
        // Width is fixed to the screen width and height is left unconstrained, so measuredHeight
        // is the view's full content height. renderBitmap later uses that as the bitmap height.
        // Layout must follow measure so the view has bounds when it is drawn.
        val widthSpec = View.MeasureSpec.makeMeasureSpec(CloseUtils.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY)
        val heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        shareView.measure(widthSpec, heightSpec)
        shareView.layout(0, 0, shareView.measuredWidth, shareView.measuredHeight)
        // Rendering and sharing happen in the delayed runnable, which gets the already measured
        // and laid-out view by reference.
        UiThreadUtils.postDelayed2(
            ShareRunnable(shareView, shareChannel, loadingDialog, failureCallback, successCallback, shareData, tipText),
            2000)
    }

    /**
     * Draws the view into an ARGB_8888 bitmap sized screen width by measuredHeight. For a 1080 px
     * wide screen and 3000 px of content, that is 1080×3000×4 bytes, about 12.96 MB.
     */
    private fun renderBitmap(scrollView: ScrollView): Bitmap {
        val bitmap = Bitmap.createBitmap(
            CloseUtils.getDisplayMetrics().widthPixels,
            scrollView.measuredHeight, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        scrollView.draw(canvas)
        return bitmap
    }

    /**
     * Carries everything share captured so the delayed run can finish the flow: render, build
     * params, close the dialog, check the activity, then pick a share route.
     */
    private class ShareRunnable(
        private val view: QuestionShareView,
        private val channel: ShareChannel?,
        private val dialog: ProgressDialog,
        private val failureCallback: (() -> Unit)?,
        private val successCallback: (() -> Unit)?,
        private val data: QuestionShareData,
        private val tips: String?
    ) : Runnable {

        override fun run() {
            val bitmap = QuestionShareManager.renderBitmap(view)
            // The share type is always an image made from the rendered bitmap; a channel is set on
            // the params only when the caller supplied one.
            val param = ShareManager.Params()
            param.setShareType(ShareType.SHARE_IMAGE)
            param.setShareResource(ShareImageResource.fromBitmap(bitmap))

            if (channel != null) {
                param.setShareChannel(channel)
            }

            // The dialog is closed before the activity checks, so the early failure returns below
            // do not leave it showing.
            ElrozoUtils.dismissSafely(dialog)
            val currentActivity = CallalinConfig.getCurrentActivity()
            // Only a CallalinActivity supplies the supportFragmentManager used below; any other
            // activity ends in failure.
            if (currentActivity == null || currentActivity !is CallalinActivity) {
                failureCallback?.invoke()
                return
            }

            // Once the activity has saved its state, fragment transactions are not allowed. The
            // share is therefore abandoned with only the failure callback and no toast.
            if (currentActivity.supportFragmentManager?.isStateSaved!!) {
                failureCallback?.invoke()
                return
            }
            // A non-empty shareEvent wins. Otherwise interestedShare picks between the two fixed
            // labels; for example, an empty shareEvent with interestedShare true gives 答题页-趣分享.
            param.setShareEvent(
                if (StringUtils.isNotEmpty(data.shareEvent)) data.shareEvent
                else if (data.interestedShare) "答题页-趣分享"
                else "答题页-考朋友"
            )
            // A known channel goes straight to shareWithLoading, so no tip dialog is shown even if
            // tips is set.
            if (channel != null) {
                ShareManager.getInstance().shareWithLoading(param, object : ShareCallback {
                    // Loading completion is ignored; only final outcomes reach the caller's
                    // callbacks.
                    override fun onLoadDataComplete(params: ShareManager.Params?) {
                    }

                    override fun onComplete(result: ShareResult?) {
                        successCallback?.invoke()
                        UiThreadUtils.toast("分享成功")
                    }

                    override fun onLoadDataError(params: ShareManager.Params?, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    // Cancellation is reported to the caller as a failure, with the same toast as
                    // an error.
                    override fun onCancel(result: ShareResult?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    override fun onNotInstall(params: ShareManager.Params?, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("未安装该应用")
                    }

                    override fun onError(result: ShareResult?, errorCode: Int, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    // Fills in text just before sending. On the SINA channel the fixed promotional
                    // sentence becomes the content, and every other channel gets empty content.
                    // The title is the same for all channels.
                    override fun beforeShare(params: ShareManager.Params?) {
                        if (param == null) {
                            UiThreadUtils.toast("分享失败")
                            failureCallback?.invoke()
                        } else {
                            if (param.shareChannel == ShareChannel.SINA) {
                                param.setShareContent("示例学车官方出品，助力亿万学员通关拿本。")
                            } else {
                                param.setShareContent("")
                            }
                            param.setShareTitle("示例学车的分享")
                        }
                    }
                })
            } else if (StringUtils.isNotEmpty(tips)) {
                // With no channel but a tip text, the tip dialog fragment is shown on the current
                // activity with the same params. The state-saved check above guards this fragment
                // show, and tips is known to be non-empty from the branch condition.
                ShareTipDialogFragment.show(
                    currentActivity,
                    currentActivity.supportFragmentManager,
                    param,
                    tips!!,
                    object : ShareCallback {
                        override fun onCancel(result: ShareResult?) {
                            failureCallback?.invoke()
                            UiThreadUtils.toast("分享失败")
                        }

                        override fun onComplete(result: ShareResult?) {
                            successCallback?.invoke()
                            UiThreadUtils.toast("分享成功")
                        }

                        override fun onNotInstall(params: ShareManager.Params?, throwable: Throwable?) {
                            failureCallback?.invoke()
                            UiThreadUtils.toast("未安装该应用")
                        }

                        override fun onError(result: ShareResult?, errorCode: Int, throwable: Throwable?) {
                            failureCallback?.invoke()
                            UiThreadUtils.toast("分享失败")
                        }

                        override fun beforeShare(params: ShareManager.Params?) {
                            if (param == null) {
                                UiThreadUtils.toast("分享失败")
                                failureCallback?.invoke()
                            } else {
                                if (param.shareChannel == ShareChannel.SINA) {
                                    param.setShareContent("示例学车官方出品，助力亿万学员通关拿本。")
                                } else {
                                    param.setShareContent("")
                                }
                                param.setShareTitle("示例学车的分享")
                            }
                        }

                        override fun onLoadDataComplete(params: ShareManager.Params?) {
                        }

                        override fun onLoadDataError(params: ShareManager.Params?, throwable: Throwable?) {
                            failureCallback?.invoke()
                            UiThreadUtils.toast("分享失败")
                        }
                    })
            } else {
                // With neither a channel nor a tip text, shareWithCallback runs with no channel
                // set on the params.
                ShareManager.getInstance().shareWithCallback(param, object : ShareCallback {
                    override fun onCancel(result: ShareResult?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    override fun onComplete(result: ShareResult?) {
                        successCallback?.invoke()
                        UiThreadUtils.toast("分享成功")
                    }

                    override fun onNotInstall(params: ShareManager.Params?, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("未安装该应用")
                    }

                    override fun onError(result: ShareResult?, errorCode: Int, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }

                    override fun beforeShare(params: ShareManager.Params?) {
                        if (param == null) {
                            UiThreadUtils.toast("分享失败")
                            failureCallback?.invoke()
                        } else {
                            if (param.shareChannel == ShareChannel.SINA) {
                                param.setShareContent("示例学车官方出品，助力亿万学员通关拿本。")
                            } else {
                                param.setShareContent("")
                            }
                            param.setShareTitle("示例学车的分享")
                        }
                    }

                    override fun onLoadDataComplete(params: ShareManager.Params?) {
                    }

                    override fun onLoadDataError(params: ShareManager.Params?, throwable: Throwable?) {
                        failureCallback?.invoke()
                        UiThreadUtils.toast("分享失败")
                    }
                })
            }
        }
    }

    /**
     * Maps indexes 0 to 5 onto fixed slogans; any other index, negative ones included, gets the
     * same slogan as 0.
     */
    fun getSlogan(index: Int) = when (index) {
        0 -> "地球人都知道"
        1 -> "驾考常识随心记"
        2 -> "这都不叫事儿"
        3 -> "这题有点意思~"
        4 -> "理解起来想掀桌"
        5 -> "哪里做错从哪里重来"
        else -> "地球人都知道"
    }

    /**
     * Reads the jk_share_text remote JSON and parses its share_examine member. An empty config
     * gives null, and any exception during lookup or parsing is logged and also gives null, so
     * callers must handle null.
     */
    fun getExamineRemoteData(): QuestionShareRemoteData? {
        val remoteText = getRemoteShareText()
        if (StringUtils.isEmpty(remoteText)) {
            return null
        }
        var re: QuestionShareRemoteData?
        try {
            val obj = JSON.parseObject(remoteText)
            re = JSON.parseObject(obj.get("share_examine").toString(), QuestionShareRemoteData::class.java)
            return re
        } catch (e: Exception) {
            LogUtils.debug("QuestionShareRemoteUtils", "remote data is error")
            return null
        }
    }

    /**
     * Same flow as getExamineRemoteData, but it parses the share_interesting member instead.
     */
    fun getInterestingRemoteData(): QuestionShareRemoteData? {
        val remoteText = getRemoteShareText()
        var re: QuestionShareRemoteData?
        if (StringUtils.isEmpty(remoteText)) {
            return null
        }
        try {
            val obj = JSON.parseObject(remoteText)
            re = JSON.parseObject(obj.get("share_interesting").toString(), QuestionShareRemoteData::class.java)
            return re
        } catch (e: Exception) {
            LogUtils.debug("QuestionShareRemoteUtils", "remote data is error")
            return null
        }
    }

    /**
     * The empty default means an unset key makes both remote getters return null.
     */
    private fun getRemoteShareText(): String =
        RemoteConfig.getInstance().getString("jk_share_text", "")

    /**
     * Appends with no duplicate check and no cap, so the string grows with each call. For example,
     * adding 7 to "3,5" stores "3,5,7". A null id is ignored.
     */
    fun addFreeWatchId(id: Int?) {
        if (id == null) return
        val content = getFreeWatchIds()
        val builder = StringBuffer()
        if (StringUtils.isEmpty(content)) {
            builder.append(id.toString())
        } else {
            builder.append(content).append(",").append(id.toString())
        }
        PreferenceUtils2.putString(SHARE_NAME, KEY_FREE_WATCH, builder.toString())
    }

    fun isFreeWatchId(id: Int?): Boolean {
        if (id == null){
            return false
        }
        val content = getFreeWatchIds()
        if (StringUtils.isEmpty(content)) {
            return false
        }
        // Compares whole entries as text, so id 5 matches "3,5" but not "15".
        val array = content.split(",")
        for (value in array) {
            if (id.toString() == value){
                return true
            }
        }
        return false
    }

    private fun getFreeWatchIds(): String = PreferenceUtils2.getString(SHARE_NAME, KEY_FREE_WATCH, "")
}
