/*
 * Shows a non-cancelable dialog with a title and a single-choice list of cancel reasons taken from
 * the response, then reports which exit button was pressed to an optional Listener. The
 * constructor builds the views and an inline RecyclerView adapter; tapping a row toggles its
 * checkbox, records the row in selectedIndex and rebinds every row so at most one stays checked.
 * The submit button needs a selection: it passes the chosen reason with the series and model ids
 * to a presenter, dismisses and calls onSubmit, while close and skip dismiss and call onClose or
 * onOnGoing. Each action is logged as a user behaviour event under the stat name this class
 * supplies.
 */
package com.solvino.qichebaojia.lib.app.askfloorprice;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.presenter.AskPriceCancelReasonPresenter;
import com.solvino.qichebaojia.lib.model.network.response.OrderCancelReasonInfoRsp;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;

import java.util.Map;

public class AskPriceCancelReasonExitDialog extends Dialog implements View.OnClickListener, UserBehaviorStatProviderA {
    private OrderCancelReasonInfoRsp reasonEntity;
    private long seriesId;
    private long modelId;

    /**
     * -1 means no reason is chosen; onBindViewHolder checks only the row equal to this value, and
     * submit refuses while it is negative.
     */
    private int selectedIndex = -1;

    private ImageView ivClose;
    private TextView tvTitle;
    private RecyclerView rvReasonList;
    private TextView tvGo;
    private TextView tvSkip;

    static class ItemHolder extends RecyclerView.ViewHolder {
        private TextView tvTitle;
        private CheckBox checkBox;

        ItemHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_ask_price_cancel_reason_title);
            checkBox = itemView.findViewById(R.id.check_ask_price_cancel_reason_check);
        }
    }

    public AskPriceCancelReasonExitDialog(@NonNull Context context, long seriesId, long modelId, @NonNull OrderCancelReasonInfoRsp reasonEntity) {
        super(context);
        // Android requires window features to be requested before content is set, so this must
        // stay ahead of setContentView below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back key and outside taps cannot dismiss the dialog, so the only ways out are the three
        // buttons, each of which notifies the listener.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        this.seriesId = seriesId;
        this.modelId = modelId;
        this.reasonEntity = reasonEntity;

        setContentView(R.layout.mcbd__ask_price_cancel_reason_exit_dialog);
        ivClose = (ImageView) findViewById(R.id.iv_ask_price_exit_close);
        tvTitle = (TextView) findViewById(R.id.tv_ask_price_exit_title);
        rvReasonList = (RecyclerView) findViewById(R.id.rv_ask_price_exit_reason_list);
        tvGo = (TextView) findViewById(R.id.tv_ask_price_exit_go);
        tvSkip = (TextView) findViewById(R.id.tv_ask_price_exit_skip);

        rvReasonList.setLayoutManager(new LinearLayoutManager(rvReasonList.getContext()));

        // OR-ing the underline flag into the current flags keeps whatever paint flags the layout
        // already set.
        tvSkip.setPaintFlags(tvSkip.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        ivClose.setOnClickListener(this);
        tvGo.setOnClickListener(this);
        tvSkip.setOnClickListener(this);

        tvTitle.setText(reasonEntity.getTitle());
        rvReasonList.setAdapter(new RecyclerView.Adapter<ItemHolder>() {
            @NonNull
            @Override
            public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
                return new ItemHolder(LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.mcbd__ask_price_cancel_reason_item, parent, false));
            }

            @SuppressWarnings("ConstantConditions")
            @Override
            public void onBindViewHolder(@NonNull ItemHolder holder, final int i) {
                holder.tvTitle.setText(reasonEntity.getReasonList().get(i));
                holder.checkBox.setChecked(i == selectedIndex);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEvent(AskPriceCancelReasonExitDialog.this, "点击选项");
                        // Toggling and then reading the state makes a tap on the checked row clear
                        // the selection back to -1, while a tap on another row selects it.
                        holder.checkBox.toggle();
                        // getAdapterPosition gives the holder's current position instead of the
                        // bound i captured in this listener. Example: rows 0 to 3 with
                        // selectedIndex 1; tapping row 2 checks its box and sets selectedIndex to
                        // 2.
                        selectedIndex = holder.checkBox.isChecked() ? holder.getAdapterPosition() : -1;
                        // A full rebind is what unchecks the previously selected row; in the
                        // example above, row 1 is rebound with i != selectedIndex and shows
                        // unchecked.
                        rvReasonList.getAdapter().notifyDataSetChanged();
                    }
                });
            }

            @Override
            public int getItemCount() {
                return CollectionUtils.size(reasonEntity.getReasonList());
            }
        });

        // Logged when the dialog is constructed, before any call to show.
        UserBehaviorStatisticsUtils.onEvent(this, "弹出弹窗");
    }

    /**
     * Each callback runs after dismiss: onOnGoing for skip, onSubmit for submit and onClose for
     * the close icon.
     */
    public interface Listener {
        void onOnGoing();
        void onSubmit();
        void onClose();
    }

    private Listener listener;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (v == ivClose) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击关闭");
            dismiss();
            if (listener != null) {
                listener.onClose();
            }
        } else if (v == tvGo) {
            if (selectedIndex >= 0) {
                final String selected = reasonEntity.getReasonList().get(selectedIndex);
                // A new presenter is made per submit, and the dialog dismisses right away without
                // waiting for any result.
                new AskPriceCancelReasonPresenter().submitReason(seriesId, modelId, selected);
                UserBehaviorStatisticsUtils.onEvent(this, "点击提交并退出");
                dismiss();
                if (listener != null) {
                    listener.onSubmit();
                }
            } else {
                // The dialog stays open on an empty selection; only this toast is shown.
                UiThreadUtils.toast("请先选一项");
            }
        } else if (v == tvSkip) {
            UserBehaviorStatisticsUtils.onEvent(this, "点击继续询价");
            dismiss();
            if (listener != null) {
                listener.onOnGoing();
            }
        }
    }

    /**
     * Returning true opts this dialog into behaviour statistics; getStatName names it, and the
     * other provider values are left null.
     */
    @Override
    public boolean isStatistic() {
        return true;
    }

    @Override
    public Map<String, Object> getStatisticsKeyProperties() {
        return null;
    }

    @Override
    public String getPageId() {
        return null;
    }

    @Override
    public String getStatName() {
        return "询价点返回退出原因弹窗页";
    }

    @Override
    public Map<String, Object> getProperties() {
        return null;
    }

}
