package cn.callalin.android.qichetoutiao.lib.bulletin;

import java.io.Serializable;

/**
 * The answer of the bulletin topic list's latest-publish-time request.
 */
public class NewMessageEntity implements Serializable {
}
