package cn.callalin.android.comment.reform.mvp.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
        nameView = addText(context);
        contentView = addText(context);
        timeView = addText(context);
        zanView = addText(context);
        replyView = addText(context);
    }

    private TextView addText(Context context) {
        TextView textView = new TextView(context);
        addView(textView);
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
