/*
 * A compare button that inflates its own layout and shows the current DuiBiDataOperate count as a
 * badge in a TextSwitcher. While the button is attached to a window, it registers as an Observer
 * of the DuiBiDataOperate singleton, so each notification re-reads the count. Detaching from the
 * window unregisters it. An optional OnPkClickListener gets the first chance at each click and can
 * suppress the default action of opening PkActivity by returning true.
 */
package com.solvino.qichebaojia.lib.app.pk.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;

import cn.callalin.android.core.config.CallalinConfig;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.pk.PkActivity;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Observable;
import java.util.Observer;

public class PkButton extends FrameLayout implements Observer {
    public PkButton(Context context){
        this(context, null);
    }

    public PkButton(Context context, AttributeSet attrs){
        super(context, attrs);
        init();
    }
    private void init(){
        // Turns off child clipping so child views may draw outside their own bounds.
        setClipChildren(false);
        LayoutInflater.from(getContext()).inflate(R.layout.mcbd__layout_pk_button, this, true);

        vBackground = findViewById(R.id.v_pk_button_bg);
        vNumber = (TextSwitcher) findViewById(R.id.v_pk_button_number);

        setOnClickListener(new OnClickListener(){
            public void onClick(View v){
                // The default path runs when no listener is set or the listener returns false. It
                // logs a statistics event only if the current activity can report one, then starts
                // PkActivity from the clicked view's context.
                if(pkClickListener == null || !pkClickListener.onPkClick(v)){
                    if(CallalinConfig.getCurrentActivity() instanceof UserBehaviorStatProviderA){
                        UserBehaviorStatisticsUtils.onEvent((UserBehaviorStatProviderA)CallalinConfig.getCurrentActivity(), "点击对比");
                    }
                    Intent intent = new Intent(v.getContext(), PkActivity.class);
                    v.getContext().startActivity(intent);
                }
            }
        });
    }

    private OnPkClickListener pkClickListener;

    public void setOnPkClickListener(OnPkClickListener pkClickListener){
        this.pkClickListener = pkClickListener;
    }

    public static interface OnPkClickListener {

        /**
         * 点击了对比按钮
         *
         * @return 返回值为true，表示事件已经被消费，将不再执行这个按钮的默认响应逻辑
         */
        boolean onPkClick(View button);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        DuiBiDataOperate.getInstance().addObserver(this);
        // Syncs the badge at once, because count changes made while detached sent no notification
        // to this view.
        updatePkNumber();

    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        DuiBiDataOperate.getInstance().deleteObserver(this);
    }

    @Override
    public void update(Observable observable, Object data) {
        updatePkNumber();
    }

    private View vBackground;
    private TextSwitcher vNumber;
    /**
     * Holds the last count shown. It starts at 0, so a count of 0 on first attach skips the update
     * and leaves the layout's initial visibility as it is.
     */
    private int currentNumber = 0;

    public void updatePkNumber(){

        if(vNumber != null){
            // Touches the views only when the count has changed. For example, going from 0 to 3
            // makes the switcher visible with "3", and going back to 0 hides it with GONE.
            if(currentNumber != DuiBiDataOperate.getInstance().getCount()){
                currentNumber = DuiBiDataOperate.getInstance().getCount();

                vNumber.setVisibility(currentNumber > 0 ? VISIBLE : GONE);
                vNumber.setText(String.valueOf(currentNumber));
            }
        }
    }

    public View getBgView(){
        return vBackground;
    }
}
