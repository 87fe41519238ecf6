/*
 * Shows the end-of-practice screen as a full-screen dialog that holds a recycler list with a
 * header. The header offers a wrong-question review, a share action and a back action. showDialog
 * must set practiceExitData before show(), because onCreateDialog inflates contentView and
 * onActivityCreated then builds the header, list and screenshot listener from both. The list is
 * filled twice: first with base items, then with the full items built from the done questions.
 * Dismissing or cancelling releases the screenshot helper, fires the exit callback and reports how
 * long the page was open.
 */
package com.zenranix.elrozo.android.practice_refactor.practice_exit

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v7.widget.LinearLayoutManager
import android.view.KeyEvent
import android.view.View
import android.view.WindowManager
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.stat.oort.bridge.OortBridgeUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.widget.xrecyclerview.XRecyclerView
import com.zenranix.elrozo.android.R
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.dialog.SafeDialogFragment
import com.zenranix.elrozo.android.practice.data.Question
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.practice_refactor.practice_exit.data.PracticeExitData
import com.zenranix.elrozo.android.practice_refactor.practice_exit.service.PracticeExitService
import com.zenranix.elrozo.android.practice_refactor.practice_exit.view.PracticeExitDialogHeaderView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import com.zenranix.elrozo.android.utils.LoginHelper
import app.zalvinix.ZalvinixResultDialogManager
import app.practice.exit.PracticeExitHeaderPresenter
import app.practice.exit.PracticeExitAdapter
import practice.callback.CompleteListener
import screenshot.compat.ScreenshotHelper

class PracticeExitDialog : SafeDialogFragment() {

    private lateinit var contentView: View
    private var headerPresenter: PracticeExitHeaderPresenter? = null

    private var adapter: PracticeExitAdapter? = null
    private var screenshotHelper: ScreenshotHelper? = null
    private var exitCallback: CompleteListener? = null

    /**
     * Lateinit with no default; reading it before showDialog assigns it throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var practiceExitData: PracticeExitData
    /**
     * Set in onActivityCreated and used by exit() for the duration event. For example, 10,000 ms
     * at start and 25,000 ms at dismissal reports 15,000.
     */
    private var startTimeMillis: Long = 0
    /**
     * Set when the dialog is built; the back-key listener compares elapsed time against it.
     */
    private var showTimeMillis: Long = 0


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        startTimeMillis = System.currentTimeMillis()
        initView()
        // InitRunnable is handed to CallalinConfig.execute rather than run here.
        CallalinConfig.execute(InitRunnable(ZalvinixResultDialogManager, this))
    }

    /**
     * Runs before onActivityCreated in the DialogFragment lifecycle, so contentView is already
     * assigned when initView reads it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = Dialog(context, R.style.elrozo__dialog)
        dialog.setCancelable(true)
        contentView = View.inflate(context, R.layout.practice_exit_dialog_layout, null)
        dialog.setContentView(contentView)
        val window = dialog.window
        window.decorView.setPadding(0, 0, 0, 0)
        val attributes = window.attributes
        // Together with the zeroed decor padding, the dialog fills the whole window.
        attributes.width = WindowManager.LayoutParams.MATCH_PARENT
        attributes.height = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = attributes
        showTimeMillis = System.currentTimeMillis()
        // Back presses within 300 ms of creation do not close the dialog
        dialog.setOnKeyListener(DialogInterface.OnKeyListener { dialog, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && System.currentTimeMillis() - showTimeMillis >= 300) {
                this.dismiss()
            }
            false
        })
        return dialog
    }

    /**
     * The header view is bound to the presenter before it is added to the recycler, so its data
     * and click handlers are already set when it is attached.
     */
    private fun initView() {
        val recyclerView = contentView.findViewById<XRecyclerView>(R.id.recycler_view)
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadingMoreEnabled(false)
        recyclerView.setLayoutManager(LinearLayoutManager(activity))
        val headerView = PracticeExitDialogHeaderView.inflate(recyclerView)
        bindHeaderView(headerView)
        recyclerView.addHeaderView(headerView)
        adapter = PracticeExitAdapter()
        recyclerView.setAdapter(adapter)
        populateList()
        // Each screenshot taken while the dialog is open logs an event and asks the header
        // presenter to open its share dialog; dismiss and onCancel release this helper.
        screenshotHelper = ScreenshotHelper.getInstance()
        screenshotHelper?.init()
        screenshotHelper?.setScreenshotListener(object : ScreenshotHelper.ScreenshotListener {
            override fun onScreenshot(filePath: String) {
                ElrozoUtils.onEvent("顺序练习结果页-截屏")
                headerPresenter?.showShareDialog(true, "顺序练习结果页-截屏分享")
            }
        })
    }

    private fun populateList() {
        // The lambda lets the service's items close this dialog.
        val service = PracticeExitService(activity, practiceExitData) { this.dismiss() }
        // Base items are shown at once. The full list is built on CallalinConfig.execute and posted
        // back to the UI thread, where it replaces them.
        val baseItems = service.buildBaseItems()
        adapter?.setData(baseItems)

        CallalinConfig.execute {
            val items = service.buildItems(practiceExitData.allDoneLists)
            UiThreadUtils.post { adapter?.setData(items) }
        }
    }

    /**
     * Wires header actions; every click first logs an event, then branches on the error count and
     * login state.
     */
    private fun bindHeaderView(headerView: PracticeExitDialogHeaderView) {
        headerPresenter = PracticeExitHeaderPresenter(headerView)
        headerPresenter?.bindData(practiceExitData)
        headerPresenter?.errorQuestionListener = View.OnClickListener {
            ElrozoUtils.onEvent("答题返回页-查看错题")
            if (practiceExitData.errorCount == 0) {
                UiThreadUtils.toast("当前错题为空！")
            } else {
                val accountManager = AccountManager.getInstance()
                if (!accountManager.isLogin) {
                    // The dismiss listener calls saveWrongQuestions whenever the login dialog
                    // closes, whether or not the user logged in.
                    showLoginSmsDialog(DialogInterface.OnDismissListener { this.saveWrongQuestions() }, "同步最新错题数据")
                } else {
                    saveWrongQuestions()
                }
            }
        }
        headerPresenter?.backCallback = { this.dismiss() }
    }

    /**
     * If the fragment manager is null, no login dialog appears and the listener never runs, so the
     * wrong-question practice is not started.
     */
    private fun showLoginSmsDialog(dismissListener: DialogInterface.OnDismissListener?, from: String) {
        val fragmentManager = fragmentManager
        if (fragmentManager != null) {
            val loginModel = ElrozoLoginSmsModel("practice", null, from)
            val loginFragment = LoginHelper.createLoginFragment(fragmentManager, loginModel)
            loginFragment.setDismissListener(dismissListener)
        }
    }

    /**
     * Collects only questions that are both finished and wrong. For example, with 5 done questions
     * of which 2 are finished and wrong, the practice starts with those 2, and then this dialog
     * closes.
     */
    private fun saveWrongQuestions() {
        val doneList = practiceExitData.allDoneLists
        val list = ArrayList<Question>()
        for (question in doneList) {
            if (question.isFinished() && question.isWrong()) {
                list.add(question)
            }
        }
        PracticeLauncher.startTagPractice(context, "我的错题", list)
        dismiss()
    }

    /**
     * Dismissal always releases the screenshot helper and runs exit() before the fragment is
     * removed.
     */
    override fun dismiss() {
        screenshotHelper?.release()
        exit()
        super.dismiss()
    }

    /**
     * Reports elapsed time from startTimeMillis as the page-duration event, after the caller's
     * callback.
     */
    private fun exit() {
        exitCallback?.onCompleted()
        OortBridgeUtils.onEvent("_PAGE_DURATION", "答题返回页", null, System.currentTimeMillis() - startTimeMillis)
    }

    /**
     * Cancelling (for example by back key, since the dialog is cancelable) takes the same release
     * and exit steps as dismiss.
     */
    override fun onCancel(dialog: DialogInterface?) {
        screenshotHelper?.release()
        exit()
        super.onCancel(dialog)
    }

    /**
     * Holds the dialog to read its context and fragment manager when run.
     */
    private class InitRunnable(
            private val resultDialogManager: ZalvinixResultDialogManager,
            private val dialog: PracticeExitDialog
    ) : Runnable {

        override fun run() {
            val hasResultDialog = resultDialogManager.tryShowPracticeResultDialog(dialog.context, dialog.fragmentManager)
            // The other dialog is shown only when the practice result dialog was not shown.
            if (!hasResultDialog) {
                ZalvinixResultDialogManager.showCarPurchaseDialog(dialog.context, dialog.fragmentManager, false)
            }
        }
    }

    companion object {
        /**
         * Fields are assigned before show() so that the lifecycle methods find them; exitCallback
         * may be null, and then exit() skips it.
         */
        fun showDialog(fragmentManager: FragmentManager, practiceExitData: PracticeExitData, exitCallback: CompleteListener? = null) {
            val dialog = PracticeExitDialog()
            dialog.practiceExitData = practiceExitData
            dialog.exitCallback = exitCallback
            dialog.show(fragmentManager, null)
        }
    }
}
