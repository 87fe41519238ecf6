package app.listener2;

import java.util.ArrayList;
import java.util.List;

public class ListenerSet<L> {

    protected final List<L> listeners = new ArrayList<>();

    public synchronized void addListener(L listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(L listener) {
        listeners.remove(listener);
    }
}
