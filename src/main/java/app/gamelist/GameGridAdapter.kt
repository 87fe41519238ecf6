/*
 * Shows a flat grid of GameInfo tiles. setGames replaces the list and rebinds every row. Each bind
 * fills in the icon, the name and an online count, then sets a click handler that reports the
 * tile's row and column and launches the game. Type 0 entries show a stay-tuned placeholder that
 * ignores taps.
 */
package app.gamelist

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.cmcm.cmgame.GameLauncher
import com.cmcm.cmgame.R
import com.cmcm.cmgame.utils.PreferencesUtils
import com.cmcm.cmgame.utils.RandomUtils
import image.ImageLoader
import report.GameClickReporter

class GameGridAdapter : RecyclerView.Adapter<GameGridAdapter.GameViewHolder>() {

    /**
     * Owned list. setGames copies entries in, so later changes to the caller's list are not seen
     * until setGames runs again.
     */
    private val games: MutableList<GameInfo> = ArrayList()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GameViewHolder {
        val itemView =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.cmgame_sdk_item_game_grid, parent, false)

        return GameViewHolder(itemView)
    }

    override fun getItemCount(): Int {
        return games.size
    }

    override fun onBindViewHolder(holder: GameViewHolder, position: Int) {
        holder.bind(games[position], position)
    }

    fun setGames(gameList: List<GameInfo>) {
        games.clear()
        games.addAll(gameList)

        notifyDataSetChanged()
    }

    class GameViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val icon = itemView.findViewById<View>(R.id.gameIconIv) as ImageView
        private val gameNameTv = itemView.findViewById<View>(R.id.gameNameTv) as TextView
        private val onlineNumTv = itemView.findViewById<View>(R.id.onlineNumTv) as TextView

        fun bind(gameInfo: GameInfo, adapterPosition: Int) {
            // Both branches set or clear the click listener, so a recycled placeholder never keeps
            // a previous game's handler.
            when (gameInfo.type) {
                0 -> {
                    onlineNumTv.visibility = View.GONE
                    gameNameTv.text = gameInfo.name
                    icon.setImageResource(R.drawable.cmgame_sdk_stay_tuned)
                    itemView.setOnClickListener(null)
                }

                else -> {
                    ImageLoader.displayImage(icon, gameInfo.iconUrl, R.drawable.cmgame_sdk_default_loading_game)

                    gameNameTv.text = gameInfo.name
                    // Same scheme as ClassifyAdapter: the stored value per game id with a random
                    // 10,000–20,000 default, plus RandomUtils.nextInt(50), saved back on every
                    // bind.
                    val onlineNum = PreferencesUtils.getInt(
                        gameInfo.gameId, RandomUtils.nextIntBetween(
                            10_000, 20_000
                        )
                    ) + RandomUtils.nextInt(50)
                    PreferencesUtils.putInt(
                        gameInfo.gameId, onlineNum
                    )
                    val onlineNumFormat = onlineNumTv.resources.getString(R.string.cmgame_sdk_format_online_num)
                    val onlineNumStr = String.format(onlineNumFormat, onlineNum)
                    onlineNumTv.text = onlineNumStr
                    onlineNumTv.visibility = View.VISIBLE
                    itemView.setOnClickListener {
                        // Row and column come from the position passed to bind, assuming three
                        // columns, so position 4 gives row 2, column 2.
                        val rowIndex = adapterPosition / 3 + 1
                        val colIndex = adapterPosition % 3 + 1
                        GameClickReporter()
                            .report(
                                gameInfo.name,
                                gameInfo.gameType,
                                2,
                                rowIndex.toShort(),
                                colIndex.toShort()
                            )
                        // The report is always sent; the launch needs a non-null name.
                        gameInfo.name?.let {
                            GameLauncher.launch(gameInfo)
                        }
                    }
                }
            }
        }
    }
}
