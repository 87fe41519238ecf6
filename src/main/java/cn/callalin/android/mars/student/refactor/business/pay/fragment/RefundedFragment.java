package cn.callalin.android.mars.student.refactor.business.pay.fragment;

/**
 * Detail screen for an order whose refund has ended, refunded or refused: the order's goods,
 * number, time and prices with the hotline, as for a cancelled order.
 */
public class RefundedFragment extends PayCanceledFragment {
}
