/*
 * Callback that receives the coach the user picked, which may be null.
 */
package inquiry.select

import cn.callalin.android.mars.student.api.po.MyCoachEntity

public interface CoachPickListener {
    fun onCoachSelected(coach:MyCoachEntity?);
}
