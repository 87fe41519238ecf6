/*
 * Integer codes that the onboarding dialogs use for the plan choice and the sign-up choice, where
 * -1 in each group means that nothing has been chosen yet.
 */
package com.zenranix.elrozo.android.splash.video_guide

object GuideConstants {

    /** 有车没本  */
    @JvmField
    val PLAN_HAVE_CAR = 0

    /** 计划买车  */
    @JvmField
    val PLAN_BUY_CAR = 1

    /** 纯为拿本  */
    @JvmField
    val PLAN_SKILL = 2

    /** 未选择  */
    @JvmField
    val PLAN_NONE = -1

    /** 报考 */
    @JvmField
    val SIGN_UP = 0

    /** 未报考 */
    @JvmField
    val NO_SIGN_UP = 1

    /** 未选择 */
    @JvmField
    val SIGN_NONE = -1
}
