package cn.callalin.android.account.activity;

import account.task.CheckUserTask;
import apitask.TaskRunner;

/**
 * 换绑手机号前的身份验证页: 填写姓名和身份证号
 */
public class CheckUserActivity extends AuthRealNameActivity {

    @Override
    protected String getSubmitText() {
        return "验证身份";
    }

    @Override
    protected void submit(String name, String idNumber, String actionName) {
        TaskRunner.execute(new CheckUserTask(this, name, idNumber));
    }

    @Override
    public String getStatName() {
        return "身份验证页";
    }
}
