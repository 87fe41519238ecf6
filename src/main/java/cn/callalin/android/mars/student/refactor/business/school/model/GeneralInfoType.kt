/*
 * Maps each facility type code to a display name and a drawable. The codes are not contiguous (1
 * through 7, then 11 and 12), so a lookup by code must match typeCode rather than use the ordinal
 * or a list index.
 */
package cn.callalin.android.mars.student.refactor.business.school.model

import jiakaokeyi.app.good.R

/**
 * 驾校配套设施类型
 */
enum class GeneralInfoType(val typeCode: Int, val typeName: String, val res: Int) {

    CANTEEN(1, "食堂", R.drawable.school_detail_intro_canteen),
    WIFI(2, "WiFi", R.drawable.school_detail_intro_wifi),
    SHOP(3, "商店", R.drawable.school_detail_intro_shop),
    STORAGE(4, "储物箱", R.drawable.school_detail_intro_storage),
    INTERNET_BAR(5, "网吧", R.drawable.school_detail_intro_internet_bar),
    BATHROOM(6, "浴室", R.drawable.school_detail_intro_bathroom),
    COFFEE(7, "咖啡厅", R.drawable.school_detail_intro_coffee),
    DORMITORY(11, "宿舍", R.drawable.school_detail_intro_dormitory),
    RESTING_AREA(12, "休息区", R.drawable.school_detail_intro_reseting),
}
