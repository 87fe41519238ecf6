/*
 * Card for one courseware entry, inflated from courseware_entry_item_view, made of a round-corner
 * background image plus title, replay, time and type text views. After inflation, onFinishInflate
 * caches each child so a presenter can fill them through the getters without repeated lookups. The
 * two static helpers differ only in whether a parent ViewGroup or a Context drives inflation, and
 * both cast the inflated root to this class.
 */
package com.zenranix.elrozo.android.main.courseware.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.image.view.CallalinRoundCornerImageView;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.R;

public class CoursewareEntryItemView extends RelativeLayout implements MvpView {

    private CallalinRoundCornerImageView bgImage;
    private TextView titleView, replayView, timeView, typeView;

    public CoursewareEntryItemView(Context context) {
        super(context);
    }

    public CoursewareEntryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static CoursewareEntryItemView inflateFromParent(ViewGroup viewGroup) {
        return (CoursewareEntryItemView) LayoutInflateUtils.inflate(viewGroup, R.layout.courseware_entry_item_view);
    }

    public static CoursewareEntryItemView inflateFromContext(Context context) {
        return (CoursewareEntryItemView) LayoutInflateUtils.inflate(context, R.layout.courseware_entry_item_view);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child lookups must follow super.onFinishInflate, once the layout's children have been
        // added.
        initView();
    }

    private void initView() {
        // cw_bg must be a CallalinRoundCornerImageView in the layout, or the cast fails during
        // inflation.
        this.bgImage = (CallalinRoundCornerImageView) findViewById(R.id.cw_bg);
        this.titleView = (TextView) findViewById(R.id.cw_title);
        this.replayView = (TextView) findViewById(R.id.cw_replay);
        this.typeView = (TextView) findViewById(R.id.cw_type);
        // typeView comes from cw_type and timeView from cw_time; getCwType and getCwTime return
        // them respectively.
        this.timeView = (TextView) findViewById(R.id.cw_time);
    }

    @Override
    public View getView() {
        return this;
    }

    public TextView getCwTitle() {
        return titleView;
    }

    public CallalinRoundCornerImageView getCwBg() {
        return bgImage;
    }

    /**
     * Returns the text view found by cw_replay.
     */
    public TextView getCwReplay() {
        return replayView;
    }

    public TextView getCwTime() {
        return timeView;
    }

    public TextView getCwType() {
        return typeView;
    }
}
