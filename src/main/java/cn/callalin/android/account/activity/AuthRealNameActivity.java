package cn.callalin.android.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import account.task.RealNameAuthTask;
import apitask.TaskRunner;

/**
 * 实名认证页: 填写姓名和身份证号后提交
 */
public class AuthRealNameActivity extends AccountBaseActivity {

    private static final String EXTRA_UPDATE_MODE = "__key_update_mode__";
    private static final String EXTRA_ACTION_NAME = "__key_action_name__";

    private boolean updateMode;

    public static void start(Activity activity, boolean updateMode, String actionName) {
        Intent intent = new Intent(activity, AuthRealNameActivity.class);
        intent.putExtra(EXTRA_UPDATE_MODE, updateMode);
        intent.putExtra(EXTRA_ACTION_NAME, actionName);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        updateMode = getIntent().getBooleanExtra(EXTRA_UPDATE_MODE, false);
        final String actionName = getIntent().getStringExtra(EXTRA_ACTION_NAME);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText nameInput = new EditText(this);
        nameInput.setHint("真实姓名");
        final EditText idInput = new EditText(this);
        idInput.setHint("身份证号");
        Button submit = new Button(this);
        submit.setText(getSubmitText());
        content.addView(nameInput);
        content.addView(idInput);
        content.addView(submit);
        setContentView(content);

        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameInput.getText().toString().trim();
                String idNumber = idInput.getText().toString().trim();
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idNumber)) {
                    Toast.makeText(AuthRealNameActivity.this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                submit(name, idNumber, actionName);
            }
        });
    }

    protected String getSubmitText() {
        return updateMode ? "更新实名信息" : "提交认证";
    }

    protected void submit(String name, String idNumber, String actionName) {
        TaskRunner.execute(new RealNameAuthTask(this, name, idNumber, actionName));
    }

    public boolean isUpdateMode() {
        return updateMode;
    }

    @Override
    public String getStatName() {
        return "实名认证页";
    }
}
