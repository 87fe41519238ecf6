package com.solvino.qichebaojia.lib.order;

import com.solvino.qichebaojia.lib.model.dao.McbdDB;
import com.solvino.qichebaojia.lib.model.entity.db.Order;
import com.solvino.qichebaojia.lib.model.network.McbdRequestCallback;
import com.solvino.qichebaojia.lib.model.network.request.SubmitOrderRequester;
import com.solvino.qichebaojia.lib.utils.PreferenceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends the orders saved since the last successful submission; a failed submission is sent again
 * with the next one.
 */
public class OrderSubmitManager {
    private static final String KEY_LAST_SUBMIT_TIME = "mcbd__order_last_submit_time";
    private static final OrderSubmitManager INSTANCE = new OrderSubmitManager();

    public static OrderSubmitManager getInstance() {
        return INSTANCE;
    }

    public void beginSubmit() {
        final long lastSubmitTime = PreferenceUtils.getLong(KEY_LAST_SUBMIT_TIME, 0L);
        final List<Order> pending = new ArrayList<>();
        long newest = lastSubmitTime;
        for (Order order : McbdDB.getInstance().listOrder()) {
            long time = order.getClientCreatedTime() == null ? 0L : order.getClientCreatedTime().getTime();
            if (time > lastSubmitTime) {
                pending.add(order);
                newest = Math.max(newest, time);
            }
        }
        if (pending.isEmpty()) {
            return;
        }
        final long submittedUpTo = newest;
        new SubmitOrderRequester(pending).request(new McbdRequestCallback<Void>() {
            @Override
            public void onApiSuccess(Void data) {
                PreferenceUtils.putLong(KEY_LAST_SUBMIT_TIME, submittedUpTo);
            }

            @Override
            public void onFailLoaded(int errorCode, String message) {
            }

            @Override
            public void onNetError(String message) {
            }
        });
    }
}
