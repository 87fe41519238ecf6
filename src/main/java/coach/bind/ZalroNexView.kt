/*
 * Receives bind results; the presenter calls it only when a student-coach record exists.
 */
package coach.bind

import cn.callalin.android.mars.student.api.po.CoachStudentBindResult

interface ZalroNexView {
    fun showBindResult(result: CoachStudentBindResult)
}
