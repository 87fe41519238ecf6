/*
 * Wraps the share_card_favourable layout as an MvpView and exposes its two remind/content rows for
 * a presenter to fill. Instances come from the static inflate helpers. Once inflation finishes,
 * onFinishInflate looks up each child by id. It also gathers the content texts and the row
 * containers into index-matched arrays, so callers can loop over rows instead of naming each one.
 */
package cn.callalin.android.mars.student.ui.mvp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class ShareCardFavourableView extends LinearLayout implements MvpView {

    private TextView tvRemind1;
    private TextView tvContent1;
    private TextView tvRemind2;
    private TextView tvContent2;
    private RelativeLayout rl1;
    private RelativeLayout rl2;

    private RelativeLayout[] rls;
    private TextView[] contents;

    public ShareCardFavourableView(Context context) {
        super(context);
    }

    public ShareCardFavourableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static ShareCardFavourableView inflateFrom(ViewGroup viewGroup) {
        // The cast succeeds only when the layout's root element is this class; inflate(Context)
        // below has the same requirement.
        return (ShareCardFavourableView) LayoutInflateUtils.inflate(viewGroup, R.layout.share_card_favourable);
    }

    public static ShareCardFavourableView inflate(Context context) {
        return (ShareCardFavourableView) LayoutInflateUtils.inflate(context, R.layout.share_card_favourable);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children exist only after inflation, so the lookups happen here; a view built directly
        // with a constructor never runs this, and every getter returns null.
        initView();
    }

    private void initView() {
        tvRemind1 = (TextView) findViewById(R.id.tv_remind_1);
        tvContent1 = (TextView) findViewById(R.id.tv_content_1);
        tvRemind2 = (TextView) findViewById(R.id.tv_remind_2);
        tvContent2 = (TextView) findViewById(R.id.tv_content_2);
        rl1 = (RelativeLayout) findViewById(R.id.rl_1);
        rl2 = (RelativeLayout) findViewById(R.id.rl_2);
        // Index 0 holds the views with suffix 1 and index 1 those with suffix 2, matching rls
        // below, so contents[i] and rls[i] always refer to the same row number.
        contents = new TextView[]{
                tvContent1,
                tvContent2
        };
        rls = new RelativeLayout[]{
                rl1,
                rl2
        };
    }

    public TextView getTvRemind1() {
        return tvRemind1;
    }

    public TextView getTvContent1() {
        return tvContent1;
    }

    public TextView getTvRemind2() {
        return tvRemind2;
    }

    public TextView getTvContent2() {
        return tvContent2;
    }

    public RelativeLayout getRl1() {
        return rl1;
    }

    public RelativeLayout getRl2() {
        return rl2;
    }

    /**
     * Returns the array built in initView itself, so writes into it change what later callers see.
     */
    public TextView[] getContents() {
        return contents;
    }

    public RelativeLayout[] getRls() {
        return rls;
    }

    @Override
    public View getView() {
        return this;
    }
}
