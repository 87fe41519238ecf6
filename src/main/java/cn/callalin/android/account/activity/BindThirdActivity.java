package cn.callalin.android.account.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import account.thirdlogin.ThirdLoginHelper;
import login.LoginCallback;

/**
 * 绑定第三方账号 (微信或 QQ); 绑定成功后关闭
 */
public class BindThirdActivity extends AccountBaseActivity {

    private final LoginCallback callback = new LoginCallback() {
        @Override
        public void onSuccess() {
            finish();
        }

        @Override
        public void onFailure(Throwable e) {
            Toast.makeText(BindThirdActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onCancel() {
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button wechat = new Button(this);
        wechat.setText("绑定微信");
        wechat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginHelper.INSTANCE.loginWithWechat(BindThirdActivity.this, callback);
            }
        });
        Button qq = new Button(this);
        qq.setText("绑定QQ");
        qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ThirdLoginHelper.INSTANCE.loginWithQq(BindThirdActivity.this, callback);
            }
        });
        layout.addView(wechat);
        layout.addView(qq);
        setContentView(layout);
    }

    @Override
    public String getStatName() {
        return "绑定第三方账号";
    }
}
