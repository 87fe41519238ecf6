package cn.callalin.android.sdk.priv.item.startup

import cn.callalin.android.sdk.priv.item.common.DisplayParam

/**
 * Small-video startup layout. It plays like the large one; only the layout differs.
 */
class StartUpSmallVideoDisplayComponent(param: DisplayParam) : StartUpLargeVideoDisplayComponent(param)
