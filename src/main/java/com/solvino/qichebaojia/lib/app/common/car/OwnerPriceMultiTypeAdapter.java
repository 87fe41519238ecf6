/*
 * Feeds a pinned-header sectioned list of owner-reported car prices, one section per
 * OwnerPriceGroupEntity: the header comes from the group's section entity and the rows come from
 * its car list. Rows show the buyer, the car, the bare and full prices, the purchase place and
 * dates, and an invoice label. Headers show the city, a count, a sort label and, in one case, a
 * horizontal strip of nearby-city tags. Header sort taps and tag taps go to OnOwnerPriceListener.
 * The tag strip and the strip in the shared CarPriceCurrentHeaderLayout are kept scrolling
 * together by a pair of listeners. Sort labels and the selected tag index are held here and reach
 * the views on the rebind that notifyDataSetChanged triggers.
 */
package com.solvino.qichebaojia.lib.app.common.car;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.DateUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.AreaContext;
import com.solvino.qichebaojia.lib.app.common.car.widget.CarPriceCurrentHeaderLayout;
import com.solvino.qichebaojia.lib.model.entity.CarEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceNearByCityEntity;
import com.solvino.qichebaojia.lib.model.entity.OwnerPriceSortSectionEntity;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.McbdUtils;
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.SectionedBaseAdapter;

import java.util.Date;
import java.util.List;

public class OwnerPriceMultiTypeAdapter extends SectionedBaseAdapter {
    /**
     * Index of the selected nearby-city tag. Each header bind applies it to the most recently
     * built cityTagAdapter. It starts at 0, so the first tag is selected until setSelectedPosition
     * is called.
     */
    private int citySelectedPosition = 0;

    private Context context;
    private List<OwnerPriceGroupEntity> entities;
    /**
     * Labels for the header sort control. sortTextOne is only used for section 0 and sortTextTwo
     * only for section 1.
     */
    private String sortTextOne;
    private String sortTextTwo;
    /**
     * A single adapter for the whole list. It is rebuilt whenever a header with a visible tag
     * strip binds, so it always belongs to the last such header. Sort clicks read its selection.
     */
    private CarPriceCityTagAdapter cityTagAdapter;
    private CarPriceCurrentHeaderLayout currentCityHeader;
    /**
     * The one listener this adapter keeps on the current-city header's RecyclerView. Holding the
     * reference lets the next bind remove it before adding a new one, so at most one of these
     * listeners is attached at a time.
     */
    private RecyclerView.OnScrollListener headerScrollListener;
    private final OnOwnerPriceListener listener;

    public OwnerPriceMultiTypeAdapter(Context context, List<OwnerPriceGroupEntity> entities,
                                      CarPriceCurrentHeaderLayout currentCityHeader,
                                      OnOwnerPriceListener listener) {
        this.context = context;
        this.entities = entities;
        this.currentCityHeader = currentCityHeader;
        this.listener = listener;
    }

    /**
     * Swaps in the new list reference and rebinds. A null list is tolerated by getGroupItem.
     */
    public void replaceData(List<OwnerPriceGroupEntity> list) {
        this.entities = list;
        this.notifyDataSetChanged();
    }

    public OwnerPriceGroupEntity getGroupItem(int section) {
        // Bounds-checked lookup that returns null for a null list, a negative section or one at or
        // past the end, instead of throwing.
        return entities == null || section < 0 || section >= entities.size() ? null : entities.get(section);
    }

    @Override
    public OwnerPriceEntity getItem(int section, int position) {
        OwnerPriceGroupEntity groupEntity = getGroupItem(section);
        // Returns null when the group is missing or the position is at or past the group's car
        // list size.
        return groupEntity == null || position >= CollectionUtils.size(groupEntity.getCarList()) ? null : groupEntity.getCarList().get(position);
    }

    @Override
    public long getItemId(int section, int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public int getSectionCount() {
        return CollectionUtils.size(entities);
    }

    @Override
    public int getCountForSection(int section) {
        OwnerPriceGroupEntity groupEntity = getGroupItem(section);
        return groupEntity == null ? 0 : CollectionUtils.size(groupEntity.getCarList());
    }

    /**
     * Stores the index and rebinds. The value reaches the tag adapter near the end of the next
     * getSectionHeaderView call.
     */
    public void setSelectedPosition(int position) {
        this.citySelectedPosition = position;
        this.notifyDataSetChanged();
    }

    /**
     * Type 0 sets section 0's label and type 1 sets section 1's. Any other type changes no label
     * but still triggers a rebind.
     */
    public void setSortText(String text, int type) {
        if (type == 0) {
            sortTextOne = text;
        } else if (type == 1) {
            sortTextTwo = text;
        }
        this.notifyDataSetChanged();
    }

    /**
     * Binds one owner-price row. It reuses convertView through the ItemViewHolder kept in its tag,
     * so findViewById runs only when a row is first inflated.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder;
        if (convertView == null) {
            holder = new ItemViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__owner_price_item, parent, false);
            holder.ivImage = (ImageView) convertView.findViewById(R.id.iv_owner_price_item_image);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_owner_price_item_name);
            holder.tvCarName = (TextView) convertView.findViewById(R.id.tv_owner_price_item_car_name);
            holder.tvCarType = (TextView) convertView.findViewById(R.id.tv_owner_price_item_car_type);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_owner_price_item_car_price);
            holder.tvFullPrice = (TextView) convertView.findViewById(R.id.tv_owner_price_item_car_full_price);
            holder.tvLocation = (TextView) convertView.findViewById(R.id.tv_owner_price_item_buy_location);
            holder.tvBuyTime = (TextView) convertView.findViewById(R.id.tv_owner_price_item_buy_time);
            holder.viewInvoice = (TextView) convertView.findViewById(R.id.tv_owner_price_item_invoice_label);
            holder.tvTime = (TextView) convertView.findViewById(R.id.tv_owner_price_item_time);
            holder.viewDivider = convertView.findViewById(R.id.view_owner_price_item_divider);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }

        OwnerPriceEntity entity = getItem(section, position);

        ImageUtils.displayImage(holder.ivImage, entity.getAvatar());
        holder.tvName.setText(entity.getUserName());
        CarEntity carEntity = entity.getCar();
        // Car name and type are written only when the entry has a car entity attached.
        if (carEntity != null) {
            holder.tvCarName.setText(carEntity.getSerialName());

            // For example, year 2018 and name "1.6L" give "2018款 1.6L".
            holder.tvCarType.setText(carEntity.getYear() + "款 " + carEntity.getName());
        }
        holder.tvPrice.setText(McbdUtils.formatPriceWithW(entity.getBareCarPrice()));
        holder.tvFullPrice.setText(McbdUtils.formatPriceWithW(entity.getFullPrice()));

        // Joins province and city with a space. Province "A" and city "B" give "A B"; a province
        // alone gives "A " with a trailing space; neither gives an empty string.
        String location = "";
        if (entity.getBuyProvince()!= null) {
            location = entity.getBuyProvince() + " ";
        }
        if (entity.getBuyCity()!= null) {
            location += entity.getBuyCity();
        }
        holder.tvLocation.setText(location);

        // Both times are passed to Date(long), so they are taken as epoch milliseconds and shown
        // as yyyy-MM-dd.
        holder.tvTime.setText(DateUtils.format(new Date(entity.getPublishTime()),"yyyy-MM-dd"));
        holder.tvBuyTime.setText(DateUtils.format(new Date(entity.getBuyDate()),"yyyy-MM-dd"));
        holder.viewInvoice.setVisibility(entity.isHasInvoice()?View.VISIBLE:View.GONE);
        // Hides the divider under the last row of each section. With 3 rows, position 2 equals 3 -
        // 1 and gets GONE.
        holder.viewDivider.setVisibility(position == getCountForSection(section) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    /**
     * Binds a section header through a SectionHeaderViewHolder kept in the view's tag. The holder
     * is final because the click and scroll listeners created below capture it.
     */
    @Override
    public View getSectionHeaderView(final int section, View convertView, ViewGroup parent) {
        final SectionHeaderViewHolder holder;
        if (convertView == null) {
            holder = new SectionHeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.mcbd__car_price_section_header_item, parent, false);
            holder.tvCity = (TextView) convertView.findViewById(R.id.tv_city);
            holder.tvCount = (TextView) convertView.findViewById(R.id.tv_count);
            holder.tvSort = (TextView) convertView.findViewById(R.id.tv_sort);
            holder.cityTagRecyclerView = (RecyclerView) convertView.findViewById(R.id.city_tag_recyclerView);
            convertView.setTag(holder);
        } else {
            holder = (SectionHeaderViewHolder) convertView.getTag();
        }
        final OwnerPriceSortSectionEntity sectionEntity = getGroupItem(section).getSectionEntity();

        holder.tvCity.setText(sectionEntity.getCityName());
        holder.tvCount.setText(sectionEntity.getTotal() + "条车主价");

        // A new listener is set on every bind so it captures this bind's section and
        // sectionEntity, not those from when the recycled view was first used.
        holder.tvSort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The city code defaults to the current area. When this header's tag strip is
                    // visible, the code is taken from the nearby city at the shared
                    // cityTagAdapter's selected index. The listener is then called with false and
                    // the section index.
                    String citycode =AreaContext.getInstance().getCurrentAreaCode();
                    if (holder.cityTagRecyclerView.getVisibility() == View.VISIBLE) {
                        citycode = sectionEntity.getNearByCityList().get(cityTagAdapter.getSelectionPosition()).getCityCode();
                    }
                    listener.onHeaderSortClick((TextView) v, citycode, false, section);
                }
            }
        });

        // Only sections 0 and 1 get a sort label set here.
        if (section == 0) {
            holder.tvSort.setText(sortTextOne);
        } else if (section == 1) {
            holder.tvSort.setText(sortTextTwo);
        }

        // The tag strip is shown only when the nearby-city list is non-empty, the section's city
        // name is "全国" and the current area name is not "全国". In every other case it is GONE.
        if (CollectionUtils.isNotEmpty(sectionEntity.getNearByCityList())) {
            if (sectionEntity.getCityName().equals("全国") && !"全国".equals(AreaContext.getInstance().getCurrentAreaName())) {
                holder.cityTagRecyclerView.setVisibility(View.VISIBLE);
                // A fresh horizontal layout manager and tag adapter are created on each bind that
                // shows the strip.
                LinearLayoutManager layoutManager = new LinearLayoutManager(holder.tvCount.getContext(), LinearLayoutManager.HORIZONTAL, false);
                holder.cityTagRecyclerView.setLayoutManager(layoutManager);
                // Tag taps are forwarded unchanged (view, city entity, position) when a listener
                // is set.
                cityTagAdapter = new CarPriceCityTagAdapter(sectionEntity.getNearByCityList(), new CarPriceCityTagAdapter.OnCityTagClickListener() {
                    @Override
                    public void onCityTagClick(View view, OwnerPriceNearByCityEntity cityEntity, int position) {
                        if (listener != null) {
                            listener.onCityTagClick(view, cityEntity, position);
                        }
                    }
                });
                // Keep the section's city tags and the current city header scrolled together
                if (holder.tagScrollListener != null) {
                    // Removes the listener this holder added on an earlier bind, so a recycled
                    // header view does not pile up scroll listeners.
                    holder.cityTagRecyclerView.removeOnScrollListener(holder.tagScrollListener);
                }
                holder.tagScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Only user-driven or fling scrolling is mirrored. The scrollBy here
                        // fires onScrolled on the other list while that list is idle, so it is
                        // not echoed back and the two lists do not loop.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            currentCityHeader.getCityRecyclerView().scrollBy(dx, dy);
                        }
                    }
                };
                holder.cityTagRecyclerView.addOnScrollListener(holder.tagScrollListener);

                if (headerScrollListener != null) {
                    // headerScrollListener is a single field, so replacing it links the header
                    // strip only to the tag strip bound most recently.
                    currentCityHeader.getCityRecyclerView().removeOnScrollListener(headerScrollListener);
                }
                headerScrollListener = new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Mirrors the tag-side rule: only non-idle scrolls of the header strip are
                        // replayed onto this holder's tag strip.
                        if (recyclerView.getScrollState() != RecyclerView.SCROLL_STATE_IDLE) {
                            holder.cityTagRecyclerView.scrollBy(dx, dy);
                        }
                    }
                };
                currentCityHeader.getCityRecyclerView().addOnScrollListener(headerScrollListener);

                holder.cityTagRecyclerView.setAdapter(cityTagAdapter);
            } else {
                holder.cityTagRecyclerView.setVisibility(View.GONE);
            }
        } else{
            holder.cityTagRecyclerView.setVisibility(View.GONE);
        }

        // The stored selection is applied to the last built tag adapter on every header bind,
        // including binds where this header hides its strip.
        if (cityTagAdapter != null) {
            cityTagAdapter.setSelectedPosition(citySelectedPosition);
        }

        return convertView;
    }

    /**
     * Keeps tagScrollListener with the view so the next bind of this recycled header can detach
     * it.
     */
    private static class SectionHeaderViewHolder {
        TextView tvCity, tvCount, tvSort;
        RecyclerView cityTagRecyclerView;
        RecyclerView.OnScrollListener tagScrollListener;
    }

    /**
     * Holder for owner-price rows, cached in each row view's tag.
     */
    protected static class ItemViewHolder {
        ImageView ivImage;
        TextView tvName, tvCarName, tvCarType, tvPrice, tvLocation, tvTime,tvFullPrice,tvBuyTime, viewInvoice ;
        View viewDivider;
    }
}
