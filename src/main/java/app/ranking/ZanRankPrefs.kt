/*
 * Stores, for each logged-in user, a comma-separated list of ids that user has liked on the
 * ranking, plus the ranking date that resets that list. Every list read or write goes through
 * buildUserKey, which joins the user's id with the current solraTix and kemu style values, so each
 * combination keeps its own list. With no current user, reads give an empty list and writes are
 * skipped. saveZanRankDate clears the list when a new ranking date arrives. The two format helpers
 * turn seconds and like counts into display text.
 */
package app.ranking

import cn.callalin.android.account.AccountManager
import cn.callalin.android.account.data.AuthUser
import cn.callalin.android.core.utils.PreferenceUtils2
import cn.callalin.android.core.utils.StringUtils
import prefs.SolraTixManager
import prefs.KemuStyleManager

/**
 * 读写点赞用户
 */
object ZanRankPrefs {
    private val SHARE_NAME = "__elrozo_rank_zan__"
    private val ZAN_USER_KEY = "__elrozo_zan_user_key__"

    /**
     * 点赞，取消点赞 最大个数
     */
    private val MAX_ZAN_USERS = 100

    private val ZAN_RANK_DATE_KEY = "__elrozo_zan_rank_date_key__"


    /**
     * For example, 125 seconds gives "2分5秒", while 45 gives "45秒".
     */
    fun formatDuration(totalSeconds: Long): String {
        return if (totalSeconds >= 60) {
            val mins = totalSeconds / 60
            val seconds = totalSeconds % 60
            "$mins" + "分" + "$seconds" + "秒"
        } else {
            totalSeconds.toString() + "秒"
        }
    }

    fun formatZanCount(count: Int): String {
        return when {
            count < 0 -> "0"
            count > 99 -> "99+"
            else -> count.toString()
        }
    }

    /**
     * 添加点赞用户
     */
    fun addZanUser(callalinId: String) {
        val accountManager = AccountManager.getInstance()
        val authUser = accountManager.currentUser
        if (authUser != null) {
            val callalinIds = getZanUserIds()
            var newStringId: String? = null
            if (StringUtils.isEmpty(callalinIds)) {
                newStringId = callalinId
            } else {
                val uids = callalinIds.split(",") // 分离用户ID
                // The size check runs before appending, so a stored list of 100 ids grows to 101;
                // the next add finds 101 entries and restarts the list with only the new id.
                // Adding does not check whether the id is already present.
                if (uids.size <= MAX_ZAN_USERS) {
                    newStringId = callalinIds + "," + callalinId
                } else {  //达到最大保存个数
                    newStringId = callalinId
                }
            }
            PreferenceUtils2.putString(SHARE_NAME, buildUserKey(authUser), newStringId)
        }
    }

    /**
     * 移除点赞用户
     */
    fun removeZanUser(callalinId: String?) {
        if (!StringUtils.isEmpty(callalinId)) {
            val callalinIds = getZanUserIds()
            if (!StringUtils.isEmpty(callalinIds)) {
                val uids = callalinIds.split(",").toMutableList() // 分离用户ID
                // Removes only the first matching entry, so an id that was added twice stays
                // listed once.
                uids.remove(callalinId)
                val authUser = AccountManager.getInstance().currentUser
                if (authUser != null) {
                    PreferenceUtils2.putString(SHARE_NAME, buildUserKey(authUser), uids.joinToString(","))
                }
            }
        }
    }


    /**
     * 检测是否有点赞
     */
    fun hasZanUser(userId: String?): Boolean {
        var hasZanUser = false
        val callalinIds = getZanUserIds()
        if (!StringUtils.isEmpty(callalinIds)) {
            val uids = callalinIds.split(",") // 分离用户ID
            hasZanUser = uids.contains(userId)
        }
        return hasZanUser
    }

    /**
     * 获取点赞的用户id集合，英文逗号分割
     */
    private fun getZanUserIds(): String {
        var callalinIds = ""
        val accountManager = AccountManager.getInstance()
        val currentUser = accountManager.currentUser
        if (currentUser != null) {
            callalinIds = PreferenceUtils2.getString(SHARE_NAME, buildUserKey(currentUser), "")
        }
        return callalinIds
    }


    /**
     * 清楚点赞用户
     */
    fun clearZanUsers() {
        val authUser = AccountManager.getInstance().currentUser
        if (authUser != null) {
            PreferenceUtils2.putString(SHARE_NAME, buildUserKey(authUser), "")
        }
    }

    private fun buildUserKey(authUser: AuthUser): String {
        val callalinUserId = authUser.callalinId
        return ZAN_USER_KEY + callalinUserId + "_" + SolraTixManager.getInstance().solraTix.solraTix + "_" + KemuStyleManager.getInstance().getSafeKemuStyle().getKemuStyle()
    }

    /**
     * 点赞记录的日期，与上次的值比较，如果不同，点赞人信息清空
     */
    fun saveZanRankDate(date: String?) {
        // The date key is shared rather than per user, and any first non-empty date differs from
        // the stored empty default, so the first call also clears the current user's list.
        if (date != null && "" != date) {
            val lastDate = getZanRankDate()
            if (date != lastDate) {
                clearZanUsers()
            }
            PreferenceUtils2.putString(SHARE_NAME, ZAN_RANK_DATE_KEY, date)
        }
    }

    private fun getZanRankDate(): String {
        return PreferenceUtils2.getString(SHARE_NAME, ZAN_RANK_DATE_KEY, "")
    }
}
