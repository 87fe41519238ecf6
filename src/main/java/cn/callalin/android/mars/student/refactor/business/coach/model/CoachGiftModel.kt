/*
 * Pairs each gift's string key with a drawable resource; GiftBitmapCache finds the image by exact
 * equality between a caller's key and giftName.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import jiakaokeyi.app.good.R

/**
 * 教练礼物model
 *
 */
enum class CoachGiftModel(val giftName: String, val giftRes: Int){
    ROSE("rose", R.drawable.elrozo_coach_gift_rose),
    COLD_DRINK("cold-drink", R.drawable.elrozo_coach_gift_cold_drink),
    THERMOS_CUP("thermos-cup", R.drawable.elrozo_coach_gift_thermos_cup),
    ZAN("zan", R.drawable.elrozo_coach_gift_zan),
    /**
     * This key uses an underscore where the others use hyphens, so callers must pass "gold_medal"
     * exactly to match it.
     */
    GOLD_MEDAL("gold_medal", R.drawable.elrozo_coach_gift_gold_medal),
    DA_CALL("da-call", R.drawable.elrozo_coach_gift_dacall),
    SAFE_SYMBOL("safe-symbol", R.drawable.elrozo_coach_gift_safe_symbol)
}
