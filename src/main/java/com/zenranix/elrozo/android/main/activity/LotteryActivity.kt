/*
 * Shows a draw screen that opens LotteryDialog on creation and on each replay tap, but only when
 * the network is up. The dialog's share-click callback hands a FirstPracticeShareData to
 * updateShareData. That method fills the ItemLotteryView's title, description and number, stores
 * the data, and plays a scale pulse on topRL. When the pulse ends, the share panel appears and
 * slides in. Channel taps in shareInterestMask pass the stored data to FirstPracticeResultShare,
 * so sharing uses whatever the last dialog callback delivered, or null before any.
 */
package com.zenranix.elrozo.android.main.activity

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import app.practice.chapter.FirstPracticeResultShare
import app.tips.LotteryDialog
import cn.callalin.android.core.utils.DateUtils
import cn.callalin.android.core.utils.NetworkUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.share.refactor.ShareChannel
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.core.ElrozoCoreBaseActivity
import com.zenranix.elrozo.android.main.view.ItemLotteryView
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData
import com.zenranix.elrozo.android.practice_refactor.view.practice.QuestionExplainBottomShareMask
import com.zenranix.elrozo.android.utils.ElrozoUtils

class LotteryActivity : ElrozoCoreBaseActivity() {

    companion object {
        @JvmStatic
        fun launch(context: Context) {
            val intent = Intent(context, LotteryActivity::class.java)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, so
            // the flag is added only in that case.
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }

    /**
     * Looked up once in onCreate, and every later access is null-safe, so a missing R.id.lottery
     * leaves the screen unfilled rather than crashing.
     */
    private var lotteryView: ItemLotteryView? = null
    /**
     * Last data delivered by the dialog; it stays null until the first callback, and share passes
     * it on as is.
     */
    private var shareData: FirstPracticeShareData? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_lottery
    }

    override fun getStatName(): String {
        return "首页抽签页面"
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setShortTitle("驾考运签")
        hideTopRightPanel()
        lotteryView = findViewById(R.id.lottery)
        lotteryView?.apply {
            startYear.text = "是${DateUtils.getCurrentYear()}年"
            startTime.text = DateUtils.formatDate(System.currentTimeMillis())
        }
        lotteryView?.apply {
            shareInterestMask?.apply {
                setOnShareClickListener(object : QuestionExplainBottomShareMask.OnShareClickListener {
                    override fun onChannelSelected(channel: ShareChannel) {
                        share(channel)
                    }
                })
            }
        }
        lotteryView?.apply {
            replay?.apply {
                setOnClickListener(object: View.OnClickListener {
                    override fun onClick(v: View?) {
                        ElrozoUtils.onEvent("日签页-重算")
                        showDialog()
                    }

                })
            }
        }
        showDialog()
    }

    private fun showDialog(){
        // With no connection only a toast appears and no dialog opens, so the current content and
        // shareData stay unchanged.
        if (!NetworkUtils.isConnected()) {
            UiThreadUtils.toast("请检查您的网络连接")
        }else {
            LotteryDialog.show(this, supportFragmentManager).setListener(object: LotteryDialog.OnShareClickListener {
                override fun onShareClick(data: FirstPracticeShareData?) {
                    updateShareData(data)
                }
            })
        }
    }

    private fun share(channel: ShareChannel) {
        FirstPracticeResultShare.share(shareData, "今日学车运势分享", null, null, channel)
    }

    private fun updateShareData(shareData: FirstPracticeShareData?) {
        this.shareData = shareData
        lotteryView?.apply {
            shareData?.let {
                tabTitle.text = it.title.toString()
                tabDesc.text = it.content.toString()
                startNumDesc.text = "位"
                // elrozoNum pins the first number shown. When it is 0, this data's count (say 37)
                // is displayed and stored. A later draw with count 52 then still shows No.37, and
                // its shareData.count is overwritten with 37 so the shared number matches.
                val num = FirstPracticeResultShare.elrozoNum
                if (num > 0) {
                    this@LotteryActivity.shareData?.count = num
                    startNum.text = "No.$num"
                } else {
                    startNum.text = "No.${it.count}"
                    FirstPracticeResultShare.elrozoNum = it.count
                }
                bg.displayImage(it.image, R.drawable.elrozo_pic_cjjg_rq_bj)
            }
            // Runs even when the data is null, so the pulse and share reveal still happen over the
            // old texts.
            animateScale(topRL, 0.9f, 1.05f)
        }
    }

    private fun animateScale(view: View, from: Float, to: Float) {
        val set = AnimatorSet()
        val animX = ObjectAnimator.ofFloat(view, "scaleX", from, to)
        val animY = ObjectAnimator.ofFloat(view, "scaleY", from, to)
        val animXBack = ObjectAnimator.ofFloat(view, "scaleX", to, 1f)
        val animYBack = ObjectAnimator.ofFloat(view, "scaleY", to, 1f)
        animX.setRepeatMode(ValueAnimator.REVERSE)
        animY.setRepeatMode(ValueAnimator.REVERSE)
        // X and Y scale up together from 0.9 to 1.05, then both scale back to 1 after them, with
        // each phase lasting 500 ms.
        set.play(animX).with(animY).before(animXBack).before(animYBack)
        set.duration = 500
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator?) {

            }

            override fun onAnimationEnd(animation: Animator?) {
                lotteryView?.share?.apply {
                    visibility = View.VISIBLE
                }
                // Y starts one full own height below and ends at the laid-out position, so the
                // share view slides up into place over 400 ms.
                val translate = TranslateAnimation(
                        Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                        Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0.0f)
                translate.duration = 400
                lotteryView?.share?.apply {
                    startAnimation(translate)
                }
            }

            override fun onAnimationCancel(animation: Animator?) {

            }

            override fun onAnimationRepeat(animation: Animator?) {

            }
        })
    }

}
