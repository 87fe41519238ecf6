package cn.callalin.android.saturn.owners.publish.advance.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * 编辑行下方的添加菜单：同一时刻只显示一个，dismiss 收起正在显示的那个
 */
public class AddMenuView extends FrameLayout {

    private static AddMenuView shownMenu;

    public AddMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        if (visibility == VISIBLE) {
            if (shownMenu != null && shownMenu != this) {
                shownMenu.setVisibility(GONE);
            }
            shownMenu = this;
        } else if (shownMenu == this) {
            shownMenu = null;
        }
    }

    public static void dismiss() {
        if (shownMenu != null) {
            shownMenu.setVisibility(GONE);
        }
    }
}
