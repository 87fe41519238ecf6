package cn.callalin.drunkremind.android.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import cn.callalin.drunkremind.android.lib.compare.CarCompareManager;

import java.util.Observable;
import java.util.Observer;

/**
 * The compare entry: "对比" with the number of cars in the compare list, kept up to date while
 * the button is attached.
 */
public class CompareButton extends TextView implements Observer {

    public CompareButton(Context context) {
        this(context, null);
    }

    public CompareButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        updateCount();
    }

    public void setIconColor(int color) {
        setTextColor(color);
    }

    private void updateCount() {
        long count = isInEditMode() ? 0 : CarCompareManager.getInstance().getCount();
        setText(count > 0 ? "对比(" + count + ")" : "对比");
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        CarCompareManager.getInstance().addObserver(this);
        updateCount();
    }

    @Override
    protected void onDetachedFromWindow() {
        CarCompareManager.getInstance().deleteObserver(this);
        super.onDetachedFromWindow();
    }

    @Override
    public void update(Observable observable, Object data) {
        updateCount();
    }
}
