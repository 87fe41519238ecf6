/*
 * List adapter for light-voice detail rows built from `Question2` items. Each row shows a numbered
 * prompt, up to two local images, an answer and a detailed explanation. `createView` inflates the
 * row and stores its views in a `DetailedViewHolder` tag, and `bindItemView` reads that tag back
 * to fill the row. Image names come from the comma-separated `optionB`, resolved as file URIs
 * under `imageBaseDir/img`, and tapping an image opens its URL in a dialog.
 */
package com.zenranix.elrozo.android.light_voice.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.image.view.CallalinImageView;

import common.CommonListAdapter;
import app.quiz.Question2;

import com.zenranix.elrozo.android.R;
import com.zenranix.elrozo.android.utils.ElrozoUtils;

import java.util.List;

/**
 * 灯光语音详情adapter
 */
public class LightDetailedAdapter extends CommonListAdapter {

    /**
     * Overwritten by every `createView` and `bindItemView`; each row's own holder lives in its
     * view tag, which is what binding reads.
     */
    private DetailedViewHolder holder;
    private String imageBaseDir;

    public LightDetailedAdapter(Context context, String imageBaseDir) {
        super(context);
        this.imageBaseDir = imageBaseDir;
    }

    @Override
    protected View createView(int position, ViewGroup parent) {
        // Inflated with a null parent, so the root layout parameters from the XML are not applied.
        View view = LayoutInflater.from(context).inflate(
                R.layout.light_detailed_list_item, null);
        holder = new DetailedViewHolder();
        holder.tvIndex = (TextView) view.findViewById(R.id.tv_xh);
        holder.tvQuestion = (TextView) view
                .findViewById(R.id.tv_question);
        holder.llImg = (LinearLayout) view.findViewById(R.id.ll_img);
        holder.ivImg1 = (CallalinImageView) view
                .findViewById(R.id.iv_img1);
        holder.ivImg2 = (CallalinImageView) view
                .findViewById(R.id.iv_img2);
        holder.tvAnswer = (TextView) view.findViewById(R.id.tv_answer);
        holder.tvDetailed = (TextView) view
                .findViewById(R.id.tv_detailed);
        view.setTag(holder);
        return view;
    }

    @Override
    protected void fillView(int position, Object item, View view) {
        bindItemView(position, (Question2) item, view);
    }

    protected void bindItemView(int position, Question2 itemData, View view) {
        holder = (DetailedViewHolder) view.getTag();

        // Status 1 colours the index and text blue; any other value uses dark grey. Both branches
        // set the colour, so the result never depends on the view's earlier state.
        if (itemData.status == 1) {
            holder.tvIndex.setTextColor(Color.parseColor("#1DACF9"));
            holder.tvQuestion.setTextColor(Color.parseColor("#1DACF9"));
        } else {
            holder.tvIndex.setTextColor(Color.parseColor("#373737"));
            holder.tvQuestion.setTextColor(Color.parseColor("#373737"));
        }

        // 这个用于灯光语音左侧序号
        holder.tvIndex.setText((position + 1) + ". ");

        // 用于灯光语音文字
        holder.tvQuestion.setText(itemData.question);
        if (TextUtils.isEmpty(itemData.optionB)) {
            holder.llImg.setVisibility(View.GONE);
        } else {
            holder.llImg.setVisibility(View.VISIBLE);
            // A limit of 2 keeps any extra commas in the second name: "a.png,b.png,c.png" yields
            // "a.png" and "b.png,c.png".
            String[] split = itemData.optionB.split(",", 2);
            if (split.length == 1) {
                holder.ivImg1.setVisibility(View.VISIBLE);
                holder.ivImg2.setVisibility(View.GONE);
                // Clears the hidden second image's listener so it cannot open an image from an
                // earlier binding.
                holder.ivImg2.setOnClickListener(null);

                final String imageUrl = "file://" + imageBaseDir + "/img/" + split[0];
                holder.ivImg1.displayImage(Uri.parse(imageUrl), R.drawable.mars_student__ic_image_loading);
                holder.ivImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Casts the adapter's context to `Activity`, so the adapter must be
                        // created with an `Activity` context or a tap throws.
                        ElrozoUtils.showUrlDialog((Activity) context, imageUrl);
                    }
                });
            } else if (split.length == 2) {
                holder.ivImg1.setVisibility(View.VISIBLE);
                holder.ivImg2.setVisibility(View.VISIBLE);
                final String imageUrl1 = "file://" + imageBaseDir + "/img/" + split[0];
                final String imageUrl2 = "file://" + imageBaseDir + "/img/" + split[1];
                holder.ivImg1.displayImage(Uri.parse(imageUrl1), R.drawable.mars_student__ic_image_loading);
                holder.ivImg2.displayImage(Uri.parse(imageUrl2), R.drawable.mars_student__ic_image_loading);
                holder.ivImg1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElrozoUtils.showUrlDialog((Activity) context, imageUrl1);
                    }
                });
                holder.ivImg2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ElrozoUtils.showUrlDialog((Activity) context, imageUrl2);
                    }
                });
            }
        }
        // An empty answer hides the line; otherwise it is shown after the "答案：" label.
        if (TextUtils.isEmpty(itemData.answer)) {
            holder.tvAnswer.setVisibility(View.GONE);
        } else {
            holder.tvAnswer.setVisibility(View.VISIBLE);
            holder.tvAnswer.setText("答案：" + itemData.answer);
        }
        // `optionA` holds the explanation text, shown after "详解：" and hidden when empty.
        if (TextUtils.isEmpty(itemData.optionA)) {
            holder.tvDetailed.setVisibility(View.GONE);
        } else {
            holder.tvDetailed.setVisibility(View.VISIBLE);
            holder.tvDetailed.setText("详解：" + itemData.optionA);
        }
    }

    /**
     * Replaces the list reference only; this method does not call `notifyDataSetChanged`.
     */
    public void setData(List<Question2> dataList) {
        this.dataList = dataList;
    }

    /**
     * Caches one row's views so binding avoids repeated `findViewById` lookups.
     */
    static final class DetailedViewHolder {
        TextView tvIndex;
        TextView tvQuestion;
        LinearLayout llImg;
        CallalinImageView ivImg1;
        CallalinImageView ivImg2;
        TextView tvAnswer;
        TextView tvDetailed;
    }
}
