/*
 * Fragment hosting a GameInfoClassifyView for one tab, configured from two JSON strings.
 * newInstance stores the strings as arguments and onCreate reads them back. onViewCreated parses
 * them with Gson and hands the style settings, then the tab data, to the view.
 */
package app.gamelist

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.cmcm.cmgame.GameInfoClassifyView
import com.cmcm.cmgame.R
import com.google.gson.Gson

class ClassifyTabFragment : Fragment() {

    private var gameListJson: String? = null
    private var uiSettingJson: String? = null
    private var classifyView: GameInfoClassifyView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read here, before onViewCreated parses them. Without arguments both
        // strings stay null.
        arguments?.let {
            gameListJson = it.getString("gameList")
            uiSettingJson = it.getString("uiSetting")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_game_classify_tab, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Safe cast: if the layout lacks this view, both setters below are skipped.
        classifyView = view.findViewById<View>(R.id.gameInfoClassifyView) as? GameInfoClassifyView
        // Gson returns null for null JSON input, so a missing argument passes null to the view.
        val categoryInfo = Gson().fromJson(gameListJson, ClassifyTabInfo::class.java)
        val uiInfo = Gson().fromJson(uiSettingJson, TabStyleConfig::class.java)
        classifyView?.setGameUISettingInfo(uiInfo)
        classifyView?.setTabInfo(categoryInfo)
    }

    companion object {
        @JvmStatic
        fun newInstance(dataParam: String, uiParam: String) =
            ClassifyTabFragment().apply {
                arguments = Bundle().apply {
                    putString("gameList", dataParam)
                    putString("uiSetting", uiParam)
                }
            }
    }
}
