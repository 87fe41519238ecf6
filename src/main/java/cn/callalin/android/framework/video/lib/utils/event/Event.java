package cn.callalin.android.framework.video.lib.utils.event;

import java.io.Serializable;

/**
 * 经 EventBus 在进程内广播的事件; 子类以类名区分
 */
public abstract class Event implements Serializable {
}
