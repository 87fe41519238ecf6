/*
 * Argument key names whose values match the literal keys VipVideoFragment reads from its
 * arguments.
 */
package com.zenranix.elrozo.android.paid_vip.video_player.fragment

object VipVideoExtraKeys {
    const val ONLY_TRAFFIC_VIDEO_KEY = "__extra_key_only_traffic_video__"
    const val ONLY_TRAFFIC_RULES_KEY = "__extra_key_only_traffic_rules__"
}
