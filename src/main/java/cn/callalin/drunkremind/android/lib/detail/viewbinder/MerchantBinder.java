/*
 * Renders the dealer block of a car detail list from a MerchantItem's CarInfo. It shows the name,
 * sale count, address, an expandable seller description, the insurance and annual-inspection due
 * dates, and a bargain counter derived from the listing's creation time. Tapping the dealer opens
 * its shop page through UrlRouter. The bargain, check-status and bargain-detail controls each load
 * a QueryConfig first. Two of them then show a ClueDialogFragment on the held FragmentManager, and
 * check-status hands the config to ConsultListener. When the car has no MerchantInfo nothing is
 * bound.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder;

import android.graphics.Paint;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.drunkremind.android.lib.R;
import cn.callalin.drunkremind.android.lib.detail.ClueDialogFragment;
import cn.callalin.drunkremind.android.lib.detail.ConsultListener;
import cn.callalin.drunkremind.android.lib.detail.QueryConfigLoader;
import cn.callalin.drunkremind.android.lib.detail.ThrottledClickListener;
import cn.callalin.drunkremind.android.lib.model.entity.MerchantItem;
import cn.callalin.drunkremind.android.lib.model.entity.QueryConfig;
import cn.callalin.drunkremind.android.model.CarInfo;
import cn.callalin.drunkremind.android.model.MerchantInfo;
import statistics.EventStatistics;
import me.drakeet.multitype.ItemViewBinder;
import navigation.UrlRouter;
import expandtext.ExpandableTextHelper;

public class MerchantBinder extends ItemViewBinder {

    /**
     * Each dialog path checks it for null and for isDestroyed before showing anything.
     */
    private FragmentManager fragmentManager;
    /**
     * Receives the loaded config from the check-status control; when it is null only the analytics
     * event fires.
     */
    private ConsultListener consultListener;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        // The casts assume this binder is registered only for MerchantItem and that the holder
        // came from inflateViewHolder.
        bindViewHolder((MerchantViewHolder) holder, ((MerchantItem) item));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return inflateViewHolder(inflater, parent);
    }

    /**
     * Either argument may be null; the click handlers check both before use.
     */
    public MerchantBinder(FragmentManager fragmentManager, ConsultListener consultListener) {
        this.fragmentManager = fragmentManager;
        this.consultListener = consultListener;
    }

    @NonNull
    protected MerchantViewHolder inflateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new MerchantViewHolder(inflater.inflate(R.layout.optimus__merchant, parent, false));
    }

    protected void bindViewHolder(@NonNull MerchantViewHolder holder, @NonNull MerchantItem item) {
        final CarInfo carInfo = item.getCarInfo();
        // A null carInfo gives a null merchantInfo and skips the whole bind, so carInfo is
        // non-null everywhere inside the block below.
        final MerchantInfo merchantInfo = carInfo != null ? carInfo.merchantInfo : null;
        if (merchantInfo != null) {
            final MerchantInfo merchant = merchantInfo;
            holder.merchantInfoView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 车源详情-店铺详情");
                    // The merchant id is substituted into the shop URL's %s placeholder.
                    UrlRouter.navigate(String.format("http://shop.example/d/%s/?from=app-detail", merchant.getId()));
                }
            });
            holder.tvName.setText(merchantInfo.getMerchantName());
            holder.saleCountText.setText(merchantInfo.getSalingNum() + "辆在售");
            holder.tvAddress.setText(merchantInfo.getMerchantAddress());
            // A missing sellerInfo or description hides the description layout and sets null text.
            String descriptionText = carInfo != null && carInfo.sellerInfo != null ? carInfo.sellerInfo.description : null;
            holder.descriptionLayout.setVisibility(StringUtils.isNotEmpty(descriptionText) ? View.VISIBLE : View.GONE);
            holder.tvDescription.setText(descriptionText);
            // needsExpand measures the description just set against 55, so setText must precede
            // it; the helper also receives 55 and 40.
            boolean canExpand = ExpandableTextHelper.needsExpand(holder.tvDescription, 55);
            final ExpandableTextHelper expandHelper = new ExpandableTextHelper(holder.tvDescription, holder.descriptionActionText, 55, 40);
            holder.descriptionActionText.setVisibility(canExpand ? View.VISIBLE : View.GONE);
            holder.descriptionActionText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            holder.descriptionActionText.getPaint().setAntiAlias(true);
            // Every bind starts collapsed, so a recycled row never keeps an earlier expanded
            // state.
            expandHelper.setExpanded(false);
            if (canExpand) {
                holder.descriptionLayout.setOnClickListener(expandHelper);
            }

            // The config loads before the bargain dialog opens; the event is logged only when the
            // FragmentManager can still show it.
            holder.bargainText.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                                EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 车源详情-店息-我要砍价");
                                ClueDialogFragment.newInstanceWithNotPopDialog(ClueDialogFragment.TYPE_BARGAIN, carInfo, true, config).show(fragmentManager, null);
                            }
                        }
                    });
                }
            });
            holder.checkStatusText.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            // This event is logged whenever the config arrives, whether or not a
                            // listener is present.
                            EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 车源详情-店息-咨询车况");
                            if (consultListener != null) {
                                consultListener.onConsult(config);
                            }
                        }
                    });
                }
            });

            // The label is built even for a missing value; the visibility rules below hide it.
            // Both an empty string and "-" count as missing, so insuranceExpires "-" hides the
            // insurance text.
            holder.insuranceDueText.setText("保险到期 " + carInfo.insuranceExpires);
            boolean insuranceMeaningful = StringUtils.isNotEmpty(carInfo.insuranceExpires) && !"-".equals(carInfo.insuranceExpires);
            boolean inspectionMeaningful = StringUtils.isNotEmpty(carInfo.inspectionExpires) && !"-".equals(carInfo.inspectionExpires);
            holder.insuranceDueText.setVisibility(insuranceMeaningful ? View.VISIBLE : View.GONE);
            holder.annualCheckDueText.setText("年检到期 " + carInfo.inspectionExpires);
            holder.annualCheckDueText.setVisibility(inspectionMeaningful ? View.VISIBLE : View.GONE);
            // The container disappears only when both dates are missing.
            holder.dueDateLayout.setVisibility(insuranceMeaningful || inspectionMeaningful ? View.VISIBLE : View.GONE);
            // These lines restore the gravities captured at inflation and re-show the divider,
            // because applyDueDateLayout may have centred the texts and hidden the divider on an
            // earlier bind of this recycled holder.
            holder.insuranceDueText.setGravity(holder.insuranceDueGravity);
            holder.annualCheckDueText.setGravity(holder.annualCheckDueGravity);
            holder.verticalLineView.setVisibility(View.VISIBLE);
            // true is passed only when both dates are shown, which keeps the original side-by-side
            // layout.
            applyDueDateLayout(insuranceMeaningful && inspectionMeaningful, holder.insuranceDueText, holder.annualCheckDueText, holder.verticalLineView);

            // createTime is compared with currentTimeMillis, so it is read as epoch milliseconds;
            // a null or future createTime hides the counter.
            if (item.getCarInfo().createTime != null && System.currentTimeMillis() >= carInfo.createTime) {
                holder.bargainDetailLayout.setVisibility(View.VISIBLE);
                final long dt = System.currentTimeMillis() - carInfo.createTime;
                // Integer division floors to whole days, so 60 hours elapsed gives days 2 and the
                // counter reads 26.
                final long days = dt / 1000 / 60 / 60 / 24;
                // Shown bargain count: 20 plus three per day since the listing was created
                holder.bargainDetailCountText.setText(String.valueOf(3 * days + 20));
            } else {
                holder.bargainDetailLayout.setVisibility(View.GONE);
            }
            // This listener is attached even when the layout is hidden; it opens the inquiry
            // dialog under the same FragmentManager checks as the bargain control.
            holder.bargainDetailLayout.setOnClickListener(new ThrottledClickListener() {
                @Override
                public void onDebouncedClick(View v) {
                    QueryConfigLoader.load(new QueryConfigLoader.QueryConfigCallback() {
                        @Override
                        public void onConfigLoaded(QueryConfig config) {
                            if (fragmentManager != null && !fragmentManager.isDestroyed()) {
                                EventStatistics.onEvent(v.getContext(), "ershouche-6", "点击 店铺信息-查看砍价详情");
                                ClueDialogFragment.newInstanceWithNotPopDialog(ClueDialogFragment.TYPE_INQUIRY_QUERY, carInfo, true, config).show(fragmentManager, null);
                            }
                        }
                    });
                }
            });
        }
    }

    // Unless both due dates are shown, center them and hide the divider
    private void applyDueDateLayout(boolean dateExists, TextView insuranceDueText, TextView annualCheckDueText, View verticalLineView) {
        // This only ever moves toward the centred state; the caller resets gravity and divider
        // visibility before each call.
        if (!dateExists) {
            insuranceDueText.setGravity(Gravity.CENTER);
            annualCheckDueText.setGravity(Gravity.CENTER);
            verticalLineView.setVisibility(View.GONE);
        }
    }

    /**
     * Besides the view references, this holder keeps the two due-date gravities from the inflated
     * layout as the restore point for each bind.
     */
    static class MerchantViewHolder extends RecyclerView.ViewHolder {
        View merchantInfoView;
        ImageView ivAvatar;
        TextView tvName;
        TextView saleCountText;
        TextView tvAddress;
        View descriptionLayout;
        TextView tvDescription;
        TextView descriptionActionText;
        TextView bargainText;
        TextView checkStatusText;
        View dueDateLayout;
        TextView insuranceDueText;
        TextView annualCheckDueText;
        View bargainDetailLayout;
        TextView bargainDetailCountText;
        View verticalLineView;
        int insuranceDueGravity;
        int annualCheckDueGravity;

        public MerchantViewHolder(View itemView) {
            super(itemView);
            merchantInfoView = itemView.findViewById(R.id.v_merchant_info);
            ivAvatar = itemView.findViewById(R.id.iv_merchant_avatar);
            tvName = itemView.findViewById(R.id.tv_merchant_name);
            saleCountText = itemView.findViewById(R.id.tv_merchant_sale_count);
            tvAddress = itemView.findViewById(R.id.tv_merchant_address);
            descriptionLayout = itemView.findViewById(R.id.ll_merchant_description);
            tvDescription = itemView.findViewById(R.id.tv_merchant_description);
            descriptionActionText = itemView.findViewById(R.id.tv_merchant_description_action);
            bargainText = itemView.findViewById(R.id.tv_merchant_bargain);
            checkStatusText = itemView.findViewById(R.id.tv_merchant_check_status);
            dueDateLayout = itemView.findViewById(R.id.v_merchant_due_date_layout);
            insuranceDueText = itemView.findViewById(R.id.tv_merchant_insurance_due_date);
            annualCheckDueText = itemView.findViewById(R.id.tv_merchant_annual_check_due_data);
            bargainDetailLayout = itemView.findViewById(R.id.ll_merchant_bargain_detail);
            bargainDetailCountText = itemView.findViewById(R.id.tv_merchant_bargain_detail_count);
            verticalLineView = itemView.findViewById(R.id.view_vertical_line);
            // Read once at inflation, before any bind changes gravity, so these hold the layout's
            // original values.
            insuranceDueGravity = insuranceDueText.getGravity();
            annualCheckDueGravity = annualCheckDueText.getGravity();
        }
    }
}
