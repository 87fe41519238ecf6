/*
 * Feeds a sticky-header brand list. Section 0 is a header with entrance icons and a
 * condition-search link, section 1 is a hot-brand header, and each later section is one
 * BrandGroupEntity from itemList, with its brands as rows. getGroupItem maps a section to itemList
 * by subtracting specialSectionItem (2), so the first two sections have no rows. The letter
 * helpers map between sections and index labels, and getSectionIndex turns a section into its flat
 * adapter position. Row clicks go to the OnItemClickListener; header clicks record statistics
 * through statProviderA and open other screens.
 */
package com.solvino.qichebaojia.lib.app.quotation;

import navigation.UrlRouter;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.core.utils.CollectionUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.common.serial.SerialListActivity;
import com.solvino.qichebaojia.lib.app.conditionselectcar.ConditionSelectCarActivity;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.model.entity.BrandEntity;
import com.solvino.qichebaojia.lib.model.entity.BrandGroupEntity;
import com.solvino.qichebaojia.lib.model.entity.EntranceInfo;
import com.solvino.qichebaojia.lib.model.manager.RedPointManager;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatisticsUtils;
import com.solvino.qichebaojia.lib.utils.ImageUtils;
import com.solvino.qichebaojia.lib.utils.OrderEntrancePage1Tracker;
import com.solvino.qichebaojia.lib.widget.HorizontalElementView;
import com.solvino.qichebaojia.lib.widget.recyclerview.StickySectionHeaderRecyclerAdapter;

import java.util.List;

/**
 * 车款库的BrandAdapter
 */
public class CarLibraryBrandAdapter extends StickySectionHeaderRecyclerAdapter {
    /**
     * Indexed by section minus 2: item i appears as section i + 2.
     */
    public List<BrandGroupEntity> itemList;
    private OnItemClickListener clickListener;

    /**
     * Header view types. 0 is used for ordinary letter-group headers, so these must stay non-zero
     * and distinct.
     */
    private int TYPE_SPECIAL_HEADER = 1;
    private int TYPE_HOT_SALE_HEADER = 2;
    /**
     * Passed to the header views and to every statistics and tracking call made from header
     * clicks.
     */
    private UserBehaviorStatProviderA statProviderA;


    public CarLibraryBrandAdapter(UserBehaviorStatProviderA userBehaviorStatProviderA) {
        this.statProviderA = userBehaviorStatProviderA;
    }

    @Override
    public int getSectionHeaderViewType(int section) {
        // Sections from 2 onward keep type 0, which isViewTypeSectionHeader also treats as a
        // header.
        int headerViewType = 0;
        if (section == 0) {
            headerViewType = TYPE_SPECIAL_HEADER;
        } else if (section == 1) {
            headerViewType = TYPE_HOT_SALE_HEADER;
        }
        return headerViewType;
    }

    public void setClickListener(OnItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setItemList(List<BrandGroupEntity> itemList) {
        // Stores the reference only; no change notification is sent from here.
        this.itemList = itemList;
    }

    /**
     * section的前2个是特殊的
     */
    private int specialSectionItem = 2;

    private BrandGroupEntity getGroupItem(int section) {
        BrandGroupEntity result = null;
        // Shifts past the two special sections, so section 2 becomes itemList index 0, while
        // sections 0 and 1 go negative and return null.
        section = section - specialSectionItem;
        if (section >= 0 && section < CollectionUtils.size(itemList)) {
            result = itemList.get(section);
        }
        return result;
    }

    @Override
    public BrandEntity getItem(int section, int position) {
        BrandEntity result = null;
        BrandGroupEntity entity = getGroupItem(section);
        // An out-of-range position or a missing group gives null instead of an exception.
        if (entity != null &&
                position >= 0 &&
                position < CollectionUtils.size(entity.getBrandList())) {
            result = entity.getBrandList().get(position);
        }
        return result;
    }

    @Override
    public long getItemId(int section, int position) {
        BrandEntity item = getItem(section, position);
        // 0 is returned for positions with no brand.
        return item != null ? item.getId() : 0;
    }

    @Override
    public int getSectionCount() {
        // Always two more than the group count, so an empty itemList still shows the two special
        // headers.
        return specialSectionItem + CollectionUtils.size(itemList);
    }

    @Override
    public int getItemCountFromSection(int section) {
        BrandGroupEntity entity = getGroupItem(section);
        // Sections 0 and 1 have no group and so no rows; only their headers are drawn.
        return entity != null ? CollectionUtils.size(entity.getBrandList()) : 0;
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int section, int position) {
        if (viewHolder instanceof LibraryBrandItemViewHolder) {
            ((LibraryBrandItemViewHolder) viewHolder).update(getItem(section, position), section, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the brand item layout; viewType is not consulted.
        return new LibraryBrandItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_item, parent, false));
    }

    @Override
    public boolean isViewTypeSectionHeader(int viewType) {
        // Must cover every value getSectionHeaderViewType can return, including 0 for letter
        // groups.
        return viewType == 0 || viewType == TYPE_SPECIAL_HEADER || viewType == TYPE_HOT_SALE_HEADER;
    }

    @Override
    public void onBindSectionViewHolder(RecyclerView.ViewHolder viewHolder, int section) {
        if (viewHolder instanceof BaseHeaderViewHolder) {
            ((BaseHeaderViewHolder) viewHolder).update(section);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateSectionViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SPECIAL_HEADER) {
            return new SpecialHeaderItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_special_header_header_item, parent, false));
        }

        if (viewType == TYPE_HOT_SALE_HEADER) {
            return new HotSaleItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__car_library_hot_sale_item, parent, false));
        }
        // The remaining type, 0, gets the plain letter-title header.
        return new HeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.mcbd__common_brand_list_section_header_item, parent, false));
    }

    /**
     * 获取SectionHeader的真实位置
     */
    public int getSectionIndex(int section) {
        int result = 0;
        // Each earlier section takes its row count plus one for its header. Example: with groups
        // of 4 and 3 brands in sections 2 and 3, section 4 starts at (0+1)+(0+1)+(4+1)+(3+1) = 11.
        for (int childSection = 0; childSection < section; childSection++) {
            result += getItemCountFromSection(childSection) + 1;
        }
        return result;
    }


    public int getSectionForLetter(String name) {
        // The two fixed labels map straight to the special sections without scanning.
        if ("选".equalsIgnoreCase(name)) {
            return 0;
        }
        if ("热".equalsIgnoreCase(name)) {
            return 1;
        }
        int result = -1;
        // Sections 0 and 1 yield no group and are skipped, and a name with no matching group
        // returns -1. Unlike the fixed labels, this comparison is case-sensitive.
        for (int section = 0; section < getSectionCount(); section++) {
            BrandGroupEntity group = getGroupItem(section);
            if (group != null && TextUtils.equals(name, group.getGroupName())) {
                result = section;
                break;
            }
        }
        return result;
    }

    public String getLetterForSection(int section) {
        String result = null;
        // Reverse of getSectionForLetter; a section past the last group yields null.
        if (section == 0) {
            result = "选";
        } else if (section == 1) {
            result = "热";
        } else {
            BrandGroupEntity group = getGroupItem(section);
            if (group != null) {
                result = group.getGroupName();
            }
        }
        return result;
    }

    // holders
    abstract static class BaseHeaderViewHolder extends RecyclerView.ViewHolder {
        public BaseHeaderViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Called on each bind with the section so the holder can refresh from the adapter's
         * current data.
         */
        abstract void update(int section);
    }

    public class HotSaleItemViewHolder extends BaseHeaderViewHolder {
        CarLibraryHotSaleView rootView;

        public CarLibraryHotSaleView getHotSaleView() {
            return rootView;
        }

        public HotSaleItemViewHolder(View itemView) {
            super(itemView);
            // The layout must contain a CarLibraryHotSaleView with id rootView for this cast and
            // the next call to succeed.
            rootView = (CarLibraryHotSaleView) itemView.findViewById(R.id.rootView);
            rootView.setStatProvider(statProviderA);
        }


        @Override
        void update(int section) {
            // The listener is set again on every bind, replacing any earlier one.
            rootView.getHevHotBrand().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<BrandEntity>() {
                @Override
                public void onItemClick(View v, List<BrandEntity> dataList, BrandEntity data, int position) {
                    //统计扣子1
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(statProviderA.hashCode(), EntrancePage.First.CXKY_RMPP);

                    // 品牌点击统计
                    UserBehaviorStatisticsUtils.onEventClickBrand(statProviderA, "热门品牌", data.getId());
                    // Opens the series list for the clicked brand after the entry point and the
                    // click event have been recorded.
                    SerialListActivity.launch(rootView.getContext(), data, 0, null);
                }
            });
        }

    }

    public class SpecialHeaderItemViewHolder extends BaseHeaderViewHolder {
        CarLibraryHeaderView headerView;

        public CarLibraryHeaderView getHeaderView() {
            return headerView;
        }

        public SpecialHeaderItemViewHolder(View itemView) {
            super(itemView);
            headerView = (CarLibraryHeaderView) itemView.findViewById(R.id.headerView);
            headerView.setStatProvider(statProviderA);
        }


        @Override
        void update(int section) {
            headerView.getHevEntrance().setOnItemClickListener(new HorizontalElementView.HEMOnItemClickListener<EntranceInfo>() {
                @Override
                public void onItemClick(View v, List<EntranceInfo> dataList, EntranceInfo data, int position) {
                    // Clicks are ignored when no activity is current or the item has no data,
                    // before any tracking happens.
                    if (CallalinConfig.getCurrentActivity() == null ||
                            data == null) {
                        return;
                    }

                    String entrancePageName = data.getTitle();

                    //统计扣子1
                    if (StringUtils.isNotEmpty(data.getEntrancePage1Point())) {
                        EntrancePage entrancePage1 = EntrancePage.from(EntrancePage.Type.FIRST, statProviderA, null, null, data.getEntrancePage1Point(), entrancePageName);
                        OrderEntrancePage1Tracker.getInstance().pushPageToStack1(statProviderA.hashCode(), entrancePage1);
                    }

                    final View vRedPoint = v.findViewById(R.id.v_quotation_header_hev_item_red_point);
                    // Only a visible red dot is cleared; INVISIBLE keeps the item's layout size
                    // unchanged.
                    if (vRedPoint != null && vRedPoint.getVisibility() == View.VISIBLE) {
                        vRedPoint.setVisibility(View.INVISIBLE);

                        // For items flagged to show red, the hidden state is also recorded in
                        // RedPointManager under the prefix plus the title, so the key depends on
                        // the title.
                        if (data.isShowRed()) {
                            RedPointManager.getInstance().hide("quotation_entrance_red_"
                                    + data.getTitle());
                        }
                    }
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击" + data.getTitle(), "顶部ICON");
                    // Navigation goes to the item's value through UrlRouter, after the statistics
                    // event has been sent.
                    UrlRouter.open(data.getValue());
                }
            });

            headerView.getConditionChooseCar().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBehaviorStatisticsUtils.onEvent(statProviderA, "点击更多条件选车");
                    //统计扣子1
                    OrderEntrancePage1Tracker.getInstance().pushPageToStack1(statProviderA, EntrancePage.First.CXKY_TJXC);

                    // Opens condition selection with the arguments null, an empty string and null.
                    ConditionSelectCarActivity.launch(v.getContext(), null, "", null);
                }
            });
        }

    }


    public class HeaderViewHolder extends BaseHeaderViewHolder {
        TextView tvTitle;

        public HeaderViewHolder(View itemView) {
            super(itemView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_brand_list_section_header_title);
        }

        @Override
        void update(int section) {
            // The title comes from the group for this section; with no group, the previous text
            // stays.
            BrandGroupEntity group = getGroupItem(section);
            if (group != null) {
                tvTitle.setText(group.getGroupName());
            }
        }
    }


    public class LibraryBrandItemViewHolder extends RecyclerView.ViewHolder {
        private View rootView;
        private TextView tvTitle;
        private TextView tvCountry;
        private ImageView ivImage;
        private ImageView ivAD;
        private View vDivider;

        public LibraryBrandItemViewHolder(View itemView) {
            super(itemView);
            this.rootView = itemView.findViewById(R.id.rootView);
            this.tvTitle = (TextView) itemView.findViewById(R.id.tv_brand_list_item_title);
            this.tvCountry = (TextView) itemView.findViewById(R.id.tv_brand_list_item_country);
            this.ivImage = (ImageView) itemView.findViewById(R.id.iv_brand_list_item_image);
            this.ivAD = (ImageView) itemView.findViewById(R.id.iv_brand_list_item_ad);
            this.vDivider = itemView.findViewById(R.id.v_brand_list_divider);
        }

        public void update(final BrandEntity brandEntity, int section, final int positionInSection) {
            // A null brand leaves the recycled views and their click listener unchanged.
            if (brandEntity != null) {
                tvTitle.setText(brandEntity.getName());
                tvCountry.setText(brandEntity.getCountry());
                // The country line is hidden when the country is empty.
                tvCountry.setVisibility(StringUtils.isEmpty(brandEntity.getCountry()) ? View.GONE : View.VISIBLE);
                ImageUtils.displayImageWithSquare(ivImage, brandEntity.getLogoUrl());

                vDivider.setVisibility(View.VISIBLE);
                // The last row of a section hides its divider, so a group of 5 brands hides it at
                // position 4. This indexes itemList directly, so section must be 2 or more.
                if (positionInSection == CollectionUtils.size(itemList.get(section - specialSectionItem).getBrandList()) - 1) {
                    vDivider.setVisibility(View.INVISIBLE);
                } else {
                    vDivider.setVisibility(View.VISIBLE);
                }

                rootView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The adapter's listener is read at click time, so one set after binding
                        // still takes effect; with none set, the click does nothing.
                        if (CarLibraryBrandAdapter.this.clickListener != null) {
                            clickListener.onItemClick(brandEntity, positionInSection);
                        }
                    }
                });
            }
        }
    }

    /**
     * Receives the brand and its position within its section, not the adapter position.
     */
    public interface OnItemClickListener {
        void onItemClick(BrandEntity brandEntity, int position);
    }
}
