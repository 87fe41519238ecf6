/*
 * Maps each list item's integer type to a row view and the presenter that drives it, for a list of
 * exam route video models. getItemViewType reads the type from the model, createView inflates the
 * matching view, and createPresenter wraps that view. Both methods and the model's type field must
 * share the numbering 0 to 3.
 */
package abs

import android.view.ViewGroup
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView
import com.zenranix.elrozo.android.paid_video.model.BaseExamRouteVideoModel
import com.zenranix.elrozo.android.paid_video.presenter.ExamRouteLineVideoCommentPresenter
import com.zenranix.elrozo.android.paid_video.presenter.ExamRouteLineVideoPresenter
import com.zenranix.elrozo.android.paid_video.presenter.ExamRouteTitlePresenter
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoCommentMaskView
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoEmptyView
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoItemView
import com.zenranix.elrozo.android.paid_video.view.ExamRouteLineVideoTitleView
import recycler.BaseRecyclerAdapter

class ExamRouteVideoAdapter : BaseRecyclerAdapter<BaseExamRouteVideoModel>() {

    /**
     * The view passed in is the one createView built for the same viewType, which is why each cast
     * matches that branch. Type 3 (the empty view) and unknown types get no presenter, so the
     * empty row is view-only.
     */
    override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *>? {
        return when (viewType) {
            0 -> {
                return ExamRouteTitlePresenter(view as ExamRouteLineVideoTitleView?)
            }

            1 -> {
                return ExamRouteLineVideoPresenter(view as ExamRouteLineVideoItemView?)
            }

            2 -> {
                return ExamRouteLineVideoCommentPresenter(view as ExamRouteLineVideoCommentMaskView?)
            }

            else -> null
        }
    }

    override fun createView(group: ViewGroup?, viewType: Int): MvpView? {
        return when (viewType) {
            0 -> ExamRouteLineVideoTitleView.inflate(group)

            1 -> ExamRouteLineVideoItemView.inflate(group)

            2 -> ExamRouteLineVideoCommentMaskView.inflateWithParent(group)

            3 -> ExamRouteLineVideoEmptyView.inflate(group)

            else -> null
        }
    }

    /**
     * The model's type field is used as it is. A type outside 0 to 3 makes createView return null.
     */
    override fun getItemViewType(position: Int): Int {
        return getItem(position).type
    }
}
