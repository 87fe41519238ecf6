/*
 * Binds saved used-car entries into list rows and keeps the per-row checked state for the edit
 * mode driven by FavoriteUsedCarFragment. Selection lives in a map from row position to Boolean.
 * init() rebuilds that map with every key false, so it must be called after the data changes for
 * positions to line up. getItemView reads the edit flag and the map to show and check each row's
 * checkbox. The fragment reads the map back through getIsSelectedCount, getSelectedEntity and
 * getIsSelected.
 */
package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.drunkremind.android.model.CarFavoriteEntity;
import cn.callalin.drunkremind.android.model.CarLabel;
import cn.callalin.drunkremind.android.utils.DateFormatUtils;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;
import com.solvino.qichebaojia.lib.utils.ImageUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 收藏二手车 Adapter
 */
public class FavoriteUsedCarListAdapter extends SimpleBaseAdapter<CarFavoriteEntity> {

    // 是否处于编辑模式
    private boolean isEditMode = false;
    /**
     * Keys are row positions 0 to size-1 after init() or selectAll(); the fragment also writes to
     * this map directly through getIsSelected().
     */
    private Map<Integer, Boolean> isSelected;

    public FavoriteUsedCarListAdapter(Context context, List<CarFavoriteEntity> dataList) {
        super(context, dataList);
        isSelected = new HashMap<>();
        init();
    }

    /**
     * Resets every row to unchecked and drops keys beyond the current data size.
     */
    public void init() {
        isSelected.clear();
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__favorite_used_car_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CheckBox checkBox = holder.getView(R.id.cb_favorite_used_car_list_item_selected);
        TextView titleText = holder.getView(R.id.tv_favorite_used_car_list_item_title);
        TextView subTitleText = holder.getView(R.id.tv_favorite_used_car_list_item_sub_title);
        TextView yearText = holder.getView(R.id.tv_favorite_used_car_list_item_year);
        TextView mileageText = holder.getView(R.id.tv_favorite_used_car_list_item_mileage);
        TextView locationText = holder.getView(R.id.tv_favorite_used_car_list_item_location);
        TextView priceUnitText = holder.getView(R.id.tv_favorite_used_car_list_item_price_unit);
        TextView priceText = holder.getView(R.id.tv_favorite_used_car_list_item_price);
        ImageView imageView = holder.getView(R.id.iv_favorite_used_car_list_item_image);
        ImageView ivAuth = holder.getView(R.id.iv_favorite_used_car_list_item_mark);
        LinearLayout carLabel = holder.getView(R.id.labels);
        View view_line = holder.getView(R.id.v_favorite_used_car_list_divider);

        CarFavoriteEntity entity = dataList.get(position);
        if (entity != null) {

            // Any of these four status values sets the flag that switches title, subtitle, city,
            // price and labels below to the prompt colour.
            boolean isSale = (entity.status == 3 ||
                    entity.status == 4 ||
                    entity.status == 9 ||
                    entity.status == 2);

            // 根据是否处于编辑模式显示/隐藏CheckBox
            checkBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
            // Relies on the map holding a key for this position, which init() provides after the
            // data is replaced.
            checkBox.setChecked(isSelected.get(position));

            String imageUrl = entity.imagesmall;
            if (TextUtils.isEmpty(imageUrl)) {
                imageView.setImageResource(R.drawable.optimus__fakecar);
            } else {
                // The view's tag remembers the URL it last showed. A recycled view already showing
                // this URL is left alone. Otherwise the placeholder goes in first so the previous
                // car's picture is not visible while the new one loads.
                String oldUrl = (String) imageView.getTag();
                if (oldUrl == null || !oldUrl.equals(imageUrl)) {
                    imageView.setImageResource(R.drawable.optimus__fakecar);
                    ImageUtils.displayImage(imageView, imageUrl);
                }
            }
            imageView.setTag(imageUrl);

            // A null brand is stored back on the entity as empty so the replace below gets a
            // non-null argument.
            if (entity.brandName == null) {
                entity.brandName = "";
            }
            // The series text has the brand removed, e.g. brand X with series X7 gives the title X
            // 7.
            titleText.setText(entity.brandName + " " + (entity.seriesName == null ? "" : entity.seriesName.replace(entity.brandName, "")));
            titleText.setTextColor(isSale ?
                    ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                    ContextCompat.getColor(mContext, R.color.mcbd__main_text_icon_color));
            subTitleText.setText(entity.modelName);
            subTitleText.setTextColor(isSale ?
                    ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                    ContextCompat.getColor(mContext, R.color.mcbd__main_text_icon_color));
            yearText.setText(DateFormatUtils.formatBoardTime(entity.boardTime));
            // Mileage is shown in units of ten thousand km with one decimal, e.g. 123456 becomes
            // 12.3万公里.
            mileageText.setText(String.format("%.1f万公里", (float) entity.mileage / 10000));
            locationText.setText("" + entity.cityName);
            locationText.setTextColor(isSale ?
                    ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                    ContextCompat.getColor(mContext, R.color.mcbd__main_text_icon_color));
            // Price is divided by ten thousand and shown to two decimals, e.g. 158000 shows 15.80;
            // a null price shows 0.00.
            double price = entity.price == null ? 0 : entity.price;
            priceText.setText(String.format("%.2f", price / 10000d));
            priceText.setTextColor(isSale ?
                    ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                    ContextCompat.getColor(mContext, R.color.mcbd__price));
            priceUnitText.setTextColor(isSale ?
                    ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                    ContextCompat.getColor(mContext, R.color.mcbd__price));
            // isAuth is a boxed Boolean, so null hides the mark.
            ivAuth.setVisibility(entity.isAuth != null && entity.isAuth ? View.VISIBLE : View.GONE);

            // 车辆标签，格式为 "id,名称,颜色&id,名称,颜色"
            carLabel.removeAllViews();
            // Earlier label views were removed above because rows are recycled. Labels are split
            // on & into entries and each entry on commas, and only entries with exactly three
            // parts become views. For example, 7,Tag,#FF6600 gives id 7, name Tag and colour
            // #FF6600, and an empty id part leaves the id unset.
            if (!TextUtils.isEmpty(entity.labels)) {
                LayoutInflater layoutInflater = LayoutInflater.from(mContext);
                String[] s = entity.labels.split("&");
                for (int i = 0; i < s.length; i++) {
                    CarLabel carLabelEntity = new CarLabel();
                    String[] ss = s[i].split(",");
                    if (ss.length == 3) {
                        if (!TextUtils.isEmpty(ss[0])) {
                            carLabelEntity.id = Long.parseLong(ss[0]);
                        }
                        carLabelEntity.name = ss[1];
                        carLabelEntity.color = ss[2];
                        carLabel.addView(createCarLabelView(layoutInflater, carLabel, carLabelEntity, isSale));
                    }
                }
            }

            // 最后一个Item不显示Divider
            view_line.setVisibility(position == dataList.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        }

        return convertView;
    }

    // 车辆标签视图
    private View createCarLabelView(LayoutInflater inflater, ViewGroup container, CarLabel label, boolean isSale) {
        // Each label gets its own GradientDrawable with a white fill and a 2 px stroke in the text
        // colour. Flagged rows use the prompt colour; otherwise the label's colour string is
        // parsed with Color.parseColor.
        TextView labelView = (TextView) inflater.inflate(R.layout.optimus__car_list_item_label, container, false);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE); // 默认背景色为白色
        int labelColor = isSale ? // 字体颜色
                ContextCompat.getColor(mContext, R.color.mcbd__prompt_text_color) :
                Color.parseColor(label.color);
        background.setStroke(2, labelColor); // 边框颜色同文字颜色
        labelView.setBackground(background);
        labelView.setText(label.name);
        labelView.setTextColor(labelColor);
        labelView.setGravity(Gravity.CENTER);
        return labelView;
    }

    // 返回已选择的Item数量
    public int getIsSelectedCount() {
        // Counts the keys 0 to map size minus one whose value is true, e.g. a map of 5 with rows 1
        // and 3 checked returns 2.
        int count = 0;
        int hashMapCount = isSelected.size();
        for (int i = 0; i < hashMapCount; i++) {
            if (isSelected.get(i)) {
                count += 1;
            }
        }
        return count;
    }

    // 将全部的Item状态设置为已选择
    public void selectAll() {
        // Marks every position in the current data as checked, adding keys as needed.
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.put(i, true);
        }
    }

    // 返回已选择的Item列表
    public List<CarFavoriteEntity> getSelectedEntity() {
        // Builds the list in position order from the map, so it matches the checkboxes only while
        // the map lines up with dataList.
        List<CarFavoriteEntity> selectedList = new ArrayList<>();
        int count = isSelected.size();
        for (int i = 0; i < count; i++) {
            if (isSelected.get(i)) {
                selectedList.add(dataList.get(i));
            }
        }
        return selectedList;
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    /**
     * Only stores the flag; callers must call notifyDataSetChanged for the checkboxes to appear or
     * hide.
     */
    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
}
