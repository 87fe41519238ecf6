package cn.callalin.android.mars.student.refactor.business.pay.fragment;

/**
 * Detail screen for an order whose refund is under way: the order's goods, number, time and prices
 * with the hotline, as for a cancelled order.
 */
public class RefundFragment extends PayCanceledFragment {
}
