/*
 * Lists the options of one inquiry question as rows and keeps track of one selected row. Clicking
 * a row stores its position, rebinds every row so that only the clicked one is marked selected,
 * and then reports the question and the chosen option text to the listener given at construction.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.model.entity.AskPriceQuestionEntity;

/**
 * 询价问卷的选项列表
 */
public class AskPriceQuestionAdapter extends RecyclerView.Adapter<AskPriceQuestionAdapter.ItemHolder> {

    /**
     * Must be set before the adapter is attached, since getItemCount and binding read its options
     * directly.
     */
    private AskPriceQuestionEntity questionEntity;
    /**
     * -1 means nothing is selected yet; a click stores the position that row was bound at.
     */
    private int selectedPosition = -1;
    private OnQuestionClickListener listener;

    public AskPriceQuestionAdapter(OnQuestionClickListener listener) {
        this.listener = listener;
    }

    public void setData(AskPriceQuestionEntity questionEntity) {
        this.questionEntity = questionEntity;
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mcbd__ask_price_question_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        holder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedPosition = position;
                // A full rebind clears the selected state of the previously chosen row.
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onQuestionClick(questionEntity, questionEntity.getOptions().get(position));
                }
            }
        });

        holder.tvQuestion.setText(questionEntity.getOptions().get(position));

        // The selected state is set on every bind because holders are reused for other positions.
        if (selectedPosition == position) {
            holder.tvQuestion.setSelected(true);
        } else {
            holder.tvQuestion.setSelected(false);
        }
    }

    @Override
    public int getItemCount() {
        return CollectionUtils.size(questionEntity.getOptions());
    }

    class ItemHolder extends RecyclerView.ViewHolder {

        View rootView;
        TextView tvQuestion;

        ItemHolder(View itemView) {
            super(itemView);
            rootView = itemView.findViewById(R.id.rootView);
            tvQuestion = (TextView) itemView.findViewById(R.id.tv_question);
        }
    }

    public interface OnQuestionClickListener {

        /**
         * 选中某个问题的选项
         *
         * @param askPriceQuestionEntity 未设置选中结果的问卷
         * @param optionsSelected        被选中的问答
         */
        void onQuestionClick(AskPriceQuestionEntity askPriceQuestionEntity, String optionsSelected);

    }

}
