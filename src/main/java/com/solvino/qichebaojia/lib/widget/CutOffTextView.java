package com.solvino.qichebaojia.lib.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

/**
 * A text cut off after three lines; the related view (a "more" link) shows only while the text is
 * cut.
 */
public class CutOffTextView extends AppCompatTextView {
    private static final int MAX_LINES = 3;
    private View relationView;

    public CutOffTextView(Context context) {
        this(context, null);
    }

    public CutOffTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(MAX_LINES);
        setEllipsize(TextUtils.TruncateAt.END);
    }

    public void relationViewStatus(View relationView) {
        this.relationView = relationView;
        updateRelationView();
    }

    public void setContent(String content) {
        setText(content);
        post(new Runnable() {
            @Override
            public void run() {
                updateRelationView();
            }
        });
    }

    private void updateRelationView() {
        if (relationView == null) {
            return;
        }
        boolean cut = getLayout() != null && getLineCount() > 0
                && getLayout().getEllipsisCount(Math.min(getLineCount(), MAX_LINES) - 1) > 0;
        relationView.setVisibility(cut ? VISIBLE : GONE);
    }
}
