/*
 * Renders ItemData entries as rows with a title, a subtitle, an index label and, for exam records,
 * a pass or fail image. Rows are inflated once and then reused through a ViewHolder stored in the
 * view's tag. When showRightText is on, each newly inflated row moves its subtitle into a
 * right-side text view and shows an arrow; the last row gets an upward arrow instead of a right
 * one.
 */
package com.zenranix.elrozo.android.core.list;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.ui.common.ColorfulTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.callalin.android.core.utils.CollectionUtils;

public class CommonListAdapter extends BaseAdapter {

    private Context context;
    private boolean showRightText;
    private List<ItemData> dataList;

    /**
     * Plain value holder for one row; extras lets handlers attach their own values by key without
     * adding fields.
     */
    public static class ItemData {

        public boolean isExamRecord;
        public boolean isPassExam;
        public String indexString;

        public String title;
        public String subTitle;

        public String code;
        public String examType;

        public Map<String, Object> extras = new HashMap<String, Object>();

    }

    /**
     * A null or empty list is replaced by a new ArrayList, so later additions to the caller's list
     * are not seen by this adapter unless setDataList passes the list again. A non-empty list is
     * kept by reference and shared with the caller.
     */
    public CommonListAdapter(Context context, List<ItemData> dataList) {
        this.context = context;
        this.dataList = dataList;
        if (CollectionUtils.isEmpty(this.dataList)) {
            this.dataList = new ArrayList<ItemData>();
        }
    }

    public void setDataList(List<ItemData> dataList) {
        this.dataList = dataList;
    }

    public void setShowRightText(boolean showRightText) {
        this.showRightText = showRightText;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    public ItemData getItemAt(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.common_list_item, null);
            ViewHolder holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.text_title);
            holder.subTitle = (TextView) convertView
                    .findViewById(R.id.text_sub_title);
            holder.indexView = (ColorfulTextView) convertView
                    .findViewById(R.id.text_index);
            holder.resultImage = (ImageView) convertView
                    .findViewById(R.id.exam_result_image);
            holder.arrowImage = (ImageView) convertView.findViewById(R.id.right_arrow);
            convertView.setTag(holder);

            // Layout changes happen only at inflation, so showRightText must be set before the
            // first getView. Rows inflated under one setting keep that layout when they are
            // recycled.
            if (showRightText) {
                RelativeLayout.LayoutParams titleWrapParams = (RelativeLayout.LayoutParams) holder.title
                        .getLayoutParams();
                // Clears the title's top alignment and rebinds holder.subTitle to the right-side
                // view, so the bind step below writes the subtitle there without knowing which
                // layout is in use.
                titleWrapParams.addRule(RelativeLayout.ALIGN_TOP, 0);

                holder.subTitle.setVisibility(View.GONE);

                holder.subTitle = (TextView) convertView
                        .findViewById(R.id.text_right_content);

                holder.arrowImage.setVisibility(View.VISIBLE);
                holder.subTitle.setVisibility(View.VISIBLE);
            }
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        ItemData data = dataList.get(position);
        holder.title.setText(data.title);
        holder.subTitle.setText(data.subTitle);
        holder.indexView.setPosition(position);
        holder.indexView.setText(data.indexString);

        // Both branches set visibility because a recycled row may still show the image from an
        // earlier exam record.
        if (data.isExamRecord) {
            holder.resultImage.setVisibility(View.VISIBLE);
            if (data.isPassExam) {
                holder.resultImage
                        .setImageResource(R.drawable.elrozo_kaoshijilu_mucangchesheng_bg);
            } else {
                holder.resultImage
                        .setImageResource(R.drawable.elrozo_kaoshijilu_malushashou_bg);
            }
        } else {
            holder.resultImage.setVisibility(View.GONE);
        }

        if (showRightText) {
            // With five items, position 4 gets the upward arrow and positions 0 to 3 get the right
            // arrow. Both cases are set because rows are recycled.
            if (position == getCount() - 1) {
                holder.arrowImage
                        .setImageResource(R.drawable.elrozo_icon_common_list_arrow_up);
            } else {
                holder.arrowImage
                        .setImageResource(R.drawable.elrozo__ic_arrow_right);
            }
        }

        return convertView;
    }

    public Context getContext() {
        return context;
    }


    static class ViewHolder {

        TextView title;
        TextView subTitle;
        ColorfulTextView indexView;
        ImageView resultImage;
        ImageView arrowImage;
    }

}
