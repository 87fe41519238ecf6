/*
 * Carries the data for a market-activity section: activity beans, recommended schools, coupons and
 * one advert, plus showType, which isRecommend checks. The companion keeps the mode values private
 * and exposes them only through getters.
 */
package cn.callalin.android.mars.student.refactor.business.apply.mvp.model

import cn.callalin.android.mars.student.refactor.business.apply.model.AdvertModel
import cn.callalin.android.mars.student.refactor.business.apply.model.RecommendSchoolModel
import cn.callalin.android.ui.framework.mvp.BaseModel

class MarketActivityModel : BaseModel {
    var marketActivityList: List<MarketActivityListBean>? = null
    var recommendList: List<RecommendSchoolModel>? = null
    var couponList: List<CouponModel>? = null
    var recommendMarketActivity: AdvertModel? = null
    /**
     * Starts as NONE (0), so isRecommend returns false until showType is set to the value of
     * getRecommend(), which is 1.
     */
    var showType: Int = NONE
    var refreshFun: (() -> Unit)? = null

    fun isRecommend(): Boolean {
        return showType == RECOMMEND
    }

    companion object {
        private val NONE = 0
        private var RECOMMEND = 1
        private var NORMAL = 2

        fun getNone(): Int {
            return NONE
        }

        fun getRecommend(): Int {
            return RECOMMEND
        }

        fun getNormal(): Int {
            return NORMAL
        }
    }

    class MarketActivityListBean : BaseModel {
        var icon: String? = null
        var activityType: Int = 0
        var activityTypeDesc: String? = null
        var actionUrl: String? = null
        var activityPrivilegeInfo: String? = null
        var backgroundUrl: String? = null
        var actionButtonText: String? = null
    }


}
