/*
 * A full-screen dialog plays an animated image, then swaps it for a note that scales in. Only
 * after that scale-in ends does the background become clickable, handing the fetched share data to
 * a listener. onCreateDialog inflates the layout, binds the views and starts a background fetch
 * whose result fills the title and description on the UI thread. The caller gets the instance from
 * show and registers an OnShareClickListener with setListener.
 */
package app.tips

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.CloseUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.image.view.CallalinImageView

import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.practice.data.FirstPracticeShareData

import jiakaokeyi.app.good.R

import practice.share.FirstPracticeShareApi

import app.dialog.manager.DialogFragmentShower

class LotteryDialog : SafeDialogFragment() {
    /**
     * These views are assigned in bindViews and used later by the fetch callback and the animation
     * end listener. They stay null until onCreateDialog runs.
     */
    private var bgLayout: View? = null
    private var titleView: TextView? = null
    private var descView: TextView? = null
    /**
     * This is written on the background thread in getData and read on the UI thread. It is null
     * until the fetch returns and is passed to the listener as it is, even if still null.
     */
    private var shareData: FirstPracticeShareData? = null
    private var listener: OnShareClickListener? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo_full_screen_dialog)
        val content = View.inflate(context, R.layout.dialog_lottery, null)
        bindViews(content)
        getData()

        // The content width is fixed to the display width in pixels, and the height matches the
        // parent.
        dialog.setContentView(
                content,
                ViewGroup.LayoutParams(CloseUtils.getDisplayMetrics().widthPixels, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        return dialog
    }

    private fun bindViews(view: View) {
        val gifView = view.findViewById<CallalinImageView>(R.id.gif)
        gifView.displayImageResource(R.drawable.elrozo__lottery, -1)

        val noteView = view.findViewById<View>(R.id.note)
        titleView = view.findViewById<TextView>(android.support.v4.R.id.title)
        descView = view.findViewById<TextView>(R.id.desc)
        bgLayout = view.findViewById<View>(R.id.bg_rl)

        // 2 秒后隐藏动图，弹出说明
        UiThreadUtils.postDelayed2(Runnable {
            gifView.visibility = View.GONE
            noteView.visibility = View.VISIBLE
            // The note starts at scale 0, so it grows from nothing to full size once it becomes
            // visible.
            playScaleAnimation(noteView, 0f, 1f)
        }, 2000)
    }

    private fun getData() {
        // The fetch runs off the main thread through CallalinConfig.execute. The text views are
        // then updated through UiThreadUtils.post, because views may only be changed on the UI
        // thread.
        CallalinConfig.execute {
            shareData = FirstPracticeShareApi().fetchFirstPracticeShare()
            UiThreadUtils.post {
                shareData?.let {
                    if (StringUtils.isNotEmpty(it.type)) {
                        // Only the first character of type is shown; for example, a type of "ABC"
                        // shows "A". The isNotEmpty check keeps substring(0, 1) from throwing on
                        // empty text.
                        descView?.text = it.type?.substring(0, 1)
                    }
                    titleView?.text = it.title
                }
            }
        }
    }

    private fun playScaleAnimation(view: View, startValue: Float, endValue: Float) {
        // Both axes animate together over 1000 ms. For example, going from 0f to 1f takes the view
        // from zero size to its full size.
        val set = AnimatorSet()
        val animatorX = ObjectAnimator.ofFloat(view, "scaleX", startValue, endValue)
        val animatorY = ObjectAnimator.ofFloat(view, "scaleY", startValue, endValue)
        animatorX.repeatMode = ObjectAnimator.REVERSE
        animatorY.repeatMode = ObjectAnimator.REVERSE
        set.play(animatorX).with(animatorY)
        set.duration = 1000
        set.start()
        set.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator?) {
            }

            override fun onAnimationCancel(animation: Animator?) {
            }

            override fun onAnimationStart(animation: Animator?) {
            }

            // The background only takes clicks after the scale-in finishes, so earlier taps do
            // nothing. A later tap forwards shareData to the listener and dismisses.
            override fun onAnimationEnd(animation: Animator?) {
                bgLayout?.setOnClickListener {
                    listener?.onShareClick(shareData)
                    dismiss()
                }
            }
        })
    }

    /**
     * The listener can be set at any time before the background is tapped. With no listener, a tap
     * only dismisses.
     */
    fun setListener(listener: OnShareClickListener) {
        this.listener = listener
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fragmentManager: FragmentManager): LotteryDialog {
            val dialog = LotteryDialog()
            DialogFragmentShower.showDialogFragment(context, dialog, fragmentManager)
            dialog.isCancelable = false
            return dialog
        }
    }

    /**
     * The data received may be null if the fetch had not returned or produced nothing.
     */
    interface OnShareClickListener {
        fun onShareClick(shareData: FirstPracticeShareData?)
    }
}
