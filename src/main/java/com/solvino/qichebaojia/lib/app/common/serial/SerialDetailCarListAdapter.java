/*
 * Turns a list of car groups into a sectioned list: each group becomes a header row showing its
 * group name, and each car in it becomes a row with its price, attention level, tags and action
 * buttons. The list is supplied through setData, and the section and row methods read it directly
 * by group and child index. Each row's click handlers capture that row's car and open detail,
 * inquiry, used-car, calculator or comparison flows. Comparison membership is read from, and
 * written to, the shared DuiBiDataOperate singleton, so its label reflects state held outside this
 * adapter. An optional ItemListener is told when a car is added to comparison and when the "see
 * more" footer is tapped.
 */
package com.solvino.qichebaojia.lib.app.common.serial;

import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.CollectionUtils;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.core.utils.LogUtils;
import cn.callalin.android.core.utils.ScreenUtils;
import cn.callalin.android.core.utils.UiThreadUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.askfloorprice.AskPriceActivity;
import com.solvino.qichebaojia.lib.app.base.SimpleSectionedBaseAdapter;
import com.solvino.qichebaojia.lib.app.calculator.CalculatorActivity;
import com.solvino.qichebaojia.lib.app.calculator.model.CarInfoModel;
import com.solvino.qichebaojia.lib.app.common.car.CarDetailActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.dao.DuiBiDataOperate;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.CarGroupEntity;
import com.solvino.qichebaojia.lib.order.OrderType;
import com.solvino.qichebaojia.lib.thirdpartyclue.TpcManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ErshoucheUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.utils.OnClickUtils;
import com.solvino.qichebaojia.lib.utils.RemoteConfigValueProvider;
import com.solvino.qichebaojia.lib.utils.ToastUtils;

import java.util.List;

public class SerialDetailCarListAdapter extends SimpleSectionedBaseAdapter {
    /**
     * Stays null until setData receives a non-null list. getSectionCount returns 0 while it is
     * null, but the other lookups index it directly.
     */
    private List<CarGroupEntity> data = null;
    private Context context;
    private LayoutInflater inflater;
    private ItemListener listener;
    /**
     * Decides whether the "see more" footer can appear under the last row of the last group. Only
     * the three-argument setData changes it.
     */
    private boolean needShowMore = true;
    /**
     * Opaque value handed back unchanged to ItemListener.onShowMoreClickListener, so the caller
     * can tell which list's footer was tapped.
     */
    private String tag;
    /**
     * Holds the shorter screen side in pixels. getItemView uses it to cap the title width.
     */
    private int screenWidth;
    /**
     * Read once, at construction, from remote config, so later config changes do not reach an
     * existing adapter. In getItemView, 0 hides the calculator button, 1 opens a bundled page with
     * a built URL, and any other value opens CalculatorActivity.
     */
    private int bundleLevel;

    public SerialDetailCarListAdapter(UserBehaviorStatProviderA statProvider, Context context) {
        super(statProvider);
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);

        // The shorter screen side, independent of orientation
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int width = ScreenUtils.getScreenWidth(wm);
        int height = ScreenUtils.getScreenHeight(wm);
        // Taking the minimum gives the portrait width whatever the current orientation, for
        // example min(1920, 1080) = 1080.
        screenWidth = Math.min(width, height);
        bundleLevel = RemoteConfigValueProvider.getInstance().showBundle();
    }

    /**
     * A null argument is ignored and the previous list is kept, so this cannot be used to clear
     * the list.
     */
    public void setData(List<CarGroupEntity> data) {
        if (data != null) {
            this.data = data;
        }
    }

    /**
     * The flag and tag are updated even when the list argument is null and setData keeps the old
     * list.
     */
    public void setData(List<CarGroupEntity> data, boolean needShowMore, String tag) {
        setData(data);
        this.needShowMore = needShowMore;
        this.tag = tag;
    }

    @Override
    public CarEntity getItem(int groupPosition, int childPosition) {
        // Throws if data, the group or its car list is null, or if an index is out of range.
        // Callers pass indices derived from getSectionCount and getCountForSection.
        return data.get(groupPosition).getCarList().get(childPosition);
    }

    public CarGroupEntity getGroupItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int groupPosition, int childPosition) {
        // Every row reports the same id, 0.
        return 0L;
    }

    @Override
    public int getSectionCount() {
        return data != null ? data.size() : 0;
    }

    @Override
    public int getCountForSection(int section) {
        // Unlike getSectionCount, this does not check data for null. A null group or a null car
        // list counts as 0 rows.
        CarGroupEntity entity = data.get(section);
        if (entity != null) {
            List<CarEntity> list = entity.getCarList();
            if (list != null) {
                return list.size();
            }
        }
        return 0;
    }

    @Override
    public View getItemView(final int groupPosition, final int childPosition,
                            View convertView, ViewGroup parent) {
        // Uses the view-holder pattern: a new row is inflated and its children are looked up once,
        // then stored in the tag. Recycled rows reuse the holder, so every branch below must reset
        // each view it might have changed for an earlier car.
        ItemViewHolder holder = null;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = inflater.inflate(
                    R.layout.mcbd__serial_detail_car_list_item, parent, false);
            holder.layoutItem = convertView.findViewById(R.id.layout_serial_detail_car_list_item);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_title);
            holder.tvSubTitle = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_sub_title);
            holder.tvAttention = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_attention);
            holder.pbAttention = (ProgressBar) convertView
                    .findViewById(R.id.pb_serial_detail_car_list_item_progress);
            holder.layoutAttention = convertView
                    .findViewById(R.id.layout_serial_detail_car_list_item_attention);

            holder.tvNoPrice = (TextView) convertView
                    .findViewById(R.id.tv_no_price);

            holder.layoutCarPrice = convertView
                    .findViewById(R.id.layout_car_price);
            holder.tvPrice = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_price);
            holder.tvPriceSuffix = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_price_suffix);
            holder.tvGuidePrice = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_guide_price);
            holder.tvAddPK = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_add_pk);
            holder.tvCalculate = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_item_calculate);
            holder.layoutAskFloorPrice = convertView
                    .findViewById(R.id.layout_serial_detail_car_list_item_ask_floor_price);
            holder.layoutUsedCar = convertView
                    .findViewById(R.id.layout_serial_detail_car_list_item_used_car);
            holder.vDivider = convertView
                    .findViewById(R.id.v_serial_detail_car_list_item_divider);
            holder.vSeeMore = convertView
                    .findViewById(R.id.layout_serial_detail_car_list_item_see_more);

            holder.vDianDong = convertView.findViewById(R.id.tv_serial_detail_car_list_item_diandong);
            holder.vHunDong = convertView.findViewById(R.id.tv_serial_detail_car_list_item_hundong);

            holder.vNewCar = convertView.findViewById(R.id.tv_serial_detail_car_list_item_new_car);
            holder.vStopButSale = convertView.findViewById(R.id.tv_serial_detail_car_list_item_stop_but_sale);

            convertView.setTag(holder);

            // Reserves 126dp for the row's other content. For example, on a 1080px-wide screen at
            // density 3, dp126 is 378, so the title can be at most 702px wide. On screens no wider
            // than that, no cap is set.
            int dp126 = DimensionUtils.dip2px(126);
            if (screenWidth > dp126) {
                holder.tvTitle.setMaxWidth(screenWidth - dp126);
            }
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        // Reads the group's car list without a null check, although getCountForSection tolerates a
        // null list.
        List<CarEntity> group = data.get(groupPosition).getCarList();
        final CarEntity entity = group.get(childPosition);
        if (entity != null) {
            holder.tvTitle.setText(entity.getYear() + "款 " + entity.getName());
            holder.tvSubTitle.setText(entity.getShortInfo());
            holder.tvSubTitle.setVisibility(TextUtils.isEmpty(entity.getShortInfo()) ? View.GONE : View.VISIBLE);

            int saleStatus = entity.getSaleStatus();
            // With no dealer price, status 1 and status 2 each get a fixed label and hide the
            // suffix. Any other status leaves tvPrice as the recycled row set it, unless the
            // guide-price block below overwrites it.
            if (entity.getDealerPrice() <= 0) {
                if (1 == saleStatus) {
                    holder.tvPrice.setText("即将上市");
                    holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                    holder.tvPriceSuffix.setVisibility(View.GONE);
                } else if (2 == saleStatus) {
                    holder.tvPrice.setText("停售");
                    holder.tvPrice.setTextColor(context.getResources().getColor(R.color.mcbd__secondary_text_color));
                    holder.tvPriceSuffix.setVisibility(View.GONE);
                }
            } else {
                holder.tvPrice.setText(McbdUtils.formatPriceWithOutW(entity.getDealerPrice(), 0D));
                holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                holder.tvPriceSuffix.setVisibility(View.VISIBLE);
            }

            // When neither the dealer nor the guide price is positive, the whole price layout is
            // swapped for the no-price text.
            if (entity.getDealerPrice() <= 0 && entity.getPrice() <= 0) {
                holder.tvNoPrice.setVisibility(View.VISIBLE);
                holder.layoutCarPrice.setVisibility(View.GONE);
            } else {
                holder.tvNoPrice.setVisibility(View.GONE);
                holder.layoutCarPrice.setVisibility(View.VISIBLE);
            }

            if (entity.getPrice() <= 0) {
                holder.tvGuidePrice.setVisibility(View.GONE);
            } else {
                // With no dealer price and a status other than 1 or 2, the guide price moves into
                // the main price slot. This overwrites the text and color set above, and the
                // separate guide-price line is hidden. Otherwise the guide price keeps its own line.
                if (saleStatus != 1 && saleStatus != 2 && entity.getDealerPrice() <= 0) {
                    holder.tvGuidePrice.setVisibility(View.GONE);
                    holder.tvPrice.setTextColor(ContextCompat.getColor(context, R.color.mcbd__price));
                    holder.tvPrice.setText(McbdUtils.formatPriceWithOutW(entity.getPrice(), 0D));
                    holder.tvPriceSuffix.setVisibility(View.VISIBLE);
                } else {
                    holder.tvGuidePrice.setVisibility(View.VISIBLE);
                    holder.tvGuidePrice.setText("指导价 " + McbdUtils.formatPriceWithW(entity.getPrice(), 0D));
                }
            }

            // Status 2 or 5, or a non-positive attention value, hides the attention block. Its
            // text and progress are still reset to zero so a recycled row does not keep old
            // values. Otherwise an attention of 37 shows "37°C" and sets the progress to 37.
            if (2 == entity.getSaleStatus() || 5 == entity.getSaleStatus()) {
                holder.layoutAttention.setVisibility(View.GONE);
                holder.tvAttention.setText("0°C");
                holder.pbAttention.setProgress(0);
            } else if (entity.getAttention() <= 0) {
                holder.layoutAttention.setVisibility(View.GONE);
                holder.tvAttention.setText("0°C");
                holder.pbAttention.setProgress(0);
            } else {
                holder.layoutAttention.setVisibility(View.VISIBLE);
                holder.tvAttention.setText(entity.getAttention() + "°C");
                holder.pbAttention.setProgress(entity.getAttention());
            }

            // The initial label comes from the shared comparison store, keyed by the car id
            // narrowed to int.
            if (DuiBiDataOperate.getInstance().exist((int) entity.getId())) {
                holder.tvAddPK.setText("已对比");
                holder.tvAddPK.setTextColor(ContextCompat.getColor(holder.tvAddPK.getContext(), R.color.mcbd__quartus_text_color));
                holder.tvAddPK.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__ic_remove_pk, 0, 0, 0);
            } else {
                holder.tvAddPK.setText("对比");
                holder.tvAddPK.setTextColor(ContextCompat.getColor(holder.tvAddPK.getContext(), R.color.mcbd__blue_new));
                holder.tvAddPK.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__detail_item_add, 0, 0, 0);
            }
            // Final copy of the holder so the anonymous listener below can update this row's
            // button after a toggle.
            final ItemViewHolder holderRef = holder;
            holder.tvAddPK.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A car with canPk 0 cannot be compared, so a toast is shown instead.
                    // Otherwise the tap toggles the car: an existing entry is removed, or the car
                    // is added if fewer than 20 are stored. At 20 a limit toast is shown and
                    // nothing changes.
                    if (entity.getCanPk() == 0) {
                        ToastUtils.showToast("该车尚未公布参数配置，无法进行对比");
                    } else {
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击加对比");
                        if (DuiBiDataOperate.getInstance().exist((int) entity.getId())) {
                            DuiBiDataOperate.getInstance().removeCarId((int) entity.getId());
                            holderRef.tvAddPK.setText("对比");
                            holderRef.tvAddPK.setTextColor(ContextCompat.getColor(holderRef.tvAddPK.getContext(), R.color.mcbd__blue_new));
                            holderRef.tvAddPK.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__detail_item_add, 0, 0, 0);
                        } else if (DuiBiDataOperate.getInstance().getCount() >= 20) {
                            UiThreadUtils.toast("最多支持20个车型进行对比");
                        } else {
                            DuiBiDataOperate.getInstance().addCar(entity);
                            holderRef.tvAddPK.setText("已对比");
                            holderRef.tvAddPK.setTextColor(ContextCompat.getColor(holderRef.tvAddPK.getContext(), R.color.mcbd__quartus_text_color));
                            holderRef.tvAddPK.setCompoundDrawablesWithIntrinsicBounds(R.drawable.mcbd__ic_remove_pk, 0, 0, 0);

                            // The listener is notified only when a car is added, not when one is
                            // removed or the add is refused.
                            if (listener != null) {
                                listener.onAddPk(v);
                            }
                        }
                    }
                }
            });

            if (this.bundleLevel == 0) {
                holder.tvCalculate.setVisibility(View.INVISIBLE);
                // Clearing the listener stops a recycled row from keeping a calculator action
                // bound to an earlier car. INVISIBLE keeps the button's space in the layout.
                holder.tvCalculate.setOnClickListener(null);
            } else if (this.bundleLevel == 1) {
                holder.tvCalculate.setVisibility(View.VISIBLE);
                holder.tvCalculate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Names are passed through encodeParam so spaces and reserved characters
                        // cannot break the query string. The numeric ids and the price are
                        // appended as they are.
                        String url = "http://car.nav.example/calculator-result?serialId=" + entity.getSerialId() + "&carId=" + entity.getId() + "&serialName=" + encodeParam(entity.getSerialName()) + "&carName=" + encodeParam(entity.getName()) + "&carYear=" + encodeParam(String.valueOf(entity.getYear())) + "&price=" + entity.getPrice();
                        McbdUtils.bundledInstall(CallalinConfig.getCurrentActivity(), "mc-sm-gouchejisuan", url, entity.getName() + "购车预算");
                    }
                });
            } else {
                holder.tvCalculate.setVisibility(View.VISIBLE);
                holder.tvCalculate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Falls back to the guide price when there is no dealer price. For
                        // example, dealer 0 and guide 150000 gives a total of 150000. A toast is
                        // shown only when both are non-positive.
                        long price = entity.getDealerPrice();
                        if (price <= 0) {
                            price = entity.getPrice();
                        }

                        if (price <= 0) {
                            UiThreadUtils.toast("该车型暂无报价");
                        } else {
                            UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击购车计算");
                            CarInfoModel model = new CarInfoModel.Builder()
                                    .carTypeName(entity.getName())
                                    .carTypeId(entity.getId())
                                    .serialName(entity.getSerialName())
                                    .serialId(entity.getSerialId())
                                    .totalPrice(price)
                                    .year(entity.getYear())
                                    .build();
                            CalculatorActivity.launch(v.getContext(), model, null, false, null);
                        }
                    }
                });
            }

            // A status-2 car with no dealer price gets a used-car entry, opened for its series, in
            // place of the price-inquiry button. Every other car gets the inquiry button. Exactly
            // one of the two is made visible.
            if (2 == saleStatus && entity.getDealerPrice() <= 0) {
                holder.layoutAskFloorPrice.setVisibility(View.GONE);
                holder.layoutUsedCar.setVisibility(View.VISIBLE);
                holder.layoutUsedCar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEvent(getStatProvider(), "点击二手车");
                        ErshoucheUtils.openErshoucheCarList(-1, null, (int) entity.getSerialId(), entity.getSerialName(), -1, -1);
                    }
                });
            } else {
                holder.layoutUsedCar.setVisibility(View.GONE);
                holder.layoutAskFloorPrice.setVisibility(View.VISIBLE);
                holder.layoutAskFloorPrice.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        UserBehaviorStatisticsUtils.onEventClickInquiry(getStatProvider(), OrderType.GET_PRICE, entity.getSerialId(), entity.getId(), 0L, EntrancePage.Second.CXIY_CXLB.entrancePage);
                        // Set before launching the inquiry screen. The flag is read elsewhere by
                        // TpcManager.
                        TpcManager.getInstance().setMaybeToLanding(true);
                        AskPriceActivity.launch(v.getContext(), OrderType.GET_PRICE, EntrancePage.Second.CXIY_CXLB.entrancePage, entity.getSerialId(), entity.getId());
                    }
                });
            }

            // The two energy tags exclude each other: a new-energy car shows the hybrid tag if
            // isHybrid is true and the electric tag otherwise. Neither is shown for other cars.
            holder.vDianDong.setVisibility(entity.isNewEnergy() && !entity.isHybrid() ? View.VISIBLE : View.GONE);
            holder.vHunDong.setVisibility(entity.isNewEnergy() && entity.isHybrid() ? View.VISIBLE : View.GONE);

            if (entity.isNewCar()) {
                holder.vNewCar.setVisibility(View.VISIBLE);
            } else {
                holder.vNewCar.setVisibility(View.GONE);
            }

            if (entity.isStopProductionOnSale()) {
                holder.vStopButSale.setVisibility(View.VISIBLE);
            } else {
                holder.vStopButSale.setVisibility(View.GONE);
            }


            // The divider and footer are reset to their defaults first, because a recycled view
            // may have been the last row of a group earlier.
            holder.vDivider.setVisibility(View.VISIBLE);
            holder.vSeeMore.setVisibility(View.GONE);
            // On the last row of a group, the divider is made INVISIBLE so it still takes up its
            // space. The footer appears only on the last row of the last group, and only while
            // needShowMore is true.
            if (childPosition == CollectionUtils.size(group) - 1) {
                holder.vDivider.setVisibility(View.INVISIBLE);
                if (groupPosition == CollectionUtils.size(data) - 1 && needShowMore) {
                    holder.vSeeMore.setVisibility(View.VISIBLE);
                    holder.vSeeMore.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (SerialDetailCarListAdapter.this.listener != null) {
                                SerialDetailCarListAdapter.this.listener.onShowMoreClickListener(v, SerialDetailCarListAdapter.this.tag);
                            }
                        }
                    });
                }
            }

            holder.layoutItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps that come too quickly are dropped, so a double tap does not open the
                    // detail screen twice. Exceptions from logging or launching are caught and
                    // logged so a tap cannot crash the list.
                    if (OnClickUtils.isOnClickTooFast()) {
                        return;
                    }

                    try {
                        UserBehaviorStatisticsUtils.onEventClickModel(getStatProvider(), entity.getId());
                        CarDetailActivity.launch(context, entity);
                    } catch (Exception e) {
                        LogUtils.error("Exception", e);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public View getSectionHeaderView(int section, View convertView, ViewGroup parent) {
        SectionHeaderViewHolder holder = null;
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = inflater.inflate(
                    R.layout.mcbd__serial_detail_car_list_section_header_item,
                    parent, false);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.tv_serial_detail_car_list_section_header_title);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }

        // The header shows the group's name, taken from the same data index as the section.
        CarGroupEntity entity = getGroupItem(section);
        holder.tvTitle.setText(entity.getGroupName());

        return convertView;
    }

    public void setItemListener(ItemListener listener) {
        this.listener = listener;
    }

    /**
     * String.valueOf turns a null value into the text "null" before encoding. Uri.encode then
     * percent-encodes reserved characters, so "A 1" becomes "A%201".
     */
    private static String encodeParam(String value) {
        return Uri.encode(String.valueOf(value));
    }

    /**
     * Both callbacks run on the tapped view's click. onAddPk fires only after a successful add,
     * and onShowMoreClickListener receives the tag passed to setData.
     */
    public interface ItemListener {
        void onAddPk(View v);

        void onShowMoreClickListener(View v, String tag);
    }

    /**
     * Caches one row's child views, found once when the row is inflated, so a rebind does not
     * repeat the findViewById lookups.
     */
    private static class ItemViewHolder {
        View layoutItem;
        TextView tvTitle;
        TextView tvSubTitle;
        TextView tvAttention;
        ProgressBar pbAttention;
        View layoutAttention;

        TextView tvNoPrice;

        View layoutCarPrice;
        TextView tvPrice;
        TextView tvPriceSuffix;
        TextView tvGuidePrice;
        TextView tvAddPK;
        TextView tvCalculate;
        View layoutAskFloorPrice;
        View layoutUsedCar;
        View vDivider;
        View vSeeMore;
        View vDianDong;
        View vHunDong;
        View vNewCar;
        View vStopButSale;
    }

    private static class SectionHeaderViewHolder {
        TextView tvTitle;
    }

}
