package cn.callalin.android.mars.student.refactor.business.my.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

/**
 * Both loaders cast the root of my_download_item to this class.
 */
public class MyDownloadItemView extends RelativeLayout implements MvpView {

    private RelativeLayout rlDownloadJiaolian;
    private ImageView jiaolianLogo;
    private TextView tvDownload;


    public MyDownloadItemView(Context context) {
        super(context);
    }

    public MyDownloadItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MyDownloadItemView loadFromParent(ViewGroup parent){
        return (MyDownloadItemView) LayoutInflateUtils.inflateFromParent(parent,R.layout.my_download_item);
    }

    public static MyDownloadItemView loadFromContext(Context context){
        return (MyDownloadItemView) LayoutInflateUtils.inflateFromContext(context,R.layout.my_download_item);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    /**
     * Fields are bound once, after inflation. Until then, or on an instance built with new, every
     * getter returns null.
     */
    private void initView() {
        rlDownloadJiaolian = (RelativeLayout) findViewById(R.id.rl_download_jiaolian);
        jiaolianLogo = (ImageView) findViewById(R.id.jiaolian_logo);
        tvDownload = (TextView) findViewById(R.id.tv_download);
    }

    public RelativeLayout getRlDownloadJiaolian() {
        return rlDownloadJiaolian;
    }

    public ImageView getJiaolianLogo() {
        return jiaolianLogo;
    }

    public TextView getTvDownload() {
        return tvDownload;
    }

    @Override
    public View getView() {
        return this;
    }
}
