/*
 * Shows VIP lesson videos as a tabbed pager of VipVideoDetailFragment pages under a study-progress
 * banner. Fragment arguments choose between a single traffic-accident tab and two exam-rule tabs.
 * onInflated reads the arguments before calling super, registers a broadcast receiver, binds views
 * and then loads data. initData fetches the lesson list through CallalinConfig.execute, and
 * updateVideoList posts the result to the UI thread, stores it, rebuilds the tabs with
 * notifyDataSetChange and refreshes the banner. Each tab Bundle holds a kemu value, plus that
 * tab's lesson list when one has loaded.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import app.vip.api.VipVideoApi
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.DimensionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.paid_vip.video_player.model.VipVideoNewListResponse
import com.zenranix.elrozo.android.utils.ElrozoUtils
import pager.FragmentDelegate
import pager.PagerTabFragment
import java.io.Serializable

class VipVideoFragment : PagerTabFragment() {

    companion object {
        /**
         * Key for the kemu int in every tab Bundle; getKemuDataKey returns it to code outside this
         * class.
         */
        private val kemuDataKey = "__extra_bundle_kemu_data__"

        fun getKemuDataKey(): String = kemuDataKey
    }

    /**
     * Stays null until the first successful load, so tab bundles built before then carry only the
     * kemu value.
     */
    private var videoListResponse: VipVideoNewListResponse? = null
    private var onlyTrafficVideo = false
    private lateinit var studyProgressNone: TextView
    private lateinit var studyProgressMask: RelativeLayout
    private lateinit var studyProgress: View
    private lateinit var alreadyCompleteCount: TextView
    private lateinit var titleTextView: TextView
    /**
     * Sent to both lesson-list API calls; it is an empty string when the argument is absent.
     */
    private var onlyTrafficRules: String = ""

    /**
     * Reloads the lesson list on the update-course-list action. It is registered in onInflated and
     * unregistered in onDestroy.
     */
    private val broadcastReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("__action_update_course_list__" == intent.action) {
                initData()
            }
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        // Read before super.onInflated, so any call the base class makes to getFragmentDelegates
        // already sees the chosen mode.
        onlyTrafficVideo = this.arguments?.getBoolean("__extra_key_only_traffic_video__", false) ?: false
        onlyTrafficRules = arguments?.getString("__extra_key_only_traffic_rules__", "") ?: ""

        super.onInflated(contentView, savedInstanceState)
        val intentFilter = IntentFilter("__action_update_course_list__")
        CallalinConfig.getBroadcastManager().registerReceiver(broadcastReceiver, intentFilter)

        bindViews()
        initData()
    }

    private fun bindViews() {
        findViewById<View>(R.id.back).setOnClickListener {
            activity!!.finish()
        }
        findViewById<View>(R.id.help).setOnClickListener(HelpClickListener)
        if (onlyTrafficVideo) {
            // A single tab only: collapse the tab strip
            findViewById<View>(R.id.tabs).layoutParams?.height = 1
        }
        // These casts throw ClassCastException if the layout gives these ids other view types.
        studyProgressNone = findViewById(R.id.study_progress_none) as TextView
        studyProgressMask = findViewById(R.id.study_progress_have) as RelativeLayout
        studyProgress = findViewById(R.id.study_progress)
        alreadyCompleteCount = findViewById(R.id.already_complete_count) as TextView
        titleTextView = findViewById(R.id.title) as TextView
        if (onlyTrafficVideo) {
            titleTextView.text = "事故分析学习视频"
        } else {
            titleTextView.text = "驾考新规权威教学视频"
        }
    }

    /**
     * The banner is only touched while the activity is alive and the fragment is added. Zero or
     * fewer completed lessons shows intro text. A partial count shows a bar. completedCount >=
     * totalCount shows the finished message, so 0 of 0 shows intro and 3 of 0 shows finished.
     */
    fun updateStudyProgress(completedCount: Int, totalCount: Int) {
        if (this.activity != null && !this.activity!!.isFinishing && this.isAdded) {
            if (completedCount <= 0) {
                studyProgressMask.visibility = View.GONE
                studyProgressNone.visibility = View.VISIBLE
                if (onlyTrafficVideo) {
                    studyProgressNone.text = "分析交通事故，学习驾驶知识"
                } else {
                    studyProgressNone.text = "根据驾考GA1026-2017新规拍摄"
                }
            } else if (completedCount < totalCount) {
                studyProgressMask.visibility = View.VISIBLE
                studyProgressNone.visibility = View.GONE
                // Example: 3 of 10 gives progress 0.3. If dip2px(110) is 330, the bar is round(0.3
                // * 330) = 99 px wide and dip2px(8) tall.
                val progress: Float = completedCount.toFloat() / totalCount
                // The new LayoutParams replace the ones from the XML, which drops any
                // RelativeLayout rules set there.
                studyProgress.layoutParams = RelativeLayout.LayoutParams(Math.round(progress * DimensionUtils.dip2px(110.0f)), DimensionUtils.dip2px(8.0f))
                alreadyCompleteCount.text = "已完成${completedCount}视频/共$totalCount" + "视频"
            } else {
                studyProgressMask.visibility = View.GONE
                studyProgressNone.visibility = View.VISIBLE
                studyProgressNone.text = "已完成全部课程，考试成功率double!"
            }
        }
    }

    private fun initData() {
        // The dialog is attached to the current activity, not necessarily this fragment's, and is
        // dismissed on both the success and failure paths.
        val dialog = ElrozoUtils.showProgressDialog(CallalinConfig.getCurrentActivity(), "请稍等")
        CallalinConfig.execute(
            Runnable {
                try {
                    val videoApi = VipVideoApi()
                    val videoListResponse: VipVideoNewListResponse
                    // Traffic mode calls getLessionList3, and every other case calls
                    // getLessionList2; both get the same rules string.
                    if (onlyTrafficVideo) {
                        videoListResponse = videoApi.getLessionList3(onlyTrafficRules)
                    } else {
                        videoListResponse = videoApi.getLessionList2(onlyTrafficRules)
                    }
                    dialog.dismiss()
                    updateVideoList(videoListResponse)
                } catch (e: Exception) {
                    dialog.dismiss()
                    UiThreadUtils.toast("网络链接失败")
                    showNoProgressState()
                }
            }
        )
    }

    /**
     * This matches the zero-completed branch of updateStudyProgress, but it is posted to the UI
     * thread and has no lifecycle check.
     */
    private fun showNoProgressState() {
        UiThreadUtils.post {
            studyProgressMask.visibility = View.GONE
            studyProgressNone.visibility = View.VISIBLE
            if (onlyTrafficVideo) {
                studyProgressNone.text = "分析交通事故，学习驾驶知识"
            } else {
                studyProgressNone.text = "根据驾考GA1026-2017新规拍摄"
            }
        }
    }

    private fun updateVideoList(vipVideoNewListResponse: VipVideoNewListResponse) {
        UiThreadUtils.post {
            // Stored before notifyDataSetChange, so bundle builders that read this field see the
            // new lists if tabs are rebuilt.
            videoListResponse = vipVideoNewListResponse
            notifyDataSetChange()
            updateStudyProgress(vipVideoNewListResponse.completedCount, vipVideoNewListResponse.totalCount)
        }
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_vip_video_new_main_tab
    }

    /**
     * Traffic mode yields one tab built from kemu3. Otherwise it yields two tabs in order, built
     * from kemu2 and kemu4.
     */
    override fun getFragmentDelegates(): MutableList<FragmentDelegate> {
        val fragmentDelegates = arrayListOf<FragmentDelegate>()
        if (onlyTrafficVideo) {
            fragmentDelegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("交通事故", "交通事故"), VipVideoDetailFragment::class.java, buildKemu3Bundle()))
        } else {
            fragmentDelegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("科二新规", "科二新规"), VipVideoDetailFragment::class.java, buildKemu2Bundle()))
            fragmentDelegates.add(FragmentDelegate(PagerSlidingTabStrip.Tab("科三新规", "科三新规"), VipVideoDetailFragment::class.java, buildKemu4Bundle()))
        }
        return fragmentDelegates
    }

    /**
     * The kemu int is always present. The list goes under "__extra_bundle_data__" only when a
     * response exists and the list is non-empty. The Serializable cast throws if the list type
     * does not implement it.
     */
    private fun buildKemu2Bundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(kemuDataKey, KemuStyle.KEMU_2.value)
        if (videoListResponse != null && CollectionUtils.isNotEmpty(videoListResponse!!.kemu2)) {
            bundle.putSerializable("__extra_bundle_data__", videoListResponse!!.kemu2 as Serializable)
        }
        return bundle
    }

    private fun buildKemu4Bundle(): Bundle {
        val bundle = Bundle()
        bundle.putInt(kemuDataKey, KemuStyle.KEMU_4.value)
        if (videoListResponse != null && CollectionUtils.isNotEmpty(videoListResponse!!.kemu4)) {
            bundle.putSerializable("__extra_bundle_data__", videoListResponse!!.kemu4 as Serializable)
        }
        return bundle
    }

    private fun buildKemu3Bundle(): Bundle {
        val bundle = Bundle()
        // The traffic tab is tagged KEMU_NULL even though its list comes from kemu3.
        bundle.putInt(kemuDataKey, KemuStyle.KEMU_NULL.value)
        if (videoListResponse != null && CollectionUtils.isNotEmpty(videoListResponse!!.kemu3)) {
            bundle.putSerializable("__extra_bundle_data__", videoListResponse!!.kemu3 as Serializable)
        }
        return bundle
    }

    /**
     * Matches the registration in onInflated, so the receiver cannot reload data after the
     * fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        CallalinConfig.getBroadcastManager().unregisterReceiver(broadcastReceiver)
    }

    override fun getStatName(): String {
        return "一元视频Tab"
    }

}
