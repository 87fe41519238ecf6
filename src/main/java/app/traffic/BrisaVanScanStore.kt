/*
 * Records which icons inside a traffic icon group have been scanned, and the last viewed index for
 * each group, in preferences keyed by group id and the kemu style used for the database.
 * markGroupScanned keeps a comma-separated id list and appends an id only when it is not yet
 * present. It then broadcasts the group id so listeners can refresh their counts.
 */
package app.traffic

import android.content.Intent
import cn.callalin.android.core.config.CallalinConfig
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import prefs.KemuStyleManager

private const val SHARE_NAME = "traffic_icon_share_name"
private const val KEY_TRAFFIC_ICON_GROUP = "key_traffic_icon_group_"
private const val LAST_INDEX = "key_traffic_icon_last_index_"

const val ACTION_TRAFFIC_ICON_SCANNED = "__action_traffic_icon_scanned__"
const val EXTRA_TRAFFIC_ICON_GROUP_ID = "__extra_traffic_icon_group_id__"

fun markGroupScanned(groupId: Long, insideIconId: Long) {
    val insideIds = PreferenceUtils2.getString(SHARE_NAME, buildGroupKey(groupId), "")
    var newStringId = ""
    if (StringUtils.isNotEmpty(insideIds)) {
        val existing = insideIds.split(",").firstOrNull { it == insideIconId.toString() }
        if (existing == null) {
            newStringId = insideIds + "," + insideIconId
        }
    } else {
        newStringId = insideIconId.toString()
    }
    // newStringId stays empty when the id was already listed, so a repeated scan neither writes
    // nor broadcasts.
    if (!StringUtils.isEmpty(newStringId)) {
        PreferenceUtils2.putString(SHARE_NAME, buildGroupKey(groupId), newStringId)

        val intent = Intent(ACTION_TRAFFIC_ICON_SCANNED)
        intent.putExtra(EXTRA_TRAFFIC_ICON_GROUP_ID, groupId)
        CallalinConfig.getContext().sendBroadcast(intent)
    }
}

fun getScannedCount(groupId: Long): Int {
    var count = 0
    val insideIds = PreferenceUtils2.getString(SHARE_NAME, buildGroupKey(groupId), "")
    if (!StringUtils.isEmpty(insideIds)) {
        // distinct() ignores repeated ids, so "3,7,3" counts as 2.
        count = insideIds.split(",").distinct().size
    }
    return count
}

private fun buildGroupKey(groupId: Long): String {
    return KEY_TRAFFIC_ICON_GROUP + groupId + "_" + KemuStyleManager.getInstance().kemuStyleForDB.kemuStyle
}

fun setLastIndex(groupId: Long, lastIndex: Int) {
    PreferenceUtils2.putInt(SHARE_NAME, buildLastIndexKey(groupId), lastIndex)
}

fun getLastIndex(groupId: Long): Int {
    // Returns 0 when no index was saved for this group and kemu style.
    return PreferenceUtils2.getInt(SHARE_NAME, buildLastIndexKey(groupId), 0)
}

private fun buildLastIndexKey(groupId: Long): String {
    return LAST_INDEX + groupId + "_" + KemuStyleManager.getInstance().kemuStyleForDB.kemuStyle
}
