/*
 * Shows a full-screen share dialog with five channel items and an optional tip line, sharing
 * caller-built params. The companion show stores the params, callback and tips on a new fragment
 * and hands it to DialogFragmentShower. Later, onActivityCreated binds channels to the item views
 * and shows or hides the tip. Tapping an item sets the channel on those params and shares.
 */
package com.zenranix.elrozo.android.dialog

import android.content.Context
import android.os.Bundle
import android.support.v4.app.DialogFragment
import android.support.v4.app.FragmentManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.share.refactor.ShareChannel
import cn.callalin.android.share.refactor.ShareManager

import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.exam.result.view.ExamResultShareScorePreviewItemView

import sharecore.ShareCallback

import app.dialog.manager.DialogFragmentShower

class ShareTipDialogFragment : SafeDialogFragment() {

    private var tips: String? = null
    /**
     * Held by reference, so the channel written on each tap lands on the caller's Params object.
     */
    private var shareParams: ShareManager.Params? = null
    /**
     * Passed unchanged to shareWithLoading and may be null.
     */
    private var callback: ShareCallback? = null

    private val itemViewList = ArrayList<ExamResultShareScorePreviewItemView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.elrozo_share_dialog_with_tips, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val view = view
        if (view == null) {
            dismiss()
            return
        }

        val buttonCancel = view.findViewById<Button>(R.id.share_cancel)

        // Clearing keeps the list at five entries if this method runs again, so each item's index
        // still matches its channel.
        itemViewList.clear()
        itemViewList.add(view.findViewById(R.id.share_dialog_item_1))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_2))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_3))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_4))
        itemViewList.add(view.findViewById(R.id.share_dialog_item_5))

        bindShareChannels()
        val tipMask = view.findViewById<View>(R.id.share_tip_mask)
        // Text in tips shows the mask with it; null or empty tips hide the mask with GONE, taking
        // no space.
        if (StringUtils.isNotEmpty(tips)) {
            tipMask.visibility = View.VISIBLE
            val tipText = view.findViewById<TextView>(R.id.share_tip)
            tipText.text = tips
        } else {
            tipMask.visibility = View.GONE
        }

        buttonCancel.setOnClickListener { dismiss() }
    }

    private fun bindShareChannels() {
        val shareChannels = ArrayList<ShareChannel>()
        shareChannels.add(ShareChannel.WEIXIN_MOMENT)
        shareChannels.add(ShareChannel.WEIXIN)
        shareChannels.add(ShareChannel.QQ)
        shareChannels.add(ShareChannel.QQ_ZONE)
        shareChannels.add(ShareChannel.SINA)

        val size = itemViewList.size
        for (i in 0 until size) {
            val itemView = itemViewList[i]
            // Any item past the end of the channel list turns INVISIBLE; with five of each, none
            // does.
            if (i >= shareChannels.size) {
                itemView.visibility = View.INVISIBLE
            } else {
                val channel = shareChannels[i]
                itemView.shareItemImage.setImageResource(channel.drawableRes)
                itemView.shareItemText.text = channel.getName()
                itemView.setOnClickListener {
                    // Params that were never set, as in a rebuilt fragment, make the tap only
                    // dismiss.
                    if (shareParams != null) {
                        shareParams!!.shareChannel = channel
                        ShareManager.getInstance().shareWithLoading(shareParams!!, callback)
                    }
                    // Runs whether or not a share started.
                    dismiss()
                }
            }
        }
    }

    companion object {

        @JvmStatic
        fun show(context: Context?, fm: FragmentManager, shareParams: ShareManager.Params, tips: String?, callback: ShareCallback? = null) {
            val dialog = ShareTipDialogFragment()
            dialog.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.elrozo_full_screen_dialog)
            dialog.shareParams = shareParams
            dialog.callback = callback
            dialog.tips = tips

            DialogFragmentShower.show(context, dialog, fm)
        }
    }
}
