/*
 * Defines the prize-claim dialog view, inflated from spurt_prize_dialog. Once inflation finishes,
 * it looks up its prize text, claim button, close icon and phone and address inputs, and hands
 * them out through getters so a presenter can fill them and attach listeners. As an MvpView it
 * returns itself as its view.
 */
package com.zenranix.elrozo.android.spurt.reward.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class SpurtPrizeDialogView extends RelativeLayout implements MvpView {

    private TextView prizeView;
    private TextView btnGet;
    private ImageView close;
    private EditText phoneEdit;
    private EditText addressEdit;

    public SpurtPrizeDialogView(Context context) {
        super(context);
    }

    public SpurtPrizeDialogView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static SpurtPrizeDialogView inflate(ViewGroup parent) {
        // The cast requires the root of spurt_prize_dialog to be this class; any other root throws
        // ClassCastException.
        return (SpurtPrizeDialogView) LayoutInflateUtils.inflate(parent, R.layout.spurt_prize_dialog);
    }

    public static SpurtPrizeDialogView inflate(Context context) {
        return (SpurtPrizeDialogView) LayoutInflateUtils.inflate(context, R.layout.spurt_prize_dialog);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only when the view is inflated from XML; an instance built directly with
        // a constructor never runs this, and its getters return null.
        initView();
    }

    private void initView() {
        prizeView = findViewById(R.id.prize);
        btnGet = findViewById(R.id.get);
        close = findViewById(R.id.close);
        // The phone and address inputs are exposed as EditText so the caller reads what the user
        // typed.
        phoneEdit = findViewById(R.id.phone);
        addressEdit = findViewById(R.id.address);
    }

    public TextView getPrize() {
        return prizeView;
    }

    public TextView getBtnGet() {
        return btnGet;
    }

    public ImageView getClose() {
        return close;
    }

    public EditText getPhone() {
        return phoneEdit;
    }

    public EditText getAddress() {
        return addressEdit;
    }

    @Override
    public View getView() {
        return this;
    }
}
