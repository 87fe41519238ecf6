/*
 * Maps an integer view type, read as an ordinal of CoursewareType, to a matching MVP view and
 * presenter pair, and keeps one entry-item presenter in the object. A caller first builds the view
 * with createView, then passes that view with the same viewType to createPresenter.
 * createPresenter casts the view to the class paired with that type. Creating an entry-item
 * presenter stores it in the shared field and replaces any earlier one. unbindPresenter unbinds
 * whatever is stored there.
 */
package courseware.helper

import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType
import com.zenranix.elrozo.android.main.courseware.model.CoursewareType.*
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailTablePresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailTitlePresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailVideoItemPresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareDetailVideoListPresenter
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareEntryItemPresenter2
import com.zenranix.elrozo.android.main.courseware.mvp.presenter.CoursewareEntryTitlePresenter
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTableView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailTitleView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListItemView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareDetailVideoListView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryItemTitleView
import com.zenranix.elrozo.android.main.courseware.mvp.view.CoursewareEntryTitleView

object CoursewareViewFactory {
    /**
     * Holds the last entry-item presenter made by createPresenter or given to setPresenter. Every
     * caller of this object shares it.
     */
    private var presenter: CoursewareEntryItemPresenter2? = null

    fun setPresenter(p: CoursewareEntryItemPresenter2?) {
        this.presenter = p
    }

    fun getPresenter(): CoursewareEntryItemPresenter2? {
        return this.presenter
    }

    fun createView(parent: ViewGroup, viewType: Int): MvpView? {
        // viewType must be a valid ordinal. A negative or too-large value throws instead of
        // reaching the null branch, which only covers enum constants not listed.
        val cwt = CoursewareType.values()[viewType]
        return when (cwt) {
            COURSEWARE_TYPE_ENTRY_ITEM -> CoursewareEntryItemTitleView.inflateFromContext(parent.context)
            COURSEWARE_TYPE_DETAIL_TABLE -> CoursewareDetailTableView(parent.context)
            COURSEWARE_TYPE_DETAIL_TITLE -> CoursewareDetailTitleView(parent.context)
            COURSEWARE_TYPE_DETAIL_VIDEO -> CoursewareDetailVideoListItemView(parent.context)
            COURSEWARE_TYPE_DETAIL_LIST -> CoursewareDetailVideoListView(parent.context)
            COURSEWARE_TYPE_LIST_TITLE -> CoursewareEntryTitleView(parent.context)
            else -> null
        }
    }

    /**
     * The view must come from createView with the same viewType, because each branch casts it to
     * that type's view class and a mismatch throws ClassCastException.
     */
    fun createPresenter(view: MvpView, viewType: Int): MvpPresenter<*, *>? {
        val cwt = CoursewareType.values()[viewType]
        return when (cwt) {
            COURSEWARE_TYPE_ENTRY_ITEM -> CoursewareEntryItemPresenter2(view as CoursewareEntryItemTitleView).apply { this@CoursewareViewFactory.presenter = this }
            COURSEWARE_TYPE_DETAIL_TABLE -> CoursewareDetailTablePresenter(view as CoursewareDetailTableView)
            COURSEWARE_TYPE_DETAIL_TITLE -> CoursewareDetailTitlePresenter(view as CoursewareDetailTitleView)
            COURSEWARE_TYPE_DETAIL_VIDEO -> CoursewareDetailVideoItemPresenter(view as CoursewareDetailVideoListItemView)
            COURSEWARE_TYPE_DETAIL_LIST -> CoursewareDetailVideoListPresenter(view as CoursewareDetailVideoListView)
            COURSEWARE_TYPE_LIST_TITLE -> CoursewareEntryTitlePresenter(view as CoursewareEntryTitleView)
            else -> null
        }
    }

    /**
     * The field is not cleared here, so a second call runs unbind on the same presenter again
     * unless setPresenter(null) was called first.
     */
    fun unbindPresenter() {
        presenter?.unbind()
    }
}
