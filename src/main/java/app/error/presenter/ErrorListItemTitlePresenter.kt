/*
 * Presents the error list's title row. bind passes the model to updateTitle, which opens the
 * settings dialog from the right title and shows a one-time guide. When the solraTix is XIAO_CHE,
 * updateTitle also builds a popup of sort choices that the left title toggles. A chosen sort is
 * saved through ErrorSortUtils and sent as a local broadcast; the same string is used as the
 * intent action and as the saved sort name. The popup views, dividers and kejianEnabled are set in
 * updateTitle and read by onClick and updateItemVisibility, and they stay null or false outside
 * the XIAO_CHE branch.
 */
package app.error.presenter

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.PopupWindow
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.LayoutInflateUtils
import cn.callalin.android.core.utils.ResourceUtils
import cn.callalin.android.core.config.RemoteConfig
import cn.callalin.android.synchronization.style.SolraTix
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import com.zenranix.elrozo.android.my_error.model.ErrorListItemTitleModel
import com.zenranix.elrozo.android.my_error.view.ErrorListItemTitleView
import com.zenranix.elrozo.android.ui.common.GuideView
import com.zenranix.elrozo.android.utils.ElrozoUtils
import app.error.sort.ErrorSortUtils
import error.dialog.ErrorSettingDialog
import jiakaokeyi.app.good.R
import prefs.SolraTixManager

class ErrorListItemTitlePresenter(view: ErrorListItemTitleView) : MvpPresenter<ErrorListItemTitleView, ErrorListItemTitleModel>(view), View.OnClickListener {

    /**
     * Rebuilt on each XIAO_CHE updateTitle call and never cleared, so a popup from an earlier bind
     * can stay referenced until the next one replaces it.
     */
    var popupWindow: PopupWindow? = null

    override fun bind(model: ErrorListItemTitleModel?) {
        updateTitle(model)
    }


    /**
     * Rows of the popup; onClick compares the clicked view against these references by equality to
     * tell which sort was picked.
     */
    var chapterPracticeView: View? = null
    var specialPracticeView: View? = null
    var courseWarePracticeView: View? = null
    /**
     * True only for XIAO_CHE with the remote "jk_show_kejian" flag on (true is passed as its
     * fallback); it decides whether the course-ware row is offered.
     */
    var kejianEnabled: Boolean = false

    /**
     * Separators between popup rows, hidden next to the row of the current sort so no divider is
     * left dangling.
     */
    var chapterDivider: View? = null
    var specialDivider: View? = null


    fun updateTitle(model: ErrorListItemTitleModel?) {
        view.itemRightTitle.setOnClickListener(ItemRightClickListener)
        showGuideIfNeeded()

        // Other solraTix values get no popup and a fixed chapter title, so the left title has no
        // click listener in that case.
        if (SolraTixManager.getInstance().solraTix != SolraTix.XIAO_CHE) {
            view.itemTitleMore.visibility = View.GONE
            view.itemTitle.text = "按章节练习"
        } else {
            val sortType = ErrorSortUtils.loadSortTypeName()
            // An unrecognised or missing saved name matches no branch and leaves the title text as
            // it was.
            when (sortType) {
                "__action_error_chapter__" -> view.itemTitle.setText("按章节练习")
                "__action_error_specific__" -> view.itemTitle.setText("按专项练习")
                "__action_error_course_ware__" -> view.itemTitle.setText("按课件练习")
            }
            kejianEnabled = SolraTixManager.getInstance().solraTix == SolraTix.XIAO_CHE && RemoteConfig.getInstance().getBoolean("jk_show_kejian", true)

            // The presenter's view must be a ViewGroup, since it is cast for use as the inflation
            // parent.
            val contentView = LayoutInflateUtils.inflate<View>((this.view as ViewGroup), R.layout.error_list_item_popwindow)
            chapterPracticeView = contentView.findViewById<View>(R.id.chapter_practice)
            specialPracticeView = contentView.findViewById<View>(R.id.special_practice)
            courseWarePracticeView = contentView.findViewById<View>(R.id.courseware_practice)
            chapterDivider = contentView.findViewById<View>(R.id.chapter_divider)
            specialDivider = contentView.findViewById<View>(R.id.special_divider)
            chapterPracticeView?.setOnClickListener(this)
            specialPracticeView?.setOnClickListener(this)
            courseWarePracticeView?.setOnClickListener(this)
            popupWindow = PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            // A background drawable is set so that outside touches can dismiss the popup.
            popupWindow?.setBackgroundDrawable(ColorDrawable())
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isTouchable = true
            popupWindow?.width = ElrozoUtils.dipToPx(157f).toInt()


            // If course ware is disabled but was the saved sort, chapter is broadcast and saved so
            // the list, the title and the saved sort agree again.
            if (!kejianEnabled) {
                if (sortType == "__action_error_course_ware__") {
                    sendChapterAction()
                    view.itemTitle.text = "按章节练习"
                }

                popupWindow?.setHeight(ElrozoUtils.dipToPx(56f).toInt())
            } else {
                // With course ware enabled the popup holds up to two rows plus a divider, so its
                // height follows the content.
                popupWindow?.height = ViewGroup.LayoutParams.WRAP_CONTENT
            }
            popupWindow?.isFocusable = true
            view.itemLeftTitle.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Tapping the left title again while the popup shows closes it instead of
                    // reopening it.
                    if (null != popupWindow && popupWindow!!.isShowing) {
                        popupWindow?.dismiss()
                    } else {
                        // Row visibility is recomputed right before showing, so it reflects the
                        // sort saved at that moment.
                        updateItemVisibility()
                        popupWindow?.showAsDropDown(view, ElrozoUtils.dipToPx(15f).toInt(), 0)
                    }
                }
            })
        }
    }

    /**
     * Stateless singleton, so every bind can reuse one instance; it opens the dialog on whatever
     * activity is current when tapped.
     */
    private object ItemRightClickListener : View.OnClickListener {

        override fun onClick(v: View?) {
            ErrorSettingDialog.showSettingDialog(CallalinConfig.getCurrentActivity())
        }
    }

    /**
     * Each branch updates the title, broadcasts and saves the same action string, then logs an
     * event; the popup closes even when the click matches no row.
     */
    override fun onClick(v: View?) {
        if (v == chapterPracticeView) {
            view.itemTitle.setText("按章节练习")
            sendChapterAction()
            ElrozoUtils.onEvent("按章节练习")
        } else if (v == specialPracticeView) {
            view.itemTitle.setText("按专项练习")
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(Intent("__action_error_specific__"))
            ErrorSortUtils.saveSortType("__action_error_specific__")
            ElrozoUtils.onEvent("按专项练习")
        } else if (v == courseWarePracticeView) {
            view.itemTitle.setText("按课件练习")
            CallalinConfig.getLocalBroadcastManager().sendBroadcast(Intent("__action_error_course_ware__"))
            ErrorSortUtils.saveSortType("__action_error_course_ware__")
            ElrozoUtils.onEvent("按课件练习")
        }
        popupWindow?.dismiss()
    }

    /**
     * Shared by the chapter row and the course-ware fallback so both send and save the identical
     * chapter string.
     */
    private fun sendChapterAction() {
        CallalinConfig.getLocalBroadcastManager().sendBroadcast(Intent("__action_error_chapter__"))
        ErrorSortUtils.saveSortType("__action_error_chapter__")
    }


    private fun showGuideIfNeeded() {
        // The guide is only wired when readFlagOnce returns true for this key.
        val firstShowFlag = ElrozoUtils.readFlagOnce("showErrorListGuideViewIfNeed", true)
        if (firstShowFlag) {
            // The guide waits for a layout pass so the right title has its on-screen bounds before
            // the guide is drawn around it.
            view.itemRightTitle.viewTreeObserver.addOnGlobalLayoutListener(
                    object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            val guideView = GuideView(CallalinConfig.getCurrentActivity())
                            guideView.setType(GuideView.TYPE_RECT)
                            guideView.setBg(BitmapFactory.decodeResource(ResourceUtils.getResources(), R.drawable.elrozo__error_guide))
                            guideView.show(CallalinConfig.getCurrentActivity(), view.itemRightTitle, "")
                            // Removing the listener right away keeps later layout passes from
                            // showing the guide again.
                            view.itemRightTitle.viewTreeObserver.removeGlobalOnLayoutListener(this)
                        }

                    })

        }
    }

    /**
     * Everything is first made visible, then the current sort's row is hidden with its divider.
     * For example, with chapter saved and course ware disabled, the chapter row and both dividers
     * go, leaving only the special row.
     */
    private fun updateItemVisibility() {
        chapterPracticeView?.visibility = View.VISIBLE
        specialPracticeView?.visibility = View.VISIBLE
        specialDivider?.visibility = View.VISIBLE
        chapterDivider?.visibility = View.VISIBLE
        if (kejianEnabled) {
            courseWarePracticeView?.visibility = View.VISIBLE
        } else {
            courseWarePracticeView?.visibility = View.GONE
        }

        when (ErrorSortUtils.loadSortTypeName()) {
            "__action_error_chapter__" -> {
                chapterPracticeView?.visibility = View.GONE
                chapterDivider?.visibility = View.GONE
                if (!kejianEnabled) {
                    specialDivider?.visibility = View.GONE
                }
            }
            "__action_error_specific__" -> {
                specialPracticeView?.visibility = View.GONE
                specialDivider?.visibility = View.GONE
                if (!kejianEnabled) {
                    chapterDivider?.visibility = View.GONE
                }
            }
            "__action_error_course_ware__" -> {
                courseWarePracticeView?.visibility = View.GONE
                specialDivider?.visibility = View.GONE
            }
        }
    }
}
