package app.school;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import com.zenranix.elrozo.android.core.data.ListItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Section rows and school rows of the school picker. An item's id is its index in the list.
 */
public class SchoolListAdapter extends BaseAdapter {

    private List<ListItem> items;
    private int selectedPosition = -1;

    public SchoolListAdapter(List<ListItem> items) {
        this.items = items == null ? new ArrayList<ListItem>() : items;
    }

    public void setItems(List<ListItem> items) {
        this.items = items == null ? new ArrayList<ListItem>() : items;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public ListItem getItemAt(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getType() == ListItem.TYPE_SECTION ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        return items.get(position).getType() != ListItem.TYPE_SECTION;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        ListItem item = items.get(position);
        boolean section = item.getType() == ListItem.TYPE_SECTION;
        if (textView == null) {
            textView = new TextView(parent.getContext());
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, section ? 6 : 14,
                    parent.getResources().getDisplayMetrics());
            textView.setPadding(padding * 2, padding, padding, padding);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, section ? 13 : 15);
            if (section) {
                textView.setBackgroundColor(Color.parseColor("#f2f2f2"));
            }
        }
        if (section) {
            textView.setText(item.getSection().getSectionName());
            textView.setTextColor(Color.parseColor("#999999"));
        } else {
            textView.setText(item.getSchool() == null ? "" : item.getSchool().schoolName);
            textView.setTextColor(Color.parseColor(position == selectedPosition ? "#1dacf9" : "#333333"));
        }
        return textView;
    }
}
