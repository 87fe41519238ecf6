/*
 * Shows a categorised game list in a RecyclerView, mixing title rows and game tiles held as
 * ClassifyItem nodes from a GameSet. setData loads the nodes, may move recently played games
 * forward using a reordered copy, and then refreshes every row. scheduleSort repeats that reorder
 * 400 ms later on the main thread and animates it with DiffUtil. Both methods update items and
 * data together, because data is the source that each later reorder copies from. Tapping a tile
 * reports its row and column to GameClickReporter and starts the game through GameLauncher.
 */
package app.gamelist

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cmcm.cmgame.GameLauncher
import com.cmcm.cmgame.PlayRecordManager
import com.cmcm.cmgame.R
import com.cmcm.cmgame.utils.PreferencesUtils
import com.cmcm.cmgame.utils.RandomUtils
import image.ImageLoader
import report.GameClickReporter

class ClassifyAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Rows in display order. Each node's type picks its holder: 2 is a game tile, and any other
     * value is a title row.
     */
    private var items: List<ClassifyItem> = ArrayList()

    /**
     * GameSet that the current items came from. scheduleSort copies it and diffs the result
     * against items, so the two are always replaced together.
     */
    private var data: GameSet? = null

    /**
     * -1 means no override, so TitleViewHolder keeps the layout's colour. It is read only when a
     * title row binds, so changing it does not restyle rows already on screen.
     */
    private var textColor: Int = -1

    /**
     * -1 means no override. Like textColor, it takes effect only on the next bind of a title row.
     */
    private var textSize: Float = -1f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // View type 2 inflates a game tile. Every other type, including 1, gets a title row.
        return when (viewType) {
            2 -> {
                val content = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cmgame_sdk_item_game_classify_grid, parent, false)

                ItemViewHolder(content)
            }
            else -> {
                val content = LayoutInflater.from(parent.context)
                    .inflate(R.layout.cmgame_sdk_item_title_game_grid, parent, false)

                TitleViewHolder(content)
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Types other than 1 and 2 bind nothing, so the holder keeps its inflated or previous
        // content.
        when (items[position].type) {
            2 -> {
                (holder as? ItemViewHolder)?.bind(items[position], position)
            }
            1 -> {
                (holder as? TitleViewHolder)?.bind(items[position], position, textSize, textColor)
            }
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ) {
        // For a partial update only the first payload is read, and it is expected to be a Bundle.
        // An empty payload list goes to super, which does a full bind.
        if (payloads.isNotEmpty()) {
            val gameNode = items[position]
            when (gameNode.type) {
                2 -> {
                    val itemHolder = holder as? ItemViewHolder
                    val bundle = payloads[0] as Bundle
                    for (key in bundle.keySet()) {
                        when (key) {
                            "key_show_last_play_game" -> {
                                // A value of 1 marks the node as last played and any other Int
                                // clears it. Only the tip icon is refreshed, not the whole tile.
                                val isLastPlay = bundle[key] as Int
                                gameNode.isLastPlayed = isLastPlay == 1
                                itemHolder?.bindLastPlayTip(gameNode, position)
                            }
                        }
                    }
                }
            }
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }


    /**
     * Always ends in notifyDataSetChanged, so callers get a full rebind even when the reorder is
     * skipped.
     */
    fun setData(categoryData: GameSet) {
        data = categoryData
        items = categoryData.getAllNodes()
        if (categoryData.isRecentPlayEnabled()) {
            val lastPlay = PlayRecordManager.getLastPlayList()
            if (lastPlay.isNotEmpty()) {
                data?.also {
                    // The reorder runs on a copy so the GameSet passed in stays in its own order.
                    // The copy replaces data only when it yields at least one node.
                    val newData = it.copy()
                    val newNodes = newData?.reorderByPlayed(lastPlay)
                    if (newData != null && !newNodes.isNullOrEmpty()) {
                        DiffUtil.calculateDiff(
                            GameDiffCallback(
                                items,
                                newNodes
                            ), true
                        )
                        items = newNodes
                        data = newData
                    }
                }
            }
        }
        notifyDataSetChanged()
    }

    /**
     * Posts to the main looper with a 400 ms delay, so it can be called from any thread. It does
     * nothing if there is no data or no play record.
     */
    fun scheduleSort() {
        Handler(Looper.getMainLooper()).postDelayed({
            val lastPlay = PlayRecordManager.getLastPlayList()
            if (lastPlay.isNotEmpty()) {
                data?.also {
                    val newData = it.copy()
                    val newNodes = newData?.reorderByPlayed(lastPlay)
                    if (newData != null && !newNodes.isNullOrEmpty()) {
                        // detectMoves is true, so a game moving from position 8 to 0 is animated
                        // as one move rather than a removal plus an insertion.
                        DiffUtil.calculateDiff(
                            GameDiffCallback(
                                items,
                                newNodes
                            ), true
                        ).also { diff ->
                            items = newNodes
                            // items and data are swapped before dispatchUpdatesTo. The notify
                            // calls it makes let the RecyclerView query getItemCount and bind
                            // rows, and those must already see the new list.
                            data = newData
                            diff.dispatchUpdatesTo(this)
                        }
                    }
                }
            }
        }, 400)
    }

    fun setTextColor(textColor: Int) {
        this.textColor = textColor
    }

    fun setTextSize(textSize: Float) {
        this.textSize = textSize
    }

    class ItemViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon = itemView.findViewById<View>(R.id.gameIconIv) as ImageView
        private val nameView = itemView.findViewById<View>(R.id.gameNameTv) as TextView
        private val onlineNumView = itemView.findViewById<View>(R.id.onlineNumTv) as TextView
        private val tipIcon = itemView.findViewById<View>(R.id.tipsView) as ImageView

        fun bind(gameClassifyNode: ClassifyItem, adapterPosition: Int) {
            // The tip is hidden first so that a recycled holder never keeps the last-played marker
            // of a previous game.
            tipIcon.visibility = View.GONE
            when (gameClassifyNode.type) {
                // Type 0 is a placeholder tile: a stock image, no online count and no click
                // handler.
                0 -> {
                    onlineNumView.visibility = View.GONE
                    icon.setImageResource(R.drawable.cmgame_sdk_stay_tuned)
                    itemView.setOnClickListener(null)
                }
                else -> {
                    val gameInfo = gameClassifyNode.gameInfo
                    gameInfo?.also { info ->

                        ImageLoader.displayImage(icon, info.iconUrl, R.drawable.cmgame_sdk_default_loading_game)

                        nameView.text = info.name
                        // Online count: PreferencesUtils.getInt under the game id, with a
                        // RandomUtils.nextIntBetween(10_000, 20_000) default, plus
                        // RandomUtils.nextInt(50). The sum is written back, so the next bind
                        // starts from it.
                        val onlineNum = PreferencesUtils.getInt(
                            info.gameId, RandomUtils.nextIntBetween(
                                10_000, 20_000
                            )
                        ) + RandomUtils.nextInt(50)
                        PreferencesUtils.putInt(
                            info.gameId, onlineNum
                        )
                        val onlineNumFormat = onlineNumView.resources.getString(R.string.cmgame_sdk_format_online_num)
                        val onlineNumStr = String.format(onlineNumFormat, onlineNum)
                        onlineNumView.text = onlineNumStr
                        onlineNumView.visibility = View.VISIBLE


                        itemView.setOnClickListener {
                            // Uses the holder's position at click time and assumes three columns,
                            // so position 7 gives row 3, column 2. A detached holder has
                            // adapterPosition -1, which yields row 1, column 0.
                            val rowIndex = this@ItemViewHolder.adapterPosition / 3 + 1
                            val colIndex = this@ItemViewHolder.adapterPosition % 3 + 1
                            GameClickReporter()
                                .report(
                                    info.name,
                                    info.gameType,
                                    2,
                                    rowIndex.toShort(),
                                    colIndex.toShort()
                                )

                            // The click is reported even when the name is null; only the launch
                            // needs a name.
                            info.name?.let {
                                GameLauncher.launch(info)
                            }

                        }

                        // The tip appears only for real games marked as last played. The earlier
                        // GONE covers every other case.
                        if (gameClassifyNode.isLastPlayed) {
                            tipIcon.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip)
                            tipIcon.visibility = View.VISIBLE
                        }
                    }
                }
            }

        }

        /**
         * Payload path. It updates only the tip, using the same rule as bind: a game node marked
         * as last played.
         */
        fun bindLastPlayTip(gameClassifyNode: ClassifyItem, position: Int) {
            tipIcon.visibility = View.GONE
            val gameInfo = gameClassifyNode.gameInfo
            if (gameInfo != null && gameClassifyNode.isLastPlayed) {
                tipIcon.setImageResource(R.drawable.cmgame_sdk_game_last_play_tip)
                tipIcon.visibility = View.VISIBLE
            }

        }
    }

    class TitleViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val titleView = view.findViewById<View>(R.id.tvTitle) as TextView

        fun bind(gameClassifyNode: ClassifyItem, adapterPosition: Int, textSize: Float, textColor: Int) {
            if (textSize != -1f) {
                // The size is set on the Paint, so the value is taken in pixels rather than in the
                // sp units of TextView.setTextSize(float).
                titleView.paint?.textSize = textSize
            }
            if (textColor != -1) {
                titleView.setTextColor(textColor)
            }

            titleView.text = gameClassifyNode.title
        }
    }

    companion object
}
