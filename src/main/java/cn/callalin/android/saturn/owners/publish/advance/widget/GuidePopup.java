package cn.callalin.android.saturn.owners.publish.advance.widget;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;

import java.util.List;

/**
 * 新手引导：依次在每个视图下方显示一条提示，点击提示显示下一条
 */
public class GuidePopup {

    private final Activity activity;
    private final PopupWindow popupWindow;
    private final TextView textView;

    public GuidePopup(Activity activity) {
        this.activity = activity;
        this.textView = new TextView(activity);
        int padding = DimenUtils.dipToPx(10);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(0xCC000000);
        this.popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * views、contents 与 offsets（dp，向下的偏移）按下标一一对应；没有的视图跳过
     */
    public void show(List<View> views, List<String> contents, List<Integer> offsets) {
        showAt(0, views, contents, offsets);
    }

    private void showAt(final int index, final List<View> views, final List<String> contents,
                        final List<Integer> offsets) {
        popupWindow.dismiss();
        if (index >= views.size() || index >= contents.size() || activity.isFinishing()) {
            return;
        }
        View anchor = views.get(index);
        if (anchor == null || anchor.getWindowToken() == null) {
            showAt(index + 1, views, contents, offsets);
            return;
        }
        textView.setText(contents.get(index));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAt(index + 1, views, contents, offsets);
            }
        });
        int offset = index < offsets.size() ? DimenUtils.dipToPx(offsets.get(index)) : 0;
        popupWindow.showAsDropDown(anchor, 0, offset);
    }
}
