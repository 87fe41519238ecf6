/*
 * Callbacks for events: one takes a list of event classes, another one event.
 */
package cn.callalin.android.framework.video.lib.utils.event;

import java.util.List;

public interface EventListener {

    public void onPrepareEvents(List<Class<? extends Event>> eventList);

    public <E extends Event> void onEvent(E event);

}
