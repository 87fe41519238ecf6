/*
 * Binds one chapter row of the error list and decides what a tap on it does. bind casts the
 * generic model and passes it to bindChapterModel, which fills the number, title and count texts
 * and installs the click listener. A tap on a chapter with no errors shows a toast. A tap while
 * logged out opens a login dialog, and closing that dialog starts practice. A tap while logged in
 * starts practice at once, and startChapterPractice marks the model as clicked after launching.
 */
package app.error.presenter

import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity

import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BaseModel
import cn.callalin.android.ui.framework.mvp.MvpPresenter

import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.my_error.model.ErrorListItemChapterModel
import com.zenranix.elrozo.android.my_error.view.ErrorListItemChapterView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.LoginHelper

import prefs.SolraTixManager
import prefs.KemuStyleManager

class ErrorChapterPresenter(view: ErrorListItemChapterView) : MvpPresenter<ErrorListItemChapterView, BaseModel>(view) {

    override fun bind(model: BaseModel) {
        // Throws ClassCastException if the adapter passes any other model type to this presenter.
        bindChapterModel(model as ErrorListItemChapterModel)
    }

    fun bindChapterModel(model: ErrorListItemChapterModel) {
        view.itemColorfulText.text = model.position?.toString()
        view.titleText.text = model.title
        // A null error list is shown as a count of 0.
        view.countText.text = (model.errorLists?.size ?: 0).toString()
        view.setOnClickListener {
            if (CollectionUtils.isEmpty(model.errorLists)) {
                UiThreadUtils.toast("当前错题库无错题")
            } else if (!AccountManager.getInstance().isLogin) {
                showLoginDialogThenSync(model)
            } else {
                startChapterPractice(model)
            }
        }
    }

    private fun showLoginDialogThenSync(model: ErrorListItemChapterModel) {
        val context = view.getContext()
        var fragmentManager: FragmentManager? = null
        if (context is AppCompatActivity) {
            fragmentManager = (context as AppCompatActivity).getSupportFragmentManager()
        }
        // Only an AppCompatActivity context supplies a support fragment manager; with any other
        // context no dialog is shown and this tap starts nothing.
        if (fragmentManager != null) {
            // The dismiss listener runs startChapterPractice whenever the dialog closes, so the
            // launch follows the dialog rather than the tap.
            LoginHelper.createLoginFragment(fragmentManager, ElrozoLoginSmsModel("practice", null, "同步最新错题数据"))
                    .setDismissListener(DialogInterface.OnDismissListener { startChapterPractice(model) })
        }
    }

    private fun startChapterPractice(model: ErrorListItemChapterModel) {
        // The list is checked again because this method also runs from the dialog's dismiss
        // listener.
        if (CollectionUtils.isEmpty(model.errorLists)) {
            UiThreadUtils.toast("当前无错题")
        } else {
            // The last argument is the chapter plus 1000: chapter 3 gives 1003, and a null chapter
            // gives 1000.
            PracticeLauncher.startChapterPractice(view.getContext(), SolraTixManager.getInstance().getSolraTix(), KemuStyleManager.getInstance().getSafeKemuStyle(), model.errorLists, (model.chapter ?: 0) + 1000)
            model.setItemClicked(true)
        }
    }

}
