/*
 * Fixed set of preference labels, each pairing a numeric code with a short label and a longer
 * description shown on screen.
 */
package cn.callalin.android.mars.student.refactor.business.inquiry.model

import cn.callalin.android.ui.framework.mvp.BaseModel

enum class InquiryBLabel(val code:Int, val label:String, val desc:String) : BaseModel {

    NEAR(1, "距离近", "练车距离 5km内"),
    BIG(2, "规模大", "规模大"),
    FAST(3, "拿本快", "拿本时间快"),
    PICK_UP(4, "有接送", "有班车或教练接送"),
    GOOD(5, "口碑好", "口碑好"),
    FAVOURABLE(6, "有优惠", "有优惠活动"),
    HIGH(7, "合格率高", "合格率高"),
    CONVENIENT(8, "约课方便", "约课方便")
}
