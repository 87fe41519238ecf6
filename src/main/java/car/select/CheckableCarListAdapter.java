/*
 * Extends the car model list with a selected state: the row whose model id equals the id given at
 * construction is highlighted and shows a check mark. Only getItemView is replaced, with its own
 * layout and a holder that adds the check image. Lookups, counts and headers come from
 * CarListAdapter.
 */
package car.select;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.callalin.android.select.car.library.R;
import cn.callalin.android.select.car.library.model.entity.AscCarEntity;
import cn.callalin.android.select.car.library.model.entity.AscCarGroupEntity;
import cn.callalin.android.select.car.library.utils.SelectUtils;

import java.util.List;

public class CheckableCarListAdapter extends CarListAdapter {

    /**
     * Fixed at construction and never changed here, so each bind compares against the same id.
     */
    private long selectedCarId;

    public CheckableCarListAdapter(Context context, List<AscCarGroupEntity> entities, long selectedCarId, boolean showPrice) {
        super(context, entities, showPrice);
        this.selectedCarId = selectedCarId;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public View getItemView(int sectionIndex, int rowIndex, View convertView, ViewGroup parent) {
        CheckItemHolder holder;
        if (convertView == null) {
            holder = new CheckItemHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.asc__select_serial_car_with_check_item, parent, false);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_select_serial_car_name);
            holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_select_serial_car_price);
            holder.viewDivider = convertView.findViewById(R.id.view_select_serial_car_divider);
            holder.ivCheck = (ImageView) convertView.findViewById(R.id.iv_select_serial_car_check);
            convertView.setTag(holder);
        } else {
            holder = (CheckItemHolder) convertView.getTag();
        }
        AscCarEntity model = getModel(sectionIndex, rowIndex);
        if (model != null) {
            holder.tvName.setText(model.getYear() + "款 " + model.getName());
            // The price is formatted without its unit and "万" is appended here, unlike the parent,
            // which uses formatPriceWithW.
            holder.tvPrice.setText(showPrice ? (SelectUtils.formatPriceWithOutW(model.getPrice()) + "万") : "");

            // Both branches set the text color and the check visibility because a recycled view
            // may carry another row's selected state. INVISIBLE keeps the check's space so names
            // stay aligned.
            if (selectedCarId == model.getId()) {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.asc__price));
                holder.ivCheck.setVisibility(View.VISIBLE);
            } else {
                holder.tvName.setTextColor(ContextCompat.getColor(context, R.color.asc__main_text_color));
                holder.ivCheck.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.tvName.setText("");
            holder.tvPrice.setText("");
            // A missing model also hides the check, so a recycled selected view does not show it.
            holder.ivCheck.setVisibility(View.INVISIBLE);
        }
        holder.viewDivider.setVisibility(rowIndex == getCountForSection(sectionIndex) - 1 ? View.GONE : View.VISIBLE);
        return convertView;
    }

    private static class CheckItemHolder extends CarListAdapter.ItemHolder {
        ImageView ivCheck;
    }
}
