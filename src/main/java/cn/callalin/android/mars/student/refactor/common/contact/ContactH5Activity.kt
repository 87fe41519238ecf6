package cn.callalin.android.mars.student.refactor.common.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import cn.callalin.android.core.webview.HtmlExtra
import cn.callalin.android.core.webview.HtmlWebViewFragment
import cn.callalin.android.mars.student.refactor.common.utils.startIntent
import cn.callalin.android.ui.framework.activity.BaseActivity

/**
 * Shows one H5 page (an invitation or guide page) in the app's web view.
 */
class ContactH5Activity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extra = intent.getSerializableExtra(EXTRA_HTML) as HtmlExtra
        activityHandler = HtmlWebViewFragment.newInstance(extra)
        switchFragment(activityHandler)
    }

    override fun getStatName(): String = "H5页面"

    companion object {
        private const val EXTRA_HTML = "html_extra"

        @JvmStatic
        fun start(context: Context, extra: HtmlExtra) {
            context.startIntent(Intent(context, ContactH5Activity::class.java).putExtra(EXTRA_HTML, extra))
        }
    }
}
