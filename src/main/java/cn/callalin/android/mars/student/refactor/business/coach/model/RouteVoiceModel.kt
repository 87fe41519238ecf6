/*
 * Describes one route with its ids, user, name, distance, instruction and use counts, plus
 * frequent and selected flags that both start false.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class RouteVoiceModel : BaseModel {
    var id: Long = 0
    var userId: String? = null
    var routeId: Long = 0
    var routeDistance: Double = 0.0
    var routeName: String? = null
    var instructionCount: Int = 0
    var routeUseCount: Int = 0
    var isFrequent: Boolean = false  // 是否为常用
    var selected: Boolean = false
}
