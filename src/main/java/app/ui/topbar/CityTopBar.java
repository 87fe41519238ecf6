/*
 * Top-bar item that shows the current city as a tappable title, with a text action beside it.
 * getView inflates the title layout once, caches its views in a ViewHolder kept in the view's tag,
 * and rebinds cityName on every call. Tapping the title opens the city picker. getActionView
 * builds a TextView for text2 that runs clickListener and then the base class's action handling.
 * setCityName stores a new name and calls notifyDataSetChanged so the bar rebinds.
 */
package app.ui.topbar;

import android.app.Activity;
import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.common.PhoneDialogHelper;
import app.location.CityLocationManager;
import commentsend.EventReporter;
import app.topbar.BackIconItem;
import cn.callalin.android.core.config.CallalinConfig;
import cn.callalin.android.core.utils.DimensionUtils;
import cn.callalin.android.mars.uicore.base.MarsBaseActivity;

import jiakaokeyi.app.good.R;

public class CityTopBar extends BackIconItem {

    /**
     * Optional extra handler for the action text, run before the base class's fireActionClick.
     */
    protected View.OnClickListener clickListener = null;
    protected String text2 = "";
    /**
     * Read once from CityLocationManager when the item is built; later changes arrive only through
     * setCityName.
     */
    private String cityName = CityLocationManager.getInstance().getCityName();

    private class ViewHolder {
        private TextView textView = null;
        private ImageView arrowIcon = null;
    }

    @Override
    public View getView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        ViewHolder viewHolder;
        // A fresh view gets its click handler and ViewHolder once. A recycled view reuses the
        // holder from its tag. Both paths then rebind the city name.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.mars_student__top_bar_select_layout, null);
            viewHolder = new ViewHolder();
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.im_arrow);
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Activity activity = CallalinConfig.getCurrentActivity();
                    if(null != activity) {
                        // 1050 is the request code the host activity sees in onActivityResult when
                        // the city picker returns.
                        PhoneDialogHelper.openCityPicker(activity, 1050);

                        // The event is named after the host's stat name plus a fixed suffix. Hosts
                        // that are not MarsBaseActivity report nothing.
                        Activity currentActivity = CallalinConfig.getCurrentActivity();
                        if(null != currentActivity && currentActivity instanceof MarsBaseActivity){
                            MarsBaseActivity baseActivity = (MarsBaseActivity)currentActivity;
                            EventReporter.onEvent(baseActivity.getStatName() + "-切换城市");
                        }
                    }
                }
            });
            viewHolder.arrowIcon.setTag(Boolean.valueOf(false));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(cityName);
        return convertView;
    }

    @Override
    public View getActionView(View convertView, ViewGroup parent) {
        Context context = parent.getContext();
        TextView textView;
        if (convertView == null) {
            textView = new TextView(context);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onClick(v);
                    }
                    fireActionClick(v);
                }
            });
            convertView = textView;
        } else {
            textView = (TextView) convertView;
        }
        // Text and styling are reapplied on every call, so a recycled view always shows the
        // current text2.
        textView.setText(this.text2);
        // dip2px already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid scaling it
        // twice.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionUtils.dip2px(14f));
        textView.setTextColor(context.getResources().getColor(R.color.core__title_bar_text_color));
        int padding = DimensionUtils.dip2px(15f);
        textView.setPadding(padding, 0, 0, 0);
        textView.setGravity(Gravity.CENTER);
        return convertView;
    }

    public String getText2() {
        return text2;
    }

    public void setText2(String text) {
        this.text2 = text;
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
        notifyDataSetChanged();
    }
}
