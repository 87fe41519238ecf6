/*
 * Share-comment screen that hosts a ShareCommentFragment with the launching extras and wires its
 * right-side close view. Closing goes back and logs a statistics event. Its label tells a school
 * share page from a coach share page, read from the ShareCommentModel passed by launch.
 */
package cn.callalin.android.mars.student.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.booking.StatLogger
import cn.callalin.android.mars.student.refactor.common.activity.BaseRightCloseActivity
import cn.callalin.android.mars.student.ui.fragment.ShareCommentFragment
import cn.callalin.android.mars.student.ui.model.ShareCommentModel
import jiakaokeyi.app.good.R

class ShareCommentActivity : BaseRightCloseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.mars_student__activity_base_title
    }

    override fun getTitleText(): String {
        return "分享评价"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val bundle = intent.extras
        rightView.setOnClickListener {
            onBackPressed()
            // The event is logged only when the extras hold a ShareCommentModel under the model
            // key; isSchool picks the label.
            if (bundle.getSerializable(modelKey) != null && bundle.get(modelKey) is ShareCommentModel) {
                val model = bundle.get(modelKey) as ShareCommentModel
                if (model.isSchool) {
                    StatLogger.logEvent("evtetec201605", "评价-关闭-驾校分享评价页")
                } else {
                    StatLogger.logEvent("evtetec201605", "评价-关闭-教练分享评价页")
                }
            }
        }
        activityHandler = ShareCommentFragment().apply {
            arguments = bundle
        }

        switchFragment(activityHandler)
    }

    companion object ShareCommentLauncher {

        private var modelKey: String = "model"

        fun getModelKey(): String {
            return modelKey
        }

        fun launch(model: ShareCommentModel, context: Context) {
            Intent(context, ShareCommentActivity::class.java).apply {
                // The model goes under the same key that the close handler checks before logging.
                putExtra(modelKey, model)
            }.also {
                context.startActivity(it)
            }
        }
    }
}
