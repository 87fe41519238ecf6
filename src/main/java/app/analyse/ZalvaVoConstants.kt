package app.analyse

// 今天不再推荐
const val neverShowShareName: String = "share_name_vip_guide_runner_today_never_show"
