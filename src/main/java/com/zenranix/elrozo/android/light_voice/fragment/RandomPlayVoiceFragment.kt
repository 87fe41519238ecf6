/*
 * Light-practice screen that fetches the single-order voice list for `type` and hides pattern 3
 * entries. Tapping an item speaks its content through voicePlayer, while the header card opens the
 * detail dialog for the whole list. A visible bottomButton acts as the shared playing flag in both
 * paths, and the header's label and icon switch between stop and play to match.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.os.Bundle
import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import com.baidu.tts.client.SpeechError
import com.zenranix.elrozo.android.R
import app.voice.api.VoiceApi
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils
import com.zenranix.elrozo.android.utils.StatisticsUtils.StatisticsPropertyKey
import speech.SpeechEventListener

class RandomPlayVoiceFragment : PracticeVoiceBaseFragment() {

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        headerView?.visibility = View.VISIBLE
        // While bottomButton is visible a click stops through resetPlayState; otherwise it opens
        // the dialog and turns the header into a stop control. With an empty list only the
        // analytics event fires.
        headerView?.setOnClickListener {
            ElrozoUtils.onEvent("科三-灯光练习-随机播放卡片")
            if (CollectionUtils.isEmpty(list)) {
                return@setOnClickListener
            }
            if (bottomButton?.visibility == View.VISIBLE) {
                resetPlayState()
            } else {
                showDialog(true)
                headerView?.tv?.setText("停止")
                headerView?.iv?.setImageResource(R.drawable.jlbd_ic_yybb_stop)
            }
        }
    }

    override fun createDataSource(): DataFetcher<*> {
        return object : DataFetcher<ElrozoCoachVoiceModel>() {
            override fun fetchData(pageModel: PageModel): List<ElrozoCoachVoiceModel>? {
                return try {
                    list = VoiceApi().getSingleOrderVoiceList(type)
                    // `list` keeps the unfiltered result that the dialog receives; only the
                    // adapter gets the filtered list.
                    list?.filter { it.pattern != 3 }
                } catch (e: Exception) {
                    LogUtils.e("默认替换", e.message)
                    null
                }
            }
        }
    }

    override fun showDialog(lastFlag: Boolean, model: ElrozoCoachVoiceModel?) {
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络不畅 播放失败")
            return
        }
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        ElrozoUtils.onEvent("科三-灯光练习-文字详情页-展示")
        // Any item marked playing is cleared and the adapter refreshed before the dialog opens, so
        // no row stays highlighted.
        currentModel?.isPlaying = false

        adapter?.notifyDataSetChanged()
        if (loadingDialog != null) {
            if (lastFlag) {
                loadingDialog?.selectModel(model)
            }
            loadingDialog?.dialog?.show()
            return
        }
        // Created with 1 and no model, where the mock-exam screen passes 2 and a model; later
        // calls reuse it and select the model only when lastFlag is true.
        loadingDialog = BeltaNixDetailDialog.createInstance(
            1, ArrayList(list!!), this
        )
        loadingDialog?.show(fragmentManager, "灯光语音")
    }


    override fun onItemPlay(model: ElrozoCoachVoiceModel) {
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络不畅 播放失败")
            return
        }
        currentModel?.isPlaying = false
        // With bottomButton visible, tapping even the current item speaks it again instead of
        // stopping.
        val isPlaying = (bottomButton?.getVisibility() == View.VISIBLE)
        if (isPlaying || model != currentModel) {
            model.showSolution = true
            model.isPlaying = true
            currentModel = model
            voicePlayer.speak(model.content,
                object : SpeechEventListener() {
                    // On completion the item is unflagged and cleared, so the next tap on it
                    // speaks it again.
                    override fun onSpeechFinish(utteranceId: String?) {
                        currentModel?.let {
                            it.isPlaying = false
                            adapter.notifyDataSetChanged()
                        }
                        currentModel = null
                    }

                    // Errors are logged, recorded as an event with code and description, and shown
                    // as a toast; the item's playing flag stays set.
                    override fun onError(utteranceId: String?, speechError: SpeechError?) {
                        LogUtils.e("zz", utteranceId.toString() + ",content" + speechError?.description)
                        val map: MutableMap<StatisticsPropertyKey, Any> = HashMap()
                        map[StatisticsPropertyKey.STR1] = "code=" + speechError?.code
                        map[StatisticsPropertyKey.STR2] = "description=" + speechError?.description
                        StatisticsUtils.recordEventWithProperties("灯光语音-百度语音合成失败", map)
                        UiThreadUtils.toast("获取语音失败，请稍后重试")
                    }
                }
            )
        } else {
            // Same item tapped outside the playing state: stop speech.
            currentModel = null
            voicePlayer.stop()
        }
        // In either branch the bottom button is hidden and the header returns to its play label
        // and icon.
        adapter?.notifyDataSetChanged()
        bottomButton?.clearAnimation()
        bottomButton?.setVisibility(View.GONE)
        headerView?.tv?.setText("播放")
        headerView?.iv?.setImageResource(R.drawable.jlbd_ic_yybb_tingzhi)
    }
}
