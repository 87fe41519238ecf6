/*
 * An error-list row naming a courseware project by id and name; type 7.
 */
package com.zenranix.elrozo.android.my_error.model

class ErrorListCourseWareProjectModel(var projectId: Long? = 0,var projectName: String? = "") : ErrorListBaseModel() {
    override fun getType(): Int {
        return 7
    }
}
