/*
 * Back-icon top bar with a title and a clickable city label. The city text, click listener and
 * hide flag are stored in fields, so createView applies them whenever the bar's view is built or
 * reused. setCityText also updates a label that already exists. setHideCity returns this so it can
 * be chained.
 */
package app.zalronex.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.topbar.BackIconItem;
import jiakaokeyi.app.good.R;

public class LocationTopBar extends BackIconItem {

    private CharSequence cityLabel;
    private View.OnClickListener cityClickListener;
    private TextView cityTextView;
    private boolean hideCity;

    @Override
    public View createView(View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the XML root are not applied.
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.mars_student__location_top_bar, null);
        }
        ((TextView)convertView.findViewById(R.id.tv_title)).setText(text);
        cityTextView = (TextView) convertView.findViewById(R.id.city_text);
        // The stored label, listener and visibility are applied here, so settings made before the
        // view existed still take effect.
        cityTextView.setText(cityLabel);
        cityTextView.setOnClickListener(cityClickListener);
        cityTextView.setVisibility(hideCity ? View.GONE : View.VISIBLE);
        return convertView;
    }

    public void setCityText(CharSequence cityLabel) {
        // Before createView runs, cityTextView is null and only the field is updated; the label
        // appears once the view is built.
        if (cityTextView != null)
            cityTextView.setText(cityLabel);
        this.cityLabel = cityLabel;
    }

    public void setCityClickListener(View.OnClickListener clickListener) {
        // Only stored; a label that already exists keeps its old listener until createView runs
        // again.
        cityClickListener = clickListener;
    }

    public LocationTopBar setHideCity(boolean hide) {
        hideCity = hide;
        return this;
    }
}
