/*
 * Mock-exam screen on the practice base: it fetches the coach voice list for `type`, drops pattern
 * 3 entries, and labels the first ten with a tip and a numbered title. Tapping an item makes it
 * current and opens or reuses the detail dialog focused on it, and tapping the current item again
 * clears it and resets playback.
 */
package com.zenranix.elrozo.android.light_voice.fragment

import android.view.View
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.LogUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.fetcher.DataFetcher
import cn.callalin.android.ui.framework.fetcher.page.PageModel
import app.voice.api.VoiceApi
import com.zenranix.elrozo.android.light_voice.model.ElrozoCoachVoiceModel
import com.zenranix.elrozo.android.utils.ElrozoUtils

class MockExamVoiceFragment : PracticeVoiceBaseFragment() {
    /**
     * Ten tips, matched by position to the first ten items of the filtered list in fetchData.
     */
    private var tips = listOf(
        "小贴士：开启前照灯指的是开启近光灯",
        "小贴士：远近灯光交替可不能只操作一次",
        "小贴士：示宽警示灯指的是示宽灯和警示灯",
        "小贴士：雾天行驶的操作可不止是开启雾灯哦",
        "小贴士：近光灯是灯光考试的基本指令",
        "小贴士：闪光灯指的是远近交替操作",
        "小贴士：远光灯开启时仪表盘会亮灯",
        "小贴士：示宽灯也叫示廓灯、小灯",
        "小贴士：请在口令下达完毕后进行操作",
        "小贴士：操作要在指令后5秒内进行"
    )

    override fun showDialog(showPlayTip: Boolean, model: ElrozoCoachVoiceModel?) {
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络不畅 播放失败")
            return
        }
        if (CollectionUtils.isEmpty(list)) {
            return
        }
        ElrozoUtils.onEvent("科三-模拟考试-文字详情页-展示")
        // An existing dialog is reused rather than rebuilt, and it selects the model only when
        // showPlayTip is true.
        if (loadingDialog != null) {
            if (showPlayTip) {
                loadingDialog?.selectModel(model)
            }
            loadingDialog?.dialog?.show()
            return
        }
        loadingDialog = BeltaNixDetailDialog.createInstance(
            2, ArrayList(list!!), this, model
        )
        loadingDialog?.show(fragmentManager, "灯光语音")
    }

    override fun createDataSource(): DataFetcher<*> {
        return object : DataFetcher<ElrozoCoachVoiceModel>() {
            override fun fetchData(model: PageModel): List<ElrozoCoachVoiceModel>? {
                return try {
                    // `list` keeps the unfiltered result, which showDialog hands to the dialog.
                    // Filter keeps the same item objects, so the labels set below show in both
                    // lists.
                    list = VoiceApi().getElrozoCoachVoiceList(type)
                    list?.filter { it.pattern != 3 }?.apply {
                        // Attach a tip and a numbered title to the first items
                        for (index in 0 until tips.size) {
                            // Item 0 gets "模拟考试01" and item 9 gets "模拟考试10"; getOrNull skips
                            // missing indexes, and items after the tenth stay unlabeled.
                            val item = this.getOrNull(index)
                            if (item != null) {
                                item.tips = tips[index]
                                item.title = "模拟考试${(index + 1).toString().padStart(2, '0')}"
                            }
                        }
                    }
                } catch (e: Exception) {
                    // If the API call throws, `list` keeps its earlier value and null is returned.
                    LogUtils.e("默认替换", e.message)
                    null
                }
            }
        }
    }

    override fun onItemPlay(model: ElrozoCoachVoiceModel) {
        if (!NetworkUtils.isNetworkConnected()) {
            UiThreadUtils.toast("网络不畅 播放失败")
            return
        }
        currentModel?.isPlaying = false
        // The previous item is unflagged first, so a different model becomes the only playing one,
        // while tapping the current one toggles it off.
        if (model != currentModel) {
            model.showSolution = true
            model.isPlaying = true
            currentModel = model
            showDialog(true, model)
        } else {
            currentModel = null
            resetPlayState()
        }
        adapter?.notifyDataSetChanged()
        bottomButton?.clearAnimation()
        bottomButton?.setVisibility(View.GONE)
    }
}
