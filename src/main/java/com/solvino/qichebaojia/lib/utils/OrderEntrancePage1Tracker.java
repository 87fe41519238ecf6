/*
 * Tracks entrance pages in two ordered maps keyed by a long id. getLatest returns the most
 * recently added page of the first map, falls back to the second, and then to
 * ENTRANCE_PAGE_1_UNKNOWN. Pushes and pops are paired by id.
 */
package com.solvino.qichebaojia.lib.utils;

import android.support.v4.util.LongSparseArray;

import com.solvino.qichebaojia.lib.entrancepage.EntrancePage;
import com.solvino.qichebaojia.lib.entrancepage.EntrancePageBase;
import com.solvino.qichebaojia.lib.userbehavior.UserBehaviorStatProviderA;

import java.util.ArrayList;
import java.util.List;

/**
 * 这个是专供跟踪找车订单流程入口相关Page1类型的栈。
 */
public class OrderEntrancePage1Tracker {
    /**
     * Each stack is a LongSparseArray for lookup plus a key list; the list records push order,
     * which the key-sorted sparse array does not keep.
     */
    private LongSparseArray<EntrancePageBase> pageStack1;
    private List<Long> stack1Keys;
    private LongSparseArray<EntrancePageBase> pageStack2;
    private List<Long> stack2Keys;

    private OrderEntrancePage1Tracker() {
        pageStack1 = new LongSparseArray<>();
        stack1Keys = new ArrayList<>();
        pageStack2 = new LongSparseArray<>();
        stack2Keys = new ArrayList<>();
    }

    /**
     * The holder class delays creating the instance until getInstance is first called.
     */
    private static class InstanceHolder {
        private static OrderEntrancePage1Tracker INSTANCE = new OrderEntrancePage1Tracker();
    }

    public static OrderEntrancePage1Tracker getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * 特殊的push Page
     */
    public void pushPageToStack1(UserBehaviorStatProviderA provider, EntrancePage.First firstPageType) {
        if (provider != null) {
            // The provider's hashCode serves as the id, so popping needs that same value.
            pushPageToStack1(provider.hashCode(), firstPageType);
        }
    }

    public void pushPageToStack1(long target, EntrancePage.First targetPage1) {
        pushPageToStack1(target, targetPage1.entrancePage);
    }

    public void pushPageToStack1(long target, EntrancePageBase targetPage) {
        // Pushing an id that is already present replaces its page but keeps its original place in
        // the order.
        if (!stack1Keys.contains(target)){
            stack1Keys.add(target);
        }
        pageStack1.put(target, targetPage);
    }

    public void popPageFromStack1(long entrancePageId) {
        // The long is boxed, so List.remove(Object) removes the id by value rather than by index.
        stack1Keys.remove(entrancePageId);
        pageStack1.remove(entrancePageId);
    }

    public void pushPageToStack2(long target, EntrancePageBase targetPage) {
        if (!stack2Keys.contains(target)){
            stack2Keys.add(target);
        }
        pageStack2.put(target, targetPage);
    }

    public void popPageFromStack2(long entrancePageId) {
        stack2Keys.remove(entrancePageId);
        pageStack2.remove(entrancePageId);
    }

    public EntrancePageBase getLatest() {
        if (pageStack1.size() > 0 && stack1Keys.size() > 0) {
            long key = stack1Keys.get(stack1Keys.size() - 1);
            return pageStack1.get(key);
        }
        if (pageStack2.size() > 0 && stack2Keys.size() > 0) {
            long key = stack2Keys.get(stack2Keys.size() - 1);
            return pageStack2.get(key);
        }
        return EntrancePageBase.ENTRANCE_PAGE_1_UNKNOWN;
    }
}
