package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 一条点评：昵称、内容、时间、赞与回复数
 */
public class CommentItemView extends LinearLayout implements MvpView {

    private final TextView nameView;
    private final TextView contentView;
    private final TextView timeView;
    private final TextView zanView;
    private final TextView replyView;

    public CommentItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setPadding(DimensionUtils.dip2px(16), DimensionUtils.dip2px(12), DimensionUtils.dip2px(16), DimensionUtils.dip2px(12));
        // 昵称与时间一行，内容在下，赞与回复数靠右一行
        LinearLayout top = addRow(context, Gravity.CENTER_VERTICAL);
        nameView = addText(top, context, 14, 0xFF333333);
        ((LayoutParams) nameView.getLayoutParams()).weight = 1;
        nameView.getLayoutParams().width = 0;
        timeView = addText(top, context, 12, 0xFF999999);
        contentView = addText(this, context, 15, 0xFF333333);
        ((LayoutParams) contentView.getLayoutParams()).topMargin = DimensionUtils.dip2px(6);
        LinearLayout bottom = addRow(context, Gravity.END | Gravity.CENTER_VERTICAL);
        ((LayoutParams) bottom.getLayoutParams()).topMargin = DimensionUtils.dip2px(6);
        zanView = addText(bottom, context, 12, 0xFF999999);
        replyView = addText(bottom, context, 12, 0xFF999999);
        ((LayoutParams) replyView.getLayoutParams()).leftMargin = DimensionUtils.dip2px(16);
    }

    private LinearLayout addRow(Context context, int gravity) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(gravity);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return row;
    }

    private TextView addText(LinearLayout parent, Context context, int sizeSp, int color) {
        TextView textView = new TextView(context);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setTextColor(color);
        parent.addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return textView;
    }

    public TextView getNameView() {
        return nameView;
    }

    public TextView getContentView() {
        return contentView;
    }

    public TextView getTimeView() {
        return timeView;
    }

    public TextView getZanView() {
        return zanView;
    }

    public TextView getReplyView() {
        return replyView;
    }

    @Override
    public View getView() {
        return this;
    }
}
