package presenter;

import android.view.View;

import cn.callalin.android.ui.framework.mvp.BasePresenter;

import com.zenranix.elrozo.android.spurt.CommonPopWindow;
import com.zenranix.elrozo.android.spurt.view.CommonPopWindowItemView;

/**
 * One popup row: icon, title, and a red point that is plain (Point), carries the value (Value) or
 * is hidden (no type).
 */
public class CommonPopWindowItemPresenter extends BasePresenter<CommonPopWindowItemView, CommonPopWindow.Model> {

    public CommonPopWindowItemPresenter(CommonPopWindowItemView view) {
        super(view);
    }

    @Override
    public void bind(CommonPopWindow.Model model) {
        view.getPopIcon().setImageResource(model.iconResId);
        view.getPopTitle().setText(model.title);
        boolean point = model.redPointType == CommonPopWindow.Model.RedPointType.Point;
        boolean value = model.redPointType == CommonPopWindow.Model.RedPointType.Value;
        view.getRedPointContent().setVisibility(point || value ? View.VISIBLE : View.GONE);
        view.getRedPointWithValue().setVisibility(value ? View.VISIBLE : View.GONE);
        if (value) {
            view.getRedPointWithValue().setText(String.valueOf(model.value));
        }
    }
}
