/*
 * Fills a two-slot row of a wrong-question list from a group model, showing its first entry on the
 * left panel and its second, if present, on the right. A click on either panel logs an analytics
 * event. It then shows a toast if the entry's count is zero, opens a login dialog if the user is
 * logged out, or otherwise starts chapter practice. startPractice reads the global managers at
 * click time and flags the group model that bindGroupModel stored as clicked.
 */
package app.error.presenter

import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import android.view.View
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.StringUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.my_error.model.ErrorListItemGroupSpecialModel
import com.zenranix.elrozo.android.my_error.model.ErrorListItemSpecialModel
import com.zenranix.elrozo.android.my_error.view.ErrorListItemSpecialView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager

class ErrorListItemGroupSpecialPresenter(errorListItemSpecialView: ErrorListItemSpecialView) :
    MvpPresenter<ErrorListItemSpecialView, ErrorListItemGroupSpecialModel>(errorListItemSpecialView) {

    /**
     * Held so startPractice can flag it. bindGroupModel overwrites it, and setGroupModel can
     * replace it or clear it to null.
     */
    private var groupModel: ErrorListItemGroupSpecialModel? = null
    /**
     * Framework entry point, and all the work happens in bindGroupModel.
     */
    override fun bind(errorListItemGroupSpecialModel: ErrorListItemGroupSpecialModel) {

        bindGroupModel(errorListItemGroupSpecialModel)
    }

    fun setGroupModel(groupModel: ErrorListItemGroupSpecialModel?) {
        this.groupModel = groupModel
    }

    fun getGroupModel(): ErrorListItemGroupSpecialModel? {
        return groupModel
    }

    fun bindGroupModel(errorListItemGroupSpecialModel: ErrorListItemGroupSpecialModel) {

        this.groupModel = errorListItemGroupSpecialModel

        // When the list is empty, no view is touched, so the panels keep any text and listeners an
        // earlier bind set.
        if (!CollectionUtils.isEmpty(errorListItemGroupSpecialModel.specificModels)) {
            // Item 0 always fills the left panel, and the listener captures this item, so a rebind
            // replaces both the listener and the item it acts on.
            val leftItem = errorListItemGroupSpecialModel.specificModels!![0]
            view.leftImageText.text = leftItem.position.toString()
            view.leftContentText.text = leftItem.title
            view.leftCountText.text = leftItem.count.toString()
            view.leftPanel.setOnClickListener {
                ElrozoUtils.onEvent("首页-我的错题-分类解析")
                // A zero count is checked before login state, so an empty category never prompts a
                // login.
                when (leftItem.count) {
                    0 -> UiThreadUtils.toast("当前错题库无错题")
                    else -> if (!AccountManager.getInstance().isLogin) {
                        showSyncDialog(leftItem)
                    } else {
                        startPractice(leftItem)
                    }
                }
            }
            // Only the first two entries are ever shown. For example, with size 1 the right panel
            // is hidden, and with size 3 items 0 and 1 appear while item 2 is ignored.
            if (errorListItemGroupSpecialModel.specificModels!!.size < 2) {
                view.rightPanel.visibility = View.GONE
            } else {
                view.rightPanel.visibility = View.VISIBLE
                val rightItem = errorListItemGroupSpecialModel.specificModels!![1]
                view.rightImageText.text = rightItem.position.toString()
                view.rightContentText.text = rightItem.title
                view.rightCountText.text = rightItem.count.toString()
                view.rightPanel.setOnClickListener {
                    ElrozoUtils.onEvent("首页-我的错题-分类解析")
                    when (rightItem.count) {
                        0 -> UiThreadUtils.toast("当前错题库无错题")
                        else -> if (!AccountManager.getInstance().isLogin) {
                            showSyncDialog(rightItem)
                        } else {
                            startPractice(rightItem)
                        }
                    }
                }
            }

        }
    }

    // Asks a logged-out user to log in; practice starts once the login dialog is dismissed
    private fun showSyncDialog(errorListItemSpecialModel: ErrorListItemSpecialModel) {
        // fm stays null unless the view's context is an AppCompatActivity, and in that case the
        // click has no visible effect.
        var fm: FragmentManager? = null
        val activity = view.context
        if (activity is AppCompatActivity) {
            fm = activity.supportFragmentManager
        }
        var loginReason: String? = null
        // The reason is set only for a non-empty title, and otherwise null goes into the login
        // model.
        if (StringUtils.isNotEmpty(errorListItemSpecialModel.title)) {
            loginReason = "同步最新" + errorListItemSpecialModel.title + "数据"
        }
        if (fm != null) {
            // Practice starts on any dismissal of the login fragment, since the listener does not
            // check whether login succeeded.
            LoginHelper.createLoginFragment(
                fm, ElrozoLoginSmsModel(
                    "practice", null, loginReason
                )
            )
                .setDismissListener { startPractice(errorListItemSpecialModel) }
        }
    }

    private fun startPractice(errorListItemSpecialModel: ErrorListItemSpecialModel) {
        val context = view.context
        // Read at click time rather than bind time, so changes made to these managers after
        // binding still apply.
        val solraTix = SolraTixManager.getInstance().solraTix
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        PracticeLauncher.startChapterPractice(
            context,
            solraTix,
            kemuStyle,
            errorListItemSpecialModel.questionList,
            errorListItemSpecialModel.tagId
        )
        // Null-checked, so if setGroupModel(null) cleared the field, practice still starts but
        // nothing is flagged.
        groupModel?.setItemClicked(true)
    }

}
