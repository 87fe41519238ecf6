package applyrequest;

import cn.callalin.android.mars.student.refactor.http.builder.JsonRequestBuilder;
import cn.callalin.android.mars.student.refactor.http.model.BaseErrorModel;

/**
 * 给驾校或教练留言, 以 POST 提交
 */
public class LeaveMessageRequest extends JsonRequestBuilder<BaseErrorModel> {
    private CharSequence mobile;
    private CharSequence name;
    private CharSequence remark;
    private String roleType;
    private String roleTypeId;

    public LeaveMessageRequest() {
        setRequestMethod(1);
    }

    @Override
    protected String getUrlPath() {
        return "/api/open/v3/leave-message/create.htm";
    }

    @Override
    protected Class<BaseErrorModel> getResponseClass() {
        return BaseErrorModel.class;
    }

    @Override
    protected void buildParams(Params params) {
        params.put("mobile", mobile).put("name", name).put("remark", remark)
                .put("roleType", roleType).put("roleTypeId", roleTypeId);
    }

    public LeaveMessageRequest setMobile(CharSequence mobile) {
        this.mobile = mobile;
        return this;
    }

    public LeaveMessageRequest setName(CharSequence name) {
        this.name = name;
        return this;
    }

    public LeaveMessageRequest setRemark(CharSequence remark) {
        this.remark = remark;
        return this;
    }

    public LeaveMessageRequest setRoleType(String roleType) {
        this.roleType = roleType;
        return this;
    }

    public LeaveMessageRequest setRoleTypeId(String roleTypeId) {
        this.roleTypeId = roleTypeId;
        return this;
    }
}
