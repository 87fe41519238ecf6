package cn.callalin.android.mars.student.refactor.http.model;

/**
 * 只关心成功与否的接口结果，从整个响应体解析
 */
public class BaseErrorModel {
    private boolean success;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }
}
