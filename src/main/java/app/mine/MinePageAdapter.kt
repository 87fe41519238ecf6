/*
 * Feeds the mine page list. Each MineBaseModel's mineType picks a view in createView and a
 * matching presenter in createPresenter. For the user title, course data, school and coach, coupon
 * and wx service rows, the adapter keeps the presenter it last created in a field. The page can
 * then reach those rows directly through refreshUserInfo, onResume, refreshCoupon, onStart, onStop
 * and the other forwarding methods. Ad, common, divider and share rows get presenters that are not
 * kept. Each forwarding method uses a null-checked call, so it does nothing until a row of that
 * type has been created.
 */
package app.mine

import android.view.ViewGroup

import recycler.BaseRecyclerAdapter

import cn.callalin.android.core.utils.CollectionUtils
import cn.callalin.android.mars.student.refactor.business.my.presenter.MineCouponPresenter
import cn.callalin.android.mars.student.refactor.business.my.view.MineMyCouponItemView
import cn.callalin.android.mars.student.refactor.business.my.view.MyFragmentSchoolCoachItemView
import cn.callalin.android.ui.framework.mvp.MvpPresenter
import cn.callalin.android.ui.framework.mvp.MvpView

import com.zenranix.elrozo.android.main.presenter.MainBottomSharePresenter
import com.zenranix.elrozo.android.main.view.MainBottomShareView
import com.zenranix.elrozo.android.mine.model.MineBaseModel
import com.zenranix.elrozo.android.mine.presenter.MineAdPresenter
import com.zenranix.elrozo.android.mine.presenter.MineCommonPresenter
import com.zenranix.elrozo.android.mine.presenter.MineDividerPresenter
import com.zenranix.elrozo.android.mine.presenter.MineJiaoLianPresenter
import com.zenranix.elrozo.android.mine.presenter.MineKemuPresenter
import com.zenranix.elrozo.android.mine.presenter.MineUserTitlePresenter
import com.zenranix.elrozo.android.mine.presenter.MineWXServicePresenter
import com.zenranix.elrozo.android.mine.view.ElrozoMineAdView
import com.zenranix.elrozo.android.mine.view.ElrozoMineCommonView
import com.zenranix.elrozo.android.mine.view.ElrozoMineDividerView
import com.zenranix.elrozo.android.mine.view.ElrozoMineKemuDataView
import com.zenranix.elrozo.android.mine.view.ElrozoMineUserTitleView
import com.zenranix.elrozo.android.mine.view.ElrozoMineWXServiceView

class MinePageAdapter : BaseRecyclerAdapter<MineBaseModel>() {
    /**
     * Each field holds only the most recently created presenter of its type; if the recycler
     * creates a second holder of that type, the field points at the newer one.
     */
    private var userTitlePresenter: MineUserTitlePresenter? = null
    private var schoolCoachPresenter: MineJiaoLianPresenter? = null
    private var kemuDataPresenter: MineKemuPresenter? = null
    private var couponPresenter: MineCouponPresenter? = null
    private var wxServicePresenter: MineWXServicePresenter? = null

    init {
        // Starts with an empty list so dataList is not null before any data is set.
        this.dataList = java.util.ArrayList<MineBaseModel>()
    }

    override fun createView(viewGroup: ViewGroup, viewType: Int): MvpView? {
        // An unknown viewType yields null here, and createPresenter also yields null for it.
        return when (viewType) {
            MineBaseModel.userTitleType() -> ElrozoMineUserTitleView.inflate(viewGroup)
            MineBaseModel.kemuDataType() -> ElrozoMineKemuDataView.inflate(viewGroup)
            // The ad view is inflated from the parent's context rather than from the parent group
            // itself.
            MineBaseModel.adType() -> ElrozoMineAdView.inflate(viewGroup.context)
            MineBaseModel.commonType() -> ElrozoMineCommonView.inflate(viewGroup)
            MineBaseModel.dividerType() -> ElrozoMineDividerView.inflate(viewGroup)

            // 驾校和教练
            MineBaseModel.schoolCoachType() -> MyFragmentSchoolCoachItemView.createFromParent(viewGroup)
            // 优惠券
            MineBaseModel.couponType() -> MineMyCouponItemView.loadFromParent(viewGroup)

            //分享
            MineBaseModel.shareType() -> MainBottomShareView.inflateInParent(viewGroup)

            MineBaseModel.wxServiceType() -> ElrozoMineWXServiceView.inflate(viewGroup)

            else -> null
        }
    }


    /**
     * The view is cast to the class that createView made for the same viewType. The two when
     * branches must stay in step, or the cast throws ClassCastException.
     */
    override fun createPresenter(view: MvpView?, viewType: Int): MvpPresenter<*, *>? {
        return when (viewType) {
            MineBaseModel.userTitleType() -> {
                userTitlePresenter = MineUserTitlePresenter(view as ElrozoMineUserTitleView)
                userTitlePresenter
            }
            MineBaseModel.wxServiceType() -> {
                wxServicePresenter = MineWXServicePresenter(view as ElrozoMineWXServiceView)
                wxServicePresenter
            }
            MineBaseModel.kemuDataType() -> {
                kemuDataPresenter = MineKemuPresenter(view as ElrozoMineKemuDataView)
                kemuDataPresenter
            }
            MineBaseModel.adType() -> MineAdPresenter(view as ElrozoMineAdView)
            MineBaseModel.commonType() -> MineCommonPresenter(view as ElrozoMineCommonView)
            MineBaseModel.dividerType() -> MineDividerPresenter(view as ElrozoMineDividerView)

            // 驾校和教练
            MineBaseModel.schoolCoachType() -> {
                schoolCoachPresenter = MineJiaoLianPresenter(view as MyFragmentSchoolCoachItemView)
                // Of all the presenters, only the school and coach one is registered when it is
                // created; onStart, onStop and refreshSchoolCoach drive it afterwards.
                schoolCoachPresenter?.register()
                schoolCoachPresenter
            }
            // 优惠券
            MineBaseModel.couponType() -> {
                couponPresenter = MineCouponPresenter(view as MineMyCouponItemView)
                couponPresenter
            }

            //分享
            MineBaseModel.shareType() -> MainBottomSharePresenter(view as MainBottomShareView)
            else -> null
        }

    }

    override fun getItemViewType(position: Int): Int {
        // With an empty list the base adapter's type is returned. Otherwise the model's own
        // mineType is used, and it must match one of the types handled in createView.
        return if (CollectionUtils.isEmpty(dataList)) {
            super.getItemViewType(position)
        } else {
            dataList.get(position).mineType
        }
    }

    fun refreshUserInfo() {
        // Refreshes the user title and the wx service guide; either call does nothing if its row
        // has not been created yet.
        userTitlePresenter?.updateUserInfo()
        wxServicePresenter?.refreshGuideView()
    }

    fun hideWxService() {
        wxServicePresenter?.hide()
    }

    fun onResume() {
        // On resume the course data reloads first, then the user info updates.
        kemuDataPresenter?.reload()
        userTitlePresenter?.updateUserInfo()
    }

    fun refreshCoupon() {
        couponPresenter?.updateCouponInfo()
    }

    fun refreshSchoolCoach() {
        // Refreshing the school and coach row calls unbindView on its presenter.
        schoolCoachPresenter?.unbindView()
    }

    fun onStop() {
        schoolCoachPresenter?.onStop()
    }

    fun onStart() {
        schoolCoachPresenter?.onStart()
    }

}
