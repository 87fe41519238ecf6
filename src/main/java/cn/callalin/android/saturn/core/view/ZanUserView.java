package cn.callalin.android.saturn.core.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.callalin.android.saturn.core.utils.DimenUtils;
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData;
import cn.callalin.android.ui.framework.mvp.MvpView;

import com.zenranix.elrozo.android.ui.common.FlowLayout;

import image.ImageLoader;

/**
 * 点赞墙：一行说明文字，下面是点赞用户的头像，排满一行后换行
 */
public class ZanUserView extends LinearLayout implements MvpView {

    private static final int AVATAR_SIZE_DP = 30;
    private static final int SPACING_DP = 6;

    private final TextView zanTextView;
    private final FlowLayout zanContainer;

    public ZanUserView(Context context) {
        this(context, null);
    }

    public ZanUserView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        zanTextView = new TextView(context);
        addView(zanTextView);
        zanContainer = new FlowLayout(context);
        zanContainer.setLineSpacing(DimenUtils.dipToPx(SPACING_DP));
        zanContainer.setColumnSpacing(DimenUtils.dipToPx(SPACING_DP));
        addView(zanContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public ViewGroup getZanContainer() {
        return zanContainer;
    }

    /**
     * 一个头像位置：固定大小的 ImageView
     */
    public View createZanUserView() {
        ImageView imageView = new ImageView(getContext());
        int size = DimenUtils.dipToPx(AVATAR_SIZE_DP);
        imageView.setLayoutParams(new ViewGroup.LayoutParams(size, size));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setBackgroundColor(0xFFDDDDDD);
        return imageView;
    }

    public void displayZanUserView(View zanUserView, UserSimpleJsonData user) {
        ImageLoader.displayImage((ImageView) zanUserView, user.getAvatar());
    }

    public void setZanText(String text) {
        zanTextView.setText(text);
    }

    @Override
    public View getView() {
        return this;
    }
}
