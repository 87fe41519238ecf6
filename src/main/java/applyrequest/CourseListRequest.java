package applyrequest;

import cn.callalin.android.mars.student.refactor.business.apply.model.ListCourseModel;
import cn.callalin.android.mars.student.refactor.business.apply.type.RoleType;
import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;

/**
 * 驾校或教练的班型列表
 */
public class CourseListRequest extends JsonRequestBuilder<ListCourseModel> {
    private RoleType roleType;
    private String courseId;

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/course/list.htm";
    }

    @Override
    protected Class<ListCourseModel> getResponseClass() {
        return ListCourseModel.class;
    }

    @Override
    protected void buildParams(Params params) {
        params.put("roleType", roleType).put("courseId", courseId);
    }

    public CourseListRequest setRoleType(RoleType roleType) {
        this.roleType = roleType;
        return this;
    }

    public CourseListRequest setCourseId(String courseId) {
        this.courseId = courseId;
        return this;
    }
}
