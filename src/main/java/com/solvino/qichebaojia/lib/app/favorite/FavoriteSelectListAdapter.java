package com.solvino.qichebaojia.lib.app.favorite;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.solvino.qichebaojia.lib.R;
import com.solvino.qichebaojia.lib.app.base.SimpleBaseAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A favourites list with an edit mode: each row shows a title and a second line, and in edit mode
 * a check box for choosing the rows to delete. Selection is keyed by row position; call init()
 * after the data is replaced.
 */
public abstract class FavoriteSelectListAdapter<T> extends SimpleBaseAdapter<T> {
    private boolean isEditMode = false;
    private final Map<Integer, Boolean> isSelected = new HashMap<>();

    public FavoriteSelectListAdapter(Context context, List<T> dataList) {
        super(context, dataList);
        init();
    }

    protected abstract String getTitle(T item);

    protected abstract String getSubTitle(T item);

    public void init() {
        isSelected.clear();
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.put(i, false);
        }
    }

    @Override
    public int getItemResource() {
        return R.layout.mcbd__favorite_list_item;
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        CheckBox checkBox = holder.getView(R.id.cb_favorite_list_item_selected);
        TextView titleText = holder.getView(R.id.tv_favorite_list_item_title);
        TextView subTitleText = holder.getView(R.id.tv_favorite_list_item_sub_title);
        T item = getItem(position);
        checkBox.setVisibility(isEditMode ? View.VISIBLE : View.GONE);
        checkBox.setChecked(Boolean.TRUE.equals(isSelected.get(position)));
        titleText.setText(getTitle(item));
        subTitleText.setText(getSubTitle(item));
        return convertView;
    }

    public int getIsSelectedCount() {
        int count = 0;
        for (Boolean selected : isSelected.values()) {
            if (selected) {
                count++;
            }
        }
        return count;
    }

    public void selectAll() {
        for (int i = 0; i < dataList.size(); i++) {
            isSelected.put(i, true);
        }
    }

    public List<T> getSelectedEntity() {
        List<T> selectedList = new ArrayList<>();
        for (int i = 0; i < dataList.size(); i++) {
            if (Boolean.TRUE.equals(isSelected.get(i))) {
                selectedList.add(dataList.get(i));
            }
        }
        return selectedList;
    }

    public Map<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
    }
}
