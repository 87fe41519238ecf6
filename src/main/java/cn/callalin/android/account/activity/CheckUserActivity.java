package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import account.task.CheckUserTask;
import apitask.TaskRunner;

/**
 * 换绑手机号前的身份验证页: 填写姓名和身份证号
 */
public class CheckUserActivity extends AccountBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        final EditText nameInput = new EditText(this);
        nameInput.setHint("真实姓名");
        final EditText idInput = new EditText(this);
        idInput.setHint("身份证号");
        Button submit = new Button(this);
        submit.setText("验证身份");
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
                    Toast.makeText(CheckUserActivity.this, "请填写姓名和身份证号", Toast.LENGTH_SHORT).show();
                    return;
                }
                TaskRunner.execute(new CheckUserTask(CheckUserActivity.this, name, idNumber));
            }
        });
    }

    @Override
    public String getStatName() {
        return "身份验证页";
    }
}
