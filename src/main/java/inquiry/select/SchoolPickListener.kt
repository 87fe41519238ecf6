/*
 * Callback that receives the picked school detail, which may be null.
 */
package inquiry.select

import cn.callalin.android.mars.student.refactor.business.school.model.EvteTecDetail

public interface SchoolPickListener {
    fun onSchoolSelected(school:EvteTecDetail?);
}
