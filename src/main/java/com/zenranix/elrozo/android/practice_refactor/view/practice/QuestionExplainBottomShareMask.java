/*
 * A row of five share targets, each a clickable mask over an icon and a label, that reports the
 * chosen ShareChannel to a single listener. The position of each cell fixes its channel: first
 * WEIXIN_MOMENT, then WEIXIN, QQ, QQ_ZONE and SINA. applyTheme swaps every icon and every label
 * colour between a night set and a day set. It needs inflation finished first, because it writes
 * to the views cached in initView.
 */
package com.zenranix.elrozo.android.practice_refactor.view.practice;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.share.refactor.ShareChannel;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.practice_refactor.theme.data.ThemeStyle;

public class QuestionExplainBottomShareMask extends LinearLayout implements MvpView {
    /**
     * Each of the five cells has an image, a label and a mask, matched by the ordinal word in
     * their names.
     */
    private ImageView firstImage;
    private ImageView secondImage;
    private ImageView thirdImage;
    private ImageView fourthImage;
    private ImageView fifthImage;
    private TextView firstButton;
    private TextView secondButton;
    private TextView thirdButton;
    private TextView fourthButton;
    private TextView fifthButton;
    private RelativeLayout firstButtonMask;
    private RelativeLayout secondButtonMask;
    private RelativeLayout thirdButtonMask;
    private RelativeLayout fourthButtonMask;
    private RelativeLayout fifthButtonMask;
    /**
     * May be null, in which case clicks do nothing.
     */
    private OnShareClickListener shareClickListener;

    public QuestionExplainBottomShareMask(Context context) {
        super(context);
    }

    public QuestionExplainBottomShareMask(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Both factories inflate question_explain_bottom_share_interest_mask and cast its root, so
     * that root must be this class.
     */
    public static QuestionExplainBottomShareMask inflateInParent(ViewGroup parent) {
        return (QuestionExplainBottomShareMask) LayoutInflateUtils.inflate(parent, R.layout.question_explain_bottom_share_interest_mask);
    }

    public static QuestionExplainBottomShareMask inflateWithContext(Context context) {
        return (QuestionExplainBottomShareMask) LayoutInflateUtils.inflateByContext(context, R.layout.question_explain_bottom_share_interest_mask);
    }

    @Override
    protected void onFinishInflate() {
        // initView runs here because the child views exist only once inflation has finished.
        super.onFinishInflate();
        initView();
    }

    /**
     * Looks up all fifteen child ids once. If the layout lacks a mask id, the matching
     * setOnClickListener call below throws.
     */
    private void initView() {
        firstButtonMask = (RelativeLayout) findViewById(R.id.first_button_mask);
        firstButton = (TextView) findViewById(R.id.first_button);
        firstImage = (ImageView) findViewById(R.id.first_image);

        secondButtonMask = (RelativeLayout) findViewById(R.id.second_button_mask);
        secondButton = (TextView) findViewById(R.id.second_button);
        secondImage = (ImageView) findViewById(R.id.second_image);

        thirdButtonMask = (RelativeLayout) findViewById(R.id.third_button_mask);
        thirdButton = (TextView) findViewById(R.id.third_button);
        thirdImage = (ImageView) findViewById(R.id.third_image);

        fourthButtonMask = (RelativeLayout) findViewById(R.id.fourth_button_mask);
        fourthButton = (TextView) findViewById(R.id.fourth_button);
        fourthImage = (ImageView) findViewById(R.id.fourth_image);

        fifthButtonMask = (RelativeLayout) findViewById(R.id.fifth_button_mask);
        fifthButton = (TextView) findViewById(R.id.fifth_button);
        fifthImage = (ImageView) findViewById(R.id.fifth_image);

        // The click is registered on the mask rather than on the label or icon. The listener field
        // is read at click time, so a listener set after inflation still receives clicks.
        firstButtonMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    // Each handler checks the listener again because it can be replaced or cleared
                    // at any time.
                    shareClickListener.onChannelSelected(ShareChannel.WEIXIN_MOMENT);
                }
            }
        });

        secondButtonMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onChannelSelected(ShareChannel.WEIXIN);
                }
            }
        });

        thirdButtonMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onChannelSelected(ShareChannel.QQ);
                }
            }
        });

        fourthButtonMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onChannelSelected(ShareChannel.QQ_ZONE);
                }
            }
        });

        fifthButtonMask.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shareClickListener != null) {
                    shareClickListener.onChannelSelected(ShareChannel.SINA);
                }
            }
        });
    }

    /**
     * Replaces any earlier listener; passing null silences all five cells.
     */
    public void setOnShareClickListener(OnShareClickListener onShareClickListener) {
        this.shareClickListener = onShareClickListener;
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Any style other than NIGHT_STYLE, including null, gets the day set.
     */
    public void applyTheme(ThemeStyle style) {
        if (ThemeStyle.NIGHT_STYLE == style) {
            // All five night labels share one colour, parsed from the same hex string on each
            // call.
            firstButton.setTextColor(Color.parseColor("#5D6772"));
            secondButton.setTextColor(Color.parseColor("#5D6772"));
            thirdButton.setTextColor(Color.parseColor("#5D6772"));
            fourthButton.setTextColor(Color.parseColor("#5D6772"));
            fifthButton.setTextColor(Color.parseColor("#5D6772"));
            firstImage.setImageResource(R.drawable.elrozo_share_interest_pyq_night);
            secondImage.setImageResource(R.drawable.elrozo_share_interest_wx_night);
            thirdImage.setImageResource(R.drawable.elrozo_share_interest_qq_night);
            fourthImage.setImageResource(R.drawable.elrozo_share_interest_qqkj_night);
            fifthImage.setImageResource(R.drawable.elrozo_share_interest_sina_night);
        } else {
            // The day branch sets every label and icon that the night branch sets, so switching
            // themes back and forth leaves nothing from the previous style.
            firstButton.setTextColor(Color.BLACK);
            secondButton.setTextColor(Color.BLACK);
            thirdButton.setTextColor(Color.BLACK);
            fourthButton.setTextColor(Color.BLACK);
            fifthButton.setTextColor(Color.BLACK);
            firstImage.setImageResource(R.drawable.elrozo_share_interest_pyq);
            secondImage.setImageResource(R.drawable.elrozo_share_interest_wx);
            thirdImage.setImageResource(R.drawable.elrozo_share_interest_qq);
            fourthImage.setImageResource(R.drawable.elrozo_share_interest_qqkj);
            fifthImage.setImageResource(R.drawable.elrozo_share_interest_sina);
        }
    }

    /**
     * Called once per click, with the channel fixed by which of the five cells was pressed.
     */
    public interface OnShareClickListener {
        void onChannelSelected(ShareChannel channel);
    }
}
