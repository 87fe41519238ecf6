/*
 * Builds a tab's flat list of rows: title rows (type 1) and game rows (type 2), grouped by
 * category id and emitted in the order each category was first seen. loadTab must run first. It
 * indexes games by name, reads the tab config and creates the nodes. reorderByPlayed then moves
 * recently played games to the front of their goTo category and pushes overflow into a backTo
 * category. copy makes an independent instance through a Gson round trip.
 */
package app.gamelist

import android.text.TextUtils
import android.util.Log
import com.cmcm.cmgame.PlayRecord
import com.google.gson.Gson
import java.util.UUID

class GameSet {
    private var recentPlayEnabled = false
    /**
     * Game rows per category id, in insertion order; reorderByPlayed mutates these lists in place.
     */
    private val categoryNodes = mutableMapOf<String, MutableList<ClassifyItem>>()
    /**
     * Per-category maximum row count taken from maxShowNumber; it is checked only while
     * reordering.
     */
    private val categoryLimits = mutableMapOf<String, Int>()
    /**
     * At most one title row per category id.
     */
    private val titleNodes = mutableMapOf<String, ClassifyItem>()
    /**
     * Category ids without duplicates, in the order first added by either a title or a game node;
     * getAllNodes follows it.
     */
    private val categoryOrder = mutableListOf<String>()

    private var gameInfoMap = mutableMapOf<String, GameInfo>()

    // ------------------------ 获取 ------------------------

    fun isRecentPlayEnabled(): Boolean {
        return recentPlayEnabled
    }

    // ------------------------ 添加 ------------------------
    fun addCategoryNode(gameClassifyNode: ClassifyItem) {
        // An existing category just gets the node appended, and its position in categoryOrder
        // stays unchanged.
        if (categoryNodes.containsKey(gameClassifyNode.categoryId)) {
            val nodes = categoryNodes[gameClassifyNode.categoryId]
            nodes?.add(gameClassifyNode)
            nodes?.let { categoryNodes[gameClassifyNode.categoryId] = it }
        } else {
            val nodes = mutableListOf<ClassifyItem>()
            nodes.add(gameClassifyNode)
            categoryNodes[gameClassifyNode.categoryId] = nodes
            addCategoryOrder(gameClassifyNode)
        }
    }

    private fun addCategoryOrder(node: ClassifyItem) {
        if (categoryOrder.contains(node.categoryId).not()) {
            categoryOrder.add(node.categoryId)
        }
    }

    /**
     * Empty ids or absent limits are ignored, which leaves that category unlimited.
     */
    private fun putCategoryLimit(categoryId: String?, limit: Int?) {
        if (TextUtils.isEmpty(categoryId).not() &&
                limit != null) {
            categoryLimits[categoryId!!] = limit
        }
    }

    fun putTitleNode(gameClassifyNode: ClassifyItem) {
        // A repeated category id replaces the earlier title but keeps the category's original
        // position.
        if (titleNodes.containsKey(gameClassifyNode.categoryId)) {
            val item = titleNodes[gameClassifyNode.categoryId]
            item?.let { titleNodes[gameClassifyNode.categoryId] = gameClassifyNode }
        } else {
            titleNodes[gameClassifyNode.categoryId] = gameClassifyNode
            addCategoryOrder(gameClassifyNode)
        }
    }

    /**
     * 按照 category order 返回所有节点
     */
    fun getAllNodes(): List<ClassifyItem> {
        // Example: order [a, b], title A for a with games a1 and a2, and only game b1 for b, gives
        // [A, a1, a2, b1].
        val result = mutableListOf<ClassifyItem>()
        for (categoryId in categoryOrder) {
            val title = titleNodes[categoryId]
            title?.let { result.add(it) }
            val nodes = categoryNodes[categoryId]
            nodes?.let { result.addAll(it) }
        }
        return result
    }

    // ---------------- 解析配置 ----------------

    /**
     * 读取 Tab 的业务配置信息
     * @param gameInfoList 所有游戏信息
     * @param tab tab
     * @return this
     */
    fun loadTab(gameInfoList: MutableList<GameInfo>, tab: ClassifyTabInfo): GameSet? {

        // 游戏信息建立索引
        buildGameInfoMap(gameInfoList)

        // 是否启用最近常玩
        recentPlayEnabled = tab.sortLastPlay

        // 装载各个分类下的游戏信息
        val categories = tab.categories
        // With no configured categories, every game lands in a single "normal" category with no
        // title row.
        if (categories == null || categories.isEmpty()) {
            // 默认的全部游戏Tab
            for (info in gameInfoList) {
                val node = ClassifyItem().apply {
                    this.gameInfo = info
                    this.type = 2
                    this.categoryId = "normal"
                    // A random uuid gives each node its own identity for GameDiffCallback, even
                    // when two nodes share a GameInfo.
                    this.uuid = UUID.randomUUID().toString()
                }
                addCategoryNode(node)
            }
        } else {
            // 通过配置，给各个分类装载不同的游戏
            for (category in categories) {
                // The title row and the category limit are both registered only when the category
                // has a name.
                if (category.name.isNotEmpty()) {
                    val node = ClassifyItem().apply {
                        this.title = category.name
                        this.type = 1
                        this.categoryId = category.id
                        this.uuid = UUID.randomUUID().toString()
                    }
                    putTitleNode(node)
                    putCategoryLimit(category.id, category.maxShowNumber)
                }

                // Names missing from the index are skipped silently. A game listed in several
                // categories gets a separate node in each.
                category.gameNames?.forEach { gameName ->
                    val info = gameInfoMap[gameName]
                    if (info != null) {
                        val node = ClassifyItem().apply {
                            this.gameInfo = info
                            this.type = 2
                            this.goTo = category.goTo
                            this.backTo = category.backTo
                            this.categoryId = category.id
                            this.uuid = UUID.randomUUID().toString()
                        }
                        addCategoryNode(node)
                    }
                }
            }
        }
        return this
    }

    /**
     * 建立 游戏名称 为 key of Game Info 的索引
     */
    private fun buildGameInfoMap(list: MutableList<GameInfo>): Map<String, GameInfo> {
        // Rebuilt on each load; when two games share a name, the later one wins.
        gameInfoMap.clear()
        for (info in list) {
            if (!TextUtils.isEmpty(info.name)) {
                gameInfoMap[info.name!!] = info
            }
        }
        return gameInfoMap
    }

    /**
     * Returns null when the tab has recent play disabled; otherwise it returns the full reordered
     * list from getAllNodes.
     */
    fun reorderByPlayed(playGameList: List<PlayRecord>): List<ClassifyItem>? {
        if (!recentPlayEnabled) {
            logInfo("当前tab最近常玩功能未开启！")
            return null
        }

        // 需要移动的、最近常玩的节点集合
        val game_e_added = mutableListOf<ClassifyItem>()
        // Each play record scans every category. Nodes without goTo are skipped, and the others
        // get their last-played flag cleared before the match test.
        for (playRecord in playGameList) {
            for (categoryId in categoryOrder) {
                val gameClassifyNodes = categoryNodes[categoryId]
                gameClassifyNodes?.let { it ->
                    for (node in it) {
                        if (TextUtils.isEmpty(node.goTo)) {
                            logInfo("${node.gameInfo?.name} of go_to is null")
                            continue
                        }
                        node.isLastPlayed = false
                        if (node.gameInfo != null && playRecord.gameId == node.gameInfo!!.gameId) {
                            logInfo("${node.gameInfo?.name} of go_to last paly")
                            game_e_added.add(node)
                        }
                    }
                }
            }
        }

        // Matches are moved in record order, and each one is inserted at index 0. Records [X, Y]
        // that share a goTo therefore end up as Y, X at the front.
        if (game_e_added.size > 0) {
            for (node in game_e_added) {
                // The node leaves its current category before it joins goTo.
                val fromNodes = categoryNodes[node.categoryId]
                fromNodes?.let { it ->
                    logInfo("${node.gameInfo?.name} move before size is ${it.size} category:${node.categoryId}")
                    it.remove(node)
                    logInfo("${node.gameInfo?.name} move after size is ${it.size}")
                }

                val toNodes = categoryNodes[node.goTo]
                toNodes?.let { it ->
                    node.categoryId = node.goTo
                    node.isLastPlayed = true
                    logInfo("${node.gameInfo?.name} add before size is ${it.size} cayegory:${node.goTo}")
                    it.add(0, node)
                    logInfo("${node.gameInfo?.name} add after size is ${it.size}")

                    // The limit is read for the goTo category, because categoryId was just set to
                    // it. Example: with a limit of 4 and 4 rows already there, the insert makes 5
                    // and the last row is evicted.
                    val limit = categoryLimits[node.categoryId]
                    limit?.let { l ->
                        if (l < it.size) {
                            val lossNode = it.removeAt(it.size - 1)
                            // The evicted row moves to the end of its backTo category only if that
                            // category exists and is below its limit or has none; otherwise it
                            // stays out of every list.
                            if (lossNode.backTo.isNotEmpty()) {
                                val location = categoryNodes[lossNode.backTo]
                                location?.let { list ->
                                    lossNode.categoryId = lossNode.backTo
                                    val limit = categoryLimits[lossNode.backTo]
                                    if (limit == null) {
                                        lossNode.categoryId = lossNode.backTo
                                        list.add(lossNode)
                                    } else {
                                        if (list.size < limit) {
                                            lossNode.categoryId = lossNode.backTo
                                            list.add(lossNode)
                                        } else {
                                            logInfo("${lossNode.gameInfo!!.name} will loss")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        return getAllNodes()
    }

    /**
     * Gson rebuilds the private maps, the lists, every node and every GameInfo, so reordering the
     * copy leaves this instance unchanged.
     */
    fun copy(): GameSet? {
        val gson = Gson()
        return gson.fromJson(gson.toJson(this), GameSetTypeToken().type)
    }

    private fun logInfo(s: String) {
        Log.i("SupperGameSet", s)
    }
}
