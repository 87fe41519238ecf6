package app.topbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Back-icon top bar whose title is the city name; tapping it calls the city listener.
 */
public class TopBarSearchItem extends BackIconItem {

    private View.OnClickListener cityClickListener;
    private TextView tvTitle;

    @Override
    public View createView(View convertView, ViewGroup parent) {
        tvTitle = (TextView) super.createView(convertView, parent);
        tvTitle.setOnClickListener(cityClickListener);
        return tvTitle;
    }

    public void setCityClickListener(View.OnClickListener cityClickListener) {
        this.cityClickListener = cityClickListener;
    }

    public TextView getTvTitle() {
        return tvTitle;
    }
}
