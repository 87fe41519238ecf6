/*
 * A two-tab pager for teaching voice clips whose tabs are both CoachVoiceFragment2, told apart by
 * a "position" argument of 0 or 1. On inflation it reads randomType from the arguments and sets
 * the header text to match. A header click opens BeltaNixDetailDialog with the host activity's
 * coachVoices, but only when the network is connected. Each tab change logs a stat event for that
 * tab, and a return to tab 0 stops playback in tab 1.
 */
package cn.callalin.android.mars.student.refactor.business.coach.fragment

import android.os.Bundle
import android.view.View
import app.booking.StatLogger
import pager.FragmentDelegate
import pager.PagerTabFragment
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.mars.student.refactor.business.coach.activity.Ke3BeltaNixActivity
import cn.callalin.android.mars.student.refactor.business.coach.dialog.BeltaNixDetailDialog
import cn.callalin.android.mars.student.refactor.business.coach.view.Ke3BeltaNixHeaderView
import cn.callalin.android.ui.framework.widget.tab.PagerSlidingTabStrip
import jiakaokeyi.app.good.R

class BeltaNixFragment : PagerTabFragment() {
    /**
     * Only the value 2 is tested. Any other value selects the second header text, and the value is
     * passed to the dialog unchanged.
     */
    private var randomType: Int = 2

    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)
        if (position == 0) {
            StatLogger.logDefaultEvent("教学语音-组合指令tab-科三灯光语音页")
        } else {
            StatLogger.logDefaultEvent("教学语音-单项指令tab-科三灯光语音页")
        }
        // Back on the first tab: stop whatever the second tab is playing
        if (position == 0) {
            val fragment = getFragment(1)
            (fragment as? CoachVoiceFragment2)?.stopPlayback()
        }
    }

    override fun onInflated(contentView: View?, savedInstanceState: Bundle?) {
        super.onInflated(contentView, savedInstanceState)
        val intent = arguments
        if (intent != null) {
            // The current value is the fallback, so a missing "randomType" key keeps 2.
            this.randomType = intent.getInt("randomType", this.randomType)
        }
        // The layout must hold R.id.header as a Ke3BeltaNixHeaderView, or this cast throws.
        val ke3BeltaNixHeaderView = view?.findViewById<View>(R.id.header) as Ke3BeltaNixHeaderView
        // With randomType 2 the header shows the first text. With 1 or 5, or any other value, it
        // shows the second.
        ke3BeltaNixHeaderView.tv.text = if (this.randomType == 2) "随机播放1组灯光语音" else "随机播放5条单项指令"
        ke3BeltaNixHeaderView.setOnClickListener(object : View.OnClickListener {
            public override fun onClick(view: View) {
                if (!NetworkUtils.isConnected()) {
                    UiThreadUtils.toast("网络不畅 播放失败")
                } else {
                    val activity = this@BeltaNixFragment.getActivity()
                    // The dialog opens only inside Ke3BeltaNixActivity with a non-null list. The
                    // list is passed on as a new ArrayList.
                    if (activity is Ke3BeltaNixActivity) {
                        val list = activity.coachVoices
                        if (list != null) {
                            var beltaNixDetailDialog = BeltaNixDetailDialog.newInstance(randomType, ArrayList(list))
                            beltaNixDetailDialog.show(getFragmentManager(), "灯光语音")
                        }
                    }
                }
                // This runs on every click, including offline clicks and clicks where no dialog
                // opens.
                StatLogger.logDefaultEvent("教学语音-随机播放-科三灯光语音页")
            }
        })
    }

    override fun getLayoutResId(): Int {
        return R.layout.fragment_ke3_light_voice_tab
    }

    override fun getFragmentDelegates(): List<FragmentDelegate> {
        val list = ArrayList<FragmentDelegate>()
        // The order of the tabs fixes their indices: this one is 0 and the next is 1, which is
        // what onPageSelected checks.
        list.add(FragmentDelegate(PagerSlidingTabStrip.Tab("组合指令", "组合指令"), CoachVoiceFragment2::class.java, createPositionArgs(0)))
        list.add(FragmentDelegate(PagerSlidingTabStrip.Tab("单项指令", "单项指令"), CoachVoiceFragment2::class.java, createPositionArgs(1)))
        return list
    }

    /**
     * The child gets every argument of this fragment, so it also sees randomType. "position" is
     * put last, so it overrides a "position" key that the parent's arguments might already hold.
     */
    private fun createPositionArgs(i: Int): Bundle {
        val bundle = Bundle()
        val arguments = getArguments()
        if (arguments != null) {
            bundle.putAll(arguments)
        }
        bundle.putInt("position", i)
        return bundle
    }
}
