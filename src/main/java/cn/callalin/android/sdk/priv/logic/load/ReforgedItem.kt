/*
 * Pairs a processed AdItem with its ReforgeType, which defaults to IGNORE.
 */
package cn.callalin.android.sdk.priv.logic.load

import cn.callalin.android.sdk.advert.bean.AdItem
import cn.callalin.android.sdk.priv.logic.common.ReforgeType

class ReforgedItem(val adItem: AdItem, val type: ReforgeType = ReforgeType.IGNORE)
