/*
 * Reads the remote config flag for the incentive video, returning false when it is not set.
 */
@file:JvmName("IncentiveVideoKt")

package app.exam.share

import cn.callalin.android.core.config.RemoteConfig

fun isIncentiveVideoEnabled(): Boolean = RemoteConfig.getInstance().getBoolean("jk-Incentive-video", false)
