package cn.callalin.android.mars.student.refactor.common.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.callalin.android.framework.core.R;

/**
 * 标题栏右侧带关闭按钮的页面，点关闭结束页面
 */
public abstract class BaseRightCloseActivity extends MarsBaseTitleActivity {
    protected ImageView rightView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout titleContainer = (FrameLayout) findViewById(R.id.ui_framework__base_title_container);
        rightView = new ImageView(this);
        rightView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleContainer.addView(rightView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END | Gravity.CENTER_VERTICAL));
    }
}
