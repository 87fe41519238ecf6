/*
 * Binds one chapter of error-question courseware to its list-item view, putting the chapter title
 * in the title text and each lecture into the flow layout. Tapping a lecture with error questions
 * starts chapter practice at once for a logged-in account, or first shows a login dialog and
 * starts practice when it closes. Starting practice reads the current singletons from
 * SolraTixManager and KemuStyleManager and marks the bound chapter as clicked, so bindChapter must
 * run before any tap.
 */
package app.error.presenter

import android.content.DialogInterface
import android.support.v4.app.FragmentManager
import android.support.v7.app.AppCompatActivity
import cn.callalin.android.account.AccountManager
import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.core.utils.UiThreadUtils
import cn.callalin.android.ui.framework.mvp.BasePresenter
import com.zenranix.elrozo.android.base.login.model.ElrozoLoginSmsModel
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareChapterModel
import com.zenranix.elrozo.android.my_error.model.ErrorListCourseWareLectureModel
import com.zenranix.elrozo.android.my_error.view.CoursewareFlowLayout
import com.zenranix.elrozo.android.my_error.view.ErrorListItemCoursewareView
import com.zenranix.elrozo.android.practice_refactor.manager.PracticeLauncher
import com.zenranix.elrozo.android.utils.LoginHelper
import prefs.SolraTixManager
import prefs.KemuStyleManager

class ErrorListCoursewarePresenter(view: ErrorListItemCoursewareView) : BasePresenter<ErrorListItemCoursewareView, ErrorListCourseWareChapterModel>(view) {

    /**
     * Last chapter passed to bindChapter; it stays null until the first bind, and startPractice
     * flags it as clicked.
     */
    private var chapterModel: ErrorListCourseWareChapterModel? = null

    override fun bind(model: ErrorListCourseWareChapterModel) {
        bindChapter(model)
    }

    fun bindChapter(chapter: ErrorListCourseWareChapterModel) {
        chapterModel = chapter

        view.coursewareTitle.text = chapter.chapterTitle

        view.flowlayout.setListTextViews(chapter.coursewareList)
        view.flowlayout.setOnItemClickListener(object : CoursewareFlowLayout.OnItemClickListener {
            override fun onItemClick(i: Int) {
                val coursewareList = chapter.coursewareList
                // The index refers to the same list passed to setListTextViews; the !! throws if
                // that list is null.
                val lecture = coursewareList!![i]
                if (CollectionUtils.isEmpty(lecture.errorQuestionList)) {
                    UiThreadUtils.toast("当前错题库无错题")
                    return
                }
                val manager = AccountManager.getInstance()
                // A logged-out account is sent through the login dialog before practice starts.
                if (!manager.isLogin) {
                    syncThenPractice(lecture)
                } else {
                    startPractice(lecture)
                }
            }
        })
    }

    // Shows the login dialog and starts the practice once it is dismissed.
    private fun syncThenPractice(lecture: ErrorListCourseWareLectureModel) {
        var fragmentManager: FragmentManager? = null

        val context = view.context
        // Only an AppCompatActivity context supplies a fragment manager; with any other context no
        // dialog is shown and practice never starts.
        if (context is AppCompatActivity) {
            fragmentManager = context.supportFragmentManager
        }
        if (fragmentManager != null) {
            val smsModel = ElrozoLoginSmsModel("practice", null, "同步最新错题数据")
            // The dismiss listener runs on every dismissal, so practice starts whether or not the
            // login succeeded.
            LoginHelper.createLoginFragment(fragmentManager, smsModel).setDismissListener(DialogInterface.OnDismissListener { startPractice(lecture) })
        }
    }

    private fun startPractice(lecture: ErrorListCourseWareLectureModel) {
        // Both the direct tap and the post-login path reach this method, so the emptiness check is
        // repeated here.
        if (CollectionUtils.isEmpty(lecture.errorQuestionList)) {
            UiThreadUtils.toast("当前无错题")
            return
        }

        val context = view.context
        val solraTix = SolraTixManager.getInstance().solraTix
        val kemuStyle = KemuStyleManager.getInstance().safeKemuStyle
        // Practice opens at index 0 of the lecture's error questions.
        PracticeLauncher.startChapterPractice(context, solraTix, kemuStyle, lecture.errorQuestionList, 0)
        chapterModel?.setItemClicked(true)
    }
}
