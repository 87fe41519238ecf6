/*
 * A process-wide registry of PanelListener objects held through weak references, so registering
 * does not keep a listener reachable. Each notify method walks the set under the instance lock,
 * drops entries whose listener has been collected, and calls one callback on the rest. The method
 * names map to callbacks as follows: notifyPageChanged calls onShowAnswer, notifyDataChanged calls
 * onHideAnswer, notifyStateChanged calls onNext, and notifyRefresh calls onPrevious.
 */
package com.zenranix.elrozo.android.practice_refactor.manager;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import practice.callback.PanelListener;

public class PracticeListenerHub {
    private static PracticeListenerHub INSTANCE = new PracticeListenerHub();

    /**
     * Each add wraps the listener in a new WeakReference, and WeakReference compares by identity.
     * Adding the same listener twice therefore stores two entries, and it is called twice per
     * event.
     */
    private Set<WeakReference<PanelListener>> listeners;

    private PracticeListenerHub() {
        listeners = new HashSet<>();
    }

    public static PracticeListenerHub getInstance() {
        return INSTANCE;
    }

    public void addListener(PanelListener listener) {
        synchronized (this) {
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * Removes every entry that points at this exact listener, and purges cleared entries along the
     * way.
     */
    public void removeListener(PanelListener listener) {
        synchronized (this) {
            Iterator<WeakReference<PanelListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                PanelListener item = iterator.next().get();
                if (item == null || item == listener) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Callbacks run while the lock is held, in the HashSet's unspecified order. A callback must
     * not call addListener or removeListener on this hub. The lock is reentrant, so such a call
     * changes the set mid-iteration, and the iterator can then throw
     * ConcurrentModificationException.
     */
    public void notifyPageChanged() {
        synchronized (this) {
            Iterator<WeakReference<PanelListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PanelListener> ref = iterator.next();
                PanelListener listener = ref.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onShowAnswer();
                }
            }
        }
    }

    public void notifyDataChanged() {
        synchronized (this) {
            Iterator<WeakReference<PanelListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PanelListener> ref = iterator.next();
                PanelListener listener = ref.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onHideAnswer();
                }
            }
        }
    }

    public void notifyStateChanged() {
        synchronized (this) {
            Iterator<WeakReference<PanelListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PanelListener> ref = iterator.next();
                PanelListener listener = ref.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onNext();
                }
            }
        }
    }

    public void notifyRefresh() {
        synchronized (this) {
            Iterator<WeakReference<PanelListener>> iterator = listeners.iterator();
            while (iterator.hasNext()) {
                WeakReference<PanelListener> ref = iterator.next();
                PanelListener listener = ref.get();
                if (listener == null) {
                    iterator.remove();
                } else {
                    listener.onPrevious();
                }
            }
        }
    }
}
