package cn.callalin.android.saturn.core.newly.search.mvp.view;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.R;
import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

/**
 * 搜索到的用户：头像与昵称
 */
public class SearchUserItemView extends LinearLayout implements MvpView {

    public SearchUserItemView(Context context) {
        super(context);
        setGravity(Gravity.CENTER_VERTICAL);
        int padding = DimenUtils.dipToPx(15);
        setPadding(padding, padding / 2, padding, padding / 2);
        LayoutInflater.from(context).inflate(R.layout.saturn__search_icon_item, this, true);
    }

    public static SearchUserItemView newInstance(ViewGroup parent) {
        return new SearchUserItemView(parent.getContext());
    }

    public ImageView getIcon() {
        return (ImageView) findViewById(R.id.saturn_search_icon);
    }

    public TextView getName() {
        return (TextView) findViewById(R.id.saturn_search_name);
    }

    @Override
    public View getView() {
        return this;
    }
}
