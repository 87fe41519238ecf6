package saturn.publish.advance;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 编辑行的动画：内容刷新时不做渐变，输入框不失去焦点
 */
public class EditItemAnimator extends DefaultItemAnimator {

    public EditItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
