package app.topbar;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.callalin.android.core.utils.DimensionUtils;

import jiakaokeyi.app.good.R;

/**
 * Title top bar with a back icon on the left that calls the back listener.
 */
public class BackIconItem extends TopBarTextItem {

    protected int backIconRes = R.drawable.core__title_bar_back_icon;

    @Override
    public View getBackView(View convertView, ViewGroup parent) {
        ImageView imageView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(parent.getContext());
        imageView.setImageResource(backIconRes);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        int padding = DimensionUtils.dip2px(15f);
        imageView.setPadding(padding, 0, padding, 0);
        imageView.setOnClickListener(onBackClickListener);
        return imageView;
    }

    public void setBackIconRes(int backIconRes) {
        this.backIconRes = backIconRes;
    }
}
