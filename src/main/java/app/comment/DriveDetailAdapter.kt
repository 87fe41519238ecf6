/*
 * Builds the rows of a drive detail list from BaseDriveBaseModel items. getItemViewType reduces
 * each item to the ordinal of its baseDriveType, and createView and createPresenter turn that
 * number back into the enum to choose a matching view and presenter. createPresenter casts its
 * view argument to the class that createView builds for the same type, so the cases in both
 * methods must stay in step.
 */
package app.comment

import android.view.View
import android.view.ViewGroup
import cn.callalin.android.saturn.sdk.view.SaturnItemContainer
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel
import com.zenranix.elrozo.android.base_drive.model.BaseDriveBaseModel.BaseDriveType.*
import com.zenranix.elrozo.android.base_drive.presenter.BaseDriveSelectCarPresenter
import com.zenranix.elrozo.android.base_drive.presenter.DriverDetailAskTitlePresenter
import com.zenranix.elrozo.android.base_drive.presenter.DriverDetailTitlePresenter
import com.zenranix.elrozo.android.base_drive.presenter.DriverDetailVideoListPresenter
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailAskTitleView
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailTitleView
import com.zenranix.elrozo.android.base_drive.view.BaseDriverDetailVideoListView
import com.zenranix.elrozo.android.base_drive.view.BaseDriverSelectCarView
import com.zenranix.elrozo.android.exam_project.view.LorviVanSplitView
import com.zenranix.elrozo.android.exam_project.view.RecommendEmptyView
import com.zenranix.elrozo.android.exam_project.view.RecommendViewMoreView
import com.zenranix.elrozo.android.main.presenter.ShortVideoPresenter
import com.zenranix.elrozo.android.main.view.ShortVideoView
import app.exam.project.RecommendItemPresenter
import app.exam.project.RecommendMorePresenter
import saturn.SaturnManager
import adapter.BaseAdapter2

/*
* 按条目类型创建对应的视图和 presenter
* */
class DriveDetailAdapter : BaseAdapter2<BaseDriveBaseModel>() {

    override fun createPresenter(view: View?, viewType: Int): MvpPresenter<*, *>? {
        var presenter: MvpPresenter<*, *>? = null
        // Decodes the number that getItemViewType produced, e.g. an item whose type has ordinal 3
        // comes back as values()[3], the same constant; a number outside the enum's range throws.
        val type = BaseDriveBaseModel.BaseDriveType.values()[viewType]
        when (type) {
            // A non-null cast throws if the view is null or is not the class that createView made
            // for this type.
            TITLE_VIEW -> presenter = DriverDetailTitlePresenter(view as BaseDriverDetailTitleView)
            VIDEO_LIST -> presenter =DriverDetailVideoListPresenter(view as BaseDriverDetailVideoListView)
            // The nullable cast lets a null view through to the presenter instead of throwing.
            RECOMMEND_TITLE -> presenter =DriverDetailAskTitlePresenter(view as BaseDriverDetailAskTitleView?)
            // The view here is the container that createView gets from SaturnManager, not an
            // inflated layout.
            RECOMMEND_ITEM -> presenter =RecommendItemPresenter(view as SaturnItemContainer)
            RECOMMEND_MORE -> presenter =RecommendMorePresenter(view as RecommendViewMoreView)
            JIAQU_VIDEO -> presenter = ShortVideoPresenter(view as ShortVideoView?)
            SELECT_CAR_TYPE ->presenter = BaseDriveSelectCarPresenter(view as BaseDriverSelectCarView)
            else -> {}
        }
        // RECOMMEND_EMPTY, SPLIT_VIEW and LOADING_VIEW have no case here, so rows of those types get
        // a null presenter.
        return presenter
    }

    override fun createView(parent: ViewGroup?, viewType: Int): MvpView? {
        var mvpView: MvpView? = null
        // Same ordinal-to-enum decoding as in createPresenter, so both methods see the same type
        // for one viewType.
        val type = BaseDriveBaseModel.BaseDriveType.values()[viewType]
        when (type) {
            TITLE_VIEW ->mvpView = BaseDriverDetailTitleView.inflate(parent)
            VIDEO_LIST ->mvpView = BaseDriverDetailVideoListView.inflate(parent)
            RECOMMEND_TITLE ->mvpView = BaseDriverDetailAskTitleView.inflate(parent)
            RECOMMEND_ITEM ->mvpView = SaturnManager.getInstance()
                    .createItemContainer(parent)
            RECOMMEND_MORE ->mvpView = RecommendViewMoreView.inflateInParent(parent)
            JIAQU_VIDEO ->mvpView = ShortVideoView.inflateInGroup(parent)
            RECOMMEND_EMPTY ->mvpView = RecommendEmptyView.inflateInParent(parent)
            // Built directly from the parent's context; a null parent passes a null context.
            SPLIT_VIEW ->mvpView = LorviVanSplitView(parent?.context)
            SELECT_CAR_TYPE ->mvpView = BaseDriverSelectCarView.inflate(parent)
            else -> {}
        }
        // Stays null for any type without a case above.
        return mvpView
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position);
        // The ordinal is the viewType that both create methods decode, so each enum constant gets
        // its own view type.
        return item.baseDriveType.ordinal
    }
}
