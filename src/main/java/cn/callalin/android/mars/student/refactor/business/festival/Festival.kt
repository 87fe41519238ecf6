package cn.callalin.android.mars.student.refactor.business.festival

/**
 * Where a festival image is shown; wrapped into FestivalState by FestivalImageView.loadFestival.
 */
enum class Festival {
    HELP_FIND_SCHOOL, // 帮我选校
    SCHOOL_LIST, // 驾校列表
    COACH_LIST, // 教练列表
    SEARCH, // 搜索
    SCHOOL_DETAIL_LOGO, // 驾校详情-LOGO
    SCHOOL_DETAIL_NAME, // 驾校详情-驾校名
    SCHOOL_DETAIL_COURSE, // 驾校详情-课程
    COACH_DETAIL_NAME,
    COACH_DETAIL_COURSE, // 教练详情-课程
}
