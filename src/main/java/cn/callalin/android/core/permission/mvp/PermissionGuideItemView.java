/*
 * One row of a permission guide, showing an icon, a name and a description. The static inflate
 * methods build it from the core__permission_guide_item layout. Once inflation ends,
 * onFinishInflate looks up the three child views so the getters can hand them to a presenter.
 */
package cn.callalin.android.core.permission.mvp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.framework.core.R;
import cn.callalin.android.ui.framework.mvp.MvpView;

public class PermissionGuideItemView extends RelativeLayout implements MvpView {

    private ImageView permissionItemImage;
    private TextView permissionItemName;
    private TextView permissionItemDesc;

    public PermissionGuideItemView(Context context) {
        super(context);
    }

    public PermissionGuideItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The cast needs that layout's root element to be this class; otherwise it throws
     * ClassCastException.
     */
    public static PermissionGuideItemView inflate(ViewGroup parent) {
        return (PermissionGuideItemView) LayoutInflateUtils.inflate(parent, R.layout.core__permission_guide_item);
    }

    public static PermissionGuideItemView inflate(Context context) {
        return (PermissionGuideItemView) LayoutInflateUtils.inflate(context, R.layout.core__permission_guide_item);
    }

    /**
     * Children exist only after inflation, so the fields are filled here. A view made with the
     * constructors alone keeps them null, and the getters then return null.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        permissionItemImage = (ImageView) findViewById(R.id.permission_item_img);
        permissionItemName = (TextView) findViewById(R.id.permission_item_name);
        permissionItemDesc = (TextView) findViewById(R.id.permission_item_desc);
    }

    /**
     * The view itself serves as the MvpView's view.
     */
    @Override
    public View getView() {
        return this;
    }

    public ImageView getPermissionItemImg() {
        return permissionItemImage;
    }

    public TextView getPermissionItemDesc() {
        return permissionItemDesc;
    }

    public TextView getPermissionItemName() {
        return permissionItemName;
    }
}
