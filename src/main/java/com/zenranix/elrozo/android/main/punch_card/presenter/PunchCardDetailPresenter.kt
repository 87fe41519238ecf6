/*
 * Presents a punch-card detail screen: bind casts the incoming model to PunchCardDetailData and
 * hands it to renderDetail, which fills the view's counters, calendars and tip, then installs
 * every click listener. The subject selector is a panel toggled by kemuMask, and kemuSelectShown
 * is the only state the presenter keeps to track whether that panel is open. Choosing a subject
 * goes through confirmKemuSwitch, which asks in a dialog before changing the subject stored in
 * KemuStyleManager. Reward, share and practice buttons open other screens with the same detail
 * data or the current subject.
 */
package com.zenranix.elrozo.android.main.punch_card.presenter

import android.content.DialogInterface
import android.support.v4.app.FragmentActivity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.ActivityUtils
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.mars.student.refactor.common.utils.CommonUtils
import cn.callalin.android.synchronization.style.KemuStyle
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.BasePresenter

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.main.punch_card.CardShareDialogFragment
import com.zenranix.elrozo.android.main.punch_card.PunchCardActiveActivity
import com.zenranix.elrozo.android.main.punch_card.model.CardShareModel
import com.zenranix.elrozo.android.main.punch_card.model.PunchCardDetailData
import com.zenranix.elrozo.android.main.punch_card.view.ActivityPunchCardDetailView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager

import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable

class PunchCardDetailPresenter(@Nullable view : ActivityPunchCardDetailView?) : BasePresenter<ActivityPunchCardDetailView, BaseModel>(view) {

    /**
     * Mirrors kemuSelectMask visibility; the kemuMask toggle flips it and confirmKemuSwitch resets
     * it to false whenever it hides the panel.
     */
    private var kemuSelectShown : Boolean = false

    override fun bind(model : BaseModel?) {
        // Any model that is not a PunchCardDetailData makes this cast throw ClassCastException.
        renderDetail(model as PunchCardDetailData)
    }

    private fun getDetailView() : ActivityPunchCardDetailView = view as ActivityPunchCardDetailView


    /**
     * Listeners are set again on every call; setOnClickListener replaces the previous one, so
     * re-rendering does not stack handlers, and each new listener captures the latest detailData.
     */
    fun renderDetail(@NotNull detailData : PunchCardDetailData) {
        getDetailView().dakaDayContinuity.text = detailData.consecutiveDays.toString()
        getDetailView().allDoneCount.text = detailData.practiceCount.toString()
        // Adding 30 before dividing by 60 rounds half up with integer values: 89 gives 1, 90 gives
        // 2.
        getDetailView().todayStudyTime.text = ((detailData.practiceTime + 30) / 60).toString()

        var signDays = detailData.signDays
        // Caps the displayed total at 99, so 150 shows as 99; the share dialog still receives the
        // uncapped signDays.
        if (signDays >= 99) {
            signDays = 99
        }
        getDetailView().dakaSumDay.text = signDays.toString()

        // The tip is hidden once the rounded remainder reaches zero: remainTime 29 gives
        // (29+30)/60 = 0 and hides it, while 30 gives 1 and shows it.
        if (getRemainingMinutes(detailData) <= 0) {
            getDetailView().dakaTipMask.visibility = View.GONE
        } else {
            getDetailView().dakaTipMask.visibility = View.VISIBLE
        }

        getDetailView().todayTimeText.text = DateUtils.formatDate(System.currentTimeMillis()) + " 今天"
        getDetailView().needStudyTime.text = CommonUtils.fromHtml("继续学习 <font color='#0691FD'>" + getRemainingMinutes(detailData).toString() + "分钟</font>即可打卡")

        getDetailView().monthView.setData(detailData)
        getDetailView().weekView.setData(detailData)

        getDetailView().kemuMask.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?) {
                if (kemuSelectShown) {
                    getDetailView().kemuSelectMask.visibility = View.GONE
                } else {
                    // The slide-in animation is only attached when opening; closing just hides the
                    // panel.
                    val animation : Animation = AnimationUtils.loadAnimation(getDetailView().context, R.anim.pop_up_from_top_in)
                    getDetailView().kemuSelectMask.animation = animation
                    getDetailView().kemuSelectMask.visibility = View.VISIBLE
                }

                kemuSelectShown = !kemuSelectShown
            }
        })

        getDetailView().kemu1.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v : View?) {
                confirmKemuSwitch(KemuStyle.KEMU_1)
            }
        })

        getDetailView().kemu2.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                confirmKemuSwitch(KemuStyle.KEMU_2)
            }
        })

        getDetailView().kemu3.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                confirmKemuSwitch(KemuStyle.KEMU_3)
            }
        })

        getDetailView().kemu4.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                confirmKemuSwitch(KemuStyle.KEMU_4)
            }
        })

        getDetailView().btnReward.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View) {
                PunchCardActiveActivity.launch(getDetailView().context, detailData)
            }
        })

        getDetailView().btnShare.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val activity = ActivityUtils.findActivity(getDetailView())
                if (activity != null && activity is FragmentActivity) {
                    val fragmentManager = activity.getSupportFragmentManager()
                    // Showing a dialog fragment after the activity has saved its state would make
                    // the transaction commit throw, so the tap is ignored then.
                    if (!fragmentManager.isStateSaved()) {
                        CardShareDialogFragment.show(activity, activity.getSupportFragmentManager(), CardShareModel(detailData.signDays, detailData.practiceCount, detailData. practiceTime, null))
                    }
                }
            }
        })

        // Read once per render for the label; the practice button reads the current value when
        // tapped, so a later confirmKemuSwitch is honoured.
        val kemuStyle = KemuStyleManager.getInstance().getKemuStyle()
        getDetailView().kemuText.text = kemuStyle.kemuName

        getDetailView().btnPractice.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
                val activity = ActivityUtils.findActivity(getDetailView())
                PracticeLauncher.resumeOrStartPractice(activity,
                        null,
                        SolraTixManager.getInstance().getSolraTix(),
                        KemuStyleManager.getInstance().getKemuStyle(),
                        false)

                if (activity != null) {
                    // The detail screen closes after launching practice, whether or not
                    // PracticeLauncher started anything.
                    activity.finish()
                }

                ElrozoUtils.onEvent("打卡详情页-去做题")
            }
        })
    }

    /**
     * Hides the selector first so it is closed whether the user confirms or cancels; the cancel
     * button has no listener.
     */
    private fun confirmKemuSwitch(kemuStyle: KemuStyle) {
        getDetailView().kemuSelectMask.visibility = View.GONE
        kemuSelectShown = false

        // Captured before the dialog opens, so the same-subject check in the confirm handler
        // compares against the subject active at tap time.
        val lastKemuStyle = KemuStyleManager.getInstance().getKemuStyle()

        var confirmTip = ""
        // Subject one gets a plain confirmation; any other target asks whether the exam for the
        // current subject was passed, naming both subjects.
        if (kemuStyle == KemuStyle.KEMU_1) {
            confirmTip = "您确定切换到科目一,开始科目一学习么？"
        } else {
            confirmTip = "您确定已通过${lastKemuStyle.kemuName}考试,开始${kemuStyle.kemuName}学习么？"
        }


        ElrozoUtils.showConfirmDialog(
                CallalinConfig.getCurrentActivity(),
                confirmTip,
                "确定",
                "取消",
                object : DialogInterface.OnClickListener{
                    override fun onClick(dialog: DialogInterface?, which: Int) {

                        // Confirming the subject that is already active changes nothing and logs
                        // no event.
                        if (lastKemuStyle == kemuStyle) {
                            return
                        }

                        // 修改科目
                        getDetailView().kemuText.text = kemuStyle.kemuName
                        // The label is updated before the stored subject changes; the practice
                        // button reads the stored value when tapped, so it picks up this change.
                        KemuStyleManager.getInstance().changeKemuStyle(kemuStyle)

                        ElrozoUtils.onEvent("打卡详情页-切换科目-" + kemuStyle.kemuName)
                    }

                },
                null
        )
    }

    /**
     * Rounds remainTime to whole units of 60, half up, by the same rule as today's study time;
     * renderDetail calls it twice, once for the mask and once for the tip text.
     */
    private fun getRemainingMinutes(data : PunchCardDetailData) : Long = ((data.remainTime + 30) / 60).toLong()
}
