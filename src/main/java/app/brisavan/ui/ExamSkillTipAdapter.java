/*
 * Wraps each row built by CommonListAdapter in a vertical LinearLayout. The first child is a 45 dp
 * header bar with a title and a subtitle, and the row itself comes second. A wrapped view is
 * marked by setting its nextFocusDownId to 1. A row that still has -1 gets wrapped, and one that
 * already carries the mark is used as it is. On every call the header is shown for position 0 and
 * hidden for all other positions. This matters because a recycled wrapper may have shown it
 * before.
 */
package app.brisavan.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenranix.elrozo.android.core.list.CommonListAdapter;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

import jiakaokeyi.app.good.R;

/**
 * 描述 首项带“驾车技巧”标题栏的列表适配器
 */
public class ExamSkillTipAdapter extends CommonListAdapter {

    public ExamSkillTipAdapter(Context context, List<ItemData> dataList) {
        super(context, dataList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // When the list recycles a view, convertView can be a wrapper made by an earlier call, and
        // super.getView receives it as it is.
        View v = super.getView(position, convertView, parent);
        View result = v;
        LinearLayout layout = null;
        // nextFocusDownId 为 -1 表示该视图还没有包上标题栏
        if (v.getNextFocusDownId() == -1) {
            FrameLayout tipsLayout = new FrameLayout(getContext());
            tipsLayout.setBackgroundColor(Color.parseColor("#f0f0f0"));
            // The header height is 45 dp converted to pixels, so the bar keeps the same physical
            // size on every screen density.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) ElrozoUtils.dipToPx(45));
            tipsLayout.setLayoutParams(layoutParams);
            TextView tvTitle = new TextView(getContext());
            // setTextSize is given pixels converted from 14 dp, so the text follows density rather
            // than the user's font scale.
            tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ElrozoUtils.dipToPx(14));
            tvTitle.setTextColor(Color.parseColor("#373737"));
            tvTitle.setText("驾车技巧");
            FrameLayout.LayoutParams titleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            titleParams.leftMargin = (int) ElrozoUtils.dipToPx(15);
            titleParams.gravity = Gravity.CENTER_VERTICAL;
            tipsLayout.addView(tvTitle, titleParams);
            TextView tvSubTitle = new TextView(getContext());
            tvSubTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) ElrozoUtils.dipToPx(14));
            tvSubTitle.setTextColor(Color.parseColor("#999999"));
            tvSubTitle.setText("教练总结，让你事半功倍");
            FrameLayout.LayoutParams subTitleParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            subTitleParams.rightMargin = (int) ElrozoUtils.dipToPx(10);
            // Gravity.CENTER OR RIGHT works out to right-aligned and vertically centred;
            // rightMargin keeps it 10 dp from the edge.
            subTitleParams.gravity = Gravity.CENTER | Gravity.RIGHT;
            tipsLayout.addView(tvSubTitle, subTitleParams);

            layout = new LinearLayout(getContext());
            result = layout;
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.addView(tipsLayout);
            layout.addView(v);
            // Copies the inner row's tag onto the wrapper. Code that reads the tag of the returned
            // or recycled view then gets the same object as from the inner row.
            layout.setTag(v.getTag());
            // Any value other than -1 would pass the check above. 1 serves as the "already
            // wrapped" mark.
            layout.setNextFocusDownId(1);
        }
        if (result instanceof LinearLayout) {
            // The header must be reset on every call. A recycled wrapper that held position 0
            // would otherwise show the header in the middle of the list.
            if (position == 0) {
                ((LinearLayout) result).getChildAt(0).setVisibility(View.VISIBLE);
            } else {
                ((LinearLayout) result).getChildAt(0).setVisibility(View.GONE);
            }
        }
        // findViewById searches the wrapper's children too. The inner row layout must contain
        // right_arrow, or rightArrow is null and the next line throws.
        ImageView rightArrow = (ImageView) result.findViewById(R.id.right_arrow);
        rightArrow.setImageResource(R.drawable.elrozo__ic_arrow_right);
        return result;
    }
}
