/*
 * Wraps a Festival with a title, action URL and show flag, all unset at construction.
 */
package festival

import cn.callalin.android.mars.student.refactor.business.festival.Festival

class FestivalState(festival: Festival) {

    var title: String? = null
    var actionUrl: String? = null
    var show = false
    var festival: Festival? = null

    init {
        this.festival = festival
    }

}
