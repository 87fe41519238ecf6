/*
 * Inflates the order item layout and, once inflation finishes, resolves its title, description,
 * status, pay price, creation time and order-info container, handing each to a presenter through a
 * getter. The static helpers return the inflated view typed as OrderItemView, so the layout's top
 * element has to be this class.
 */
package cn.callalin.android.mars.student.refactor.business.pay.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.callalin.android.core.utils.LayoutInflateUtils;
import cn.callalin.android.ui.framework.mvp.MvpView;

import jiakaokeyi.app.good.R;

public class OrderItemView extends RelativeLayout implements MvpView {

    public OrderItemView(Context context) {
        super(context);
    }

    public OrderItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static OrderItemView inflateOrderItemIn(ViewGroup parent) {
        return LayoutInflateUtils.inflateInParent(parent, R.layout.mars_student__order_item);
    }

    public static OrderItemView inflateOrderItem(Context context) {
        return LayoutInflateUtils.inflateWithContext(context, R.layout.mars_student__order_item);
    }

    private OrderItemView root;
    private TextView title;
    private TextView description;
    private TextView status;
    private FrameLayout orderInfo;
    private TextView payPrice;
    private TextView createTime;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initView();
    }

    private void initView() {
        // findViewById checks this view before its children, so if the top element itself carries
        // id root, root is this view. A missing id leaves root null without error.
        root = (OrderItemView) findViewById(R.id.root);
        title = (TextView) findViewById(R.id.title);
        description = (TextView) findViewById(R.id.description);
        status = (TextView) findViewById(R.id.status);
        orderInfo = (FrameLayout) findViewById(R.id.order_info);
        payPrice = (TextView) findViewById(R.id.pay_price);
        createTime = (TextView) findViewById(R.id.create_time);
    }

    @Override
    public View getView() {
        return this;
    }

    public OrderItemView getRoot() {
        return root;
    }

    public TextView getTitle() {
        return title;
    }

    public TextView getDescription() {
        return description;
    }

    public TextView getStatus() {
        return status;
    }

    public FrameLayout getOrderInfo() {
        return orderInfo;
    }

    public TextView getPayPrice() {
        return payPrice;
    }

    public TextView getCreateTime() {
        return createTime;
    }
}
