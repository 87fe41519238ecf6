/*
 * DiffUtil callback for two ClassifyItem lists. Rows match by uuid, and their contents are
 * compared only on isLastPlayed. A changed row gets a Bundle payload describing its new flag. A
 * null list counts as empty.
 */
package app.gamelist

import android.os.Bundle
import android.support.v7.util.DiffUtil

class GameDiffCallback(
        private val oldDatas: List<ClassifyItem>?,
        private val newDatas: List<ClassifyItem>?
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int {
        return oldDatas?.size ?: 0
    }

    override fun getNewListSize(): Int {
        return newDatas?.size ?: 0
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // The non-null assertions hold because DiffUtil only passes positions below the reported
        // sizes, and a null list reports size 0.
        return oldDatas!![oldItemPosition].uuid == newDatas!![newItemPosition].uuid
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Only the last-played flag counts, so other field changes on a matching row raise no
        // update.
        return oldDatas!![oldItemPosition].isLastPlayed == newDatas!![newItemPosition].isLastPlayed
    }

    /**
     * The payload key is 1 when the new row is last-played and -1 otherwise, letting the bound
     * view toggle just that marker.
     */
    override fun getChangePayload(oldItemPosition: Int, newItemPosition: Int): Any? {
        val genre = newDatas!![newItemPosition]
        var payloadBundle = Bundle()
        if (genre.isLastPlayed) {
            payloadBundle.putInt("key_show_last_play_game", 1)
        } else {
            payloadBundle.putInt("key_show_last_play_game", -1)
        }
        return payloadBundle
    }

    companion object
}
