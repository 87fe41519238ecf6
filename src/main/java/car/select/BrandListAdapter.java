/*
 * Feeds a sectioned list of car brands: one header per AscBrandGroupEntity and one row per brand
 * in its list. The SectionedAdapter base asks for section and row counts and builds header and
 * item views through holders cached in view tags. getSectionIndex and getSectionForLetter map a
 * letter to a section and a section to its flat position.
 */
package car.select;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.core.utils.StringUtils;
import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscBrandEntity;
import cn.callalin.android.select.car.library.model.entity.AscBrandGroupEntity;
import cn.callalin.android.select.car.library.widget.SectionedAdapter;
import image.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BrandListAdapter extends SectionedAdapter {
    private Context context;
    /**
     * Starts empty and is replaced wholesale by setData; a null argument keeps the current list.
     */
    private List<AscBrandGroupEntity> data = new ArrayList<>();
    private LayoutInflater inflater;

    @Override
    public Object getItem(int section, int row) {
        return getBrand(section, row);
    }

    public BrandListAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    /**
     * Only swaps the list and sends no change notification, so the caller triggers the refresh.
     */
    public void setData(List<AscBrandGroupEntity> data) {
        if (data != null) this.data = data;
    }

    /**
     * No bounds or null checks here: an out-of-range section or row throws from List.get.
     */
    public AscBrandEntity getBrand(int section, int row) {
        AscBrandGroupEntity group = data.get(section);
        return group.getBrandList().get(row);
    }

    public AscBrandGroupEntity getGroup(int section) {
        return data.get(section);
    }

    @Override
    public long getItemId(int section, int row) {
        return 0;
    }

    @Override
    public int getSectionCount() {
        return data != null ? data.size() : 0;
    }

    /**
     * A null group or a null brand list counts as zero rows, but a section index outside the list
     * still throws.
     */
    @Override
    public int getCountForSection(int section) {
        AscBrandGroupEntity group = data.get(section);
        if (group != null) {
            List<AscBrandEntity> brands = group.getBrandList();
            if (brands != null) return brands.size();
        }
        return 0;
    }

    @Override
    public View getItemView(int section, int row, View view, ViewGroup viewGroup) {
        ItemHolder holder;
        // Inflates the view and caches its children in a holder only for a new view; recycled
        // views reuse the holder from their tag.
        if (view == null) {
            holder = new ItemHolder();
            view = inflater.inflate(R.layout.asc__brand_list_item, viewGroup, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_brand_list_item_title);
            holder.tvCountry = (TextView) view.findViewById(R.id.tv_brand_list_item_country);
            holder.ivImage = (ImageView) view.findViewById(R.id.iv_brand_list_item_image);
            holder.ivAD = (ImageView) view.findViewById(R.id.iv_brand_list_item_ad);
            holder.vDivider = view.findViewById(R.id.v_brand_list_divider);
            view.setTag(holder);
        } else {
            holder = (ItemHolder) view.getTag();
        }

        List<AscBrandEntity> brands = data.get(section).getBrandList();
        AscBrandEntity entity = brands.get(row);
        if (entity != null) {
            holder.tvTitle.setText(entity.getName());
            holder.tvCountry.setText(entity.getCountryName());
            holder.tvCountry.setVisibility(StringUtils.isEmpty(entity.getCountryName()) ? View.GONE : View.VISIBLE);
            ImageLoader.displayImage(holder.ivImage, entity.getLogoUrl(), R.drawable.asc__placeholder_transparent);
            // The divider is reset to visible first because a recycled view may come from a last
            // row. Only the last brand of a section hides it, and INVISIBLE keeps its space.
            holder.vDivider.setVisibility(View.VISIBLE);
            if (row == brands.size() - 1) {
                holder.vDivider.setVisibility(View.INVISIBLE);
            }
        }
        return view;
    }

    @Override
    public View getSectionHeaderView(int section, View view, ViewGroup viewGroup) {
        SectionHeaderHolder holder;
        if (view == null) {
            holder = new SectionHeaderHolder();
            view = inflater.inflate(R.layout.asc__brand_list_section_header_item, viewGroup, false);
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_brand_list_section_header_title);
            view.setTag(holder);
        } else {
            holder = (SectionHeaderHolder) view.getTag();
        }

        AscBrandGroupEntity group = getGroup(section);
        holder.tvTitle.setText(group.getGroupName());
        return view;
    }

    /**
     * Gives the flat position of a section's header by counting one header plus its rows for each
     * earlier section. With sections of 3 and 2 brands, section 2 starts at (1+3)+(1+2) = 7.
     */
    public int getSectionIndex(int section) {
        int index = 0;
        for (int i = 0; i < section; i++) {
            index += 1 + getCountForSection(i);
        }
        return index;
    }

    /**
     * c is compared as a character code with the upper-cased first letter of each group name, so
     * 'B' (66) matches a group named "b…". The first match wins, and -1 means no group matched.
     */
    public int getSectionForLetter(int c) {
        for (int i = 0; i < getSectionCount(); i++) {
            if (data.get(i).getGroupName().toUpperCase().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    private static class SectionHeaderHolder {
        TextView tvTitle;
    }

    private static class ItemHolder {
        TextView tvTitle;
        TextView tvCountry;
        ImageView ivImage;
        ImageView ivAD;
        View vDivider;
    }
}
