package ui;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 键盘弹出时把底栏移到键盘之上，收起时移回
 */
public class LayoutAdjuster {

    public static void attach(final View root, final View bottomView) {
        if (root == null || bottomView == null) {
            return;
        }
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect visible = new Rect();
                root.getWindowVisibleDisplayFrame(visible);
                int screenHeight = root.getRootView().getHeight();
                int keyboardHeight = screenHeight - visible.bottom;
                // 高度差超过屏幕的四分之一才算键盘弹出
                bottomView.setTranslationY(keyboardHeight > screenHeight / 4 ? -keyboardHeight : 0);
            }
        });
    }
}
