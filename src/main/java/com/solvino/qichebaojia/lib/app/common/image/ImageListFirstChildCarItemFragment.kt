/*
 * Shows a car picker built from a header row for the whole set and a sectioned list of car entries
 * grouped by ImageGroupEntity. newInstance packs the group list, total image count and selected
 * car id into the arguments; initVariables reads them back into fields, and initViews builds the
 * adapter and header from those fields. The header is marked as chosen when no positive car id is
 * selected. Clicks on the header or on a list row go to the host activity's OnSelectCarListener,
 * which onAttach stores and onDetach clears.
 */
package com.solvino.qichebaojia.lib.app.common.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.common.image.view.OnSelectCarListener
import com.solvino.qichebaojia.lib.model.entity.CarImageCountEntity
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity
import com.solvino.qichebaojia.lib.widget.pinnedheaderlistview.PinnedHeaderListView

import java.io.Serializable

class ImageListFirstChildCarItemFragment : BaseFragment() {

    /**
     * Groups indexed by section in the row click handler; when null, row clicks hand null to the
     * listener.
     */
    private var groupList: List<ImageGroupEntity>? = null
    private var totalImageCount: Int = 0
    /**
     * Defaults to -1; any value of zero or below makes the header the selected choice.
     */
    private var selectedCarId: Long = -1L

    private lateinit var multiAdapter: ImageListFirstChildCarItemAdapter
    private var onSelectCarListener: OnSelectCarListener? = null

    private lateinit var rootView: LinearLayout
    private lateinit var tvWholeCar: TextView
    private lateinit var ivWholeCheck: ImageView
    private lateinit var carListView: PinnedHeaderListView

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__image_car_list_first_item_fragment, container, false)
        rootView = view.findViewById(R.id.rootView)
        carListView = view.findViewById(R.id.car_list_view)
        carListView.setPinHeaders(false)
        multiAdapter = ImageListFirstChildCarItemAdapter(groupList, selectedCarId)
        val headerView = LayoutInflater.from(context).inflate(R.layout.mcbd__image_list_car_item_header_view, rootView, false)
        val tvCount: TextView = headerView.findViewById(R.id.tv_header_image_count)
        // The header label is the total count followed by the suffix, so 57 becomes "57图".
        tvCount.text = "${totalImageCount}图"
        tvWholeCar = headerView.findViewById(R.id.tv_whole_car)
        ivWholeCheck = headerView.findViewById(R.id.iv_whole_check)
        // A selectedCarId of -1 or 0 selects the header and shows its check mark; 0 is also what
        // getLong returns for a missing key. Any positive id leaves the header unselected with the
        // check hidden.
        if (selectedCarId <= 0) {
            tvWholeCar.isSelected = true
            ivWholeCheck.visibility = View.VISIBLE
        } else {
            tvWholeCar.isSelected = false
            ivWholeCheck.visibility = View.GONE
        }
        headerView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // A header tap sends a newly built entity with id set to -111, not an item taken
                // from groupList.
                val carEntity = CarImageCountEntity()
                carEntity.id = -111
                onSelectCarListener?.onSelectCar(carEntity)
            }
        })
        carListView.adapter = multiAdapter
        // The false argument registers the header as not selectable, so its taps are handled by
        // the header's own OnClickListener.
        carListView.addHeaderView(headerView, null, false)
        carListView.setOnItemClickListener(object : PinnedHeaderListView.OnItemClickListener() {
            override fun onItemClick(adapterView: AdapterView<*>?, view: View?, section: Int, position: Int, rawPosition: Int, id: Long) {
                // section picks the group and position picks the car within it. The safe calls
                // pass null when groupList or the group's itemList is null, but an index outside a
                // present list throws.
                onSelectCarListener?.onSelectCar(groupList?.get(section)?.itemList?.get(position))
            }

            // Header and section-title clicks are ignored here, because header taps arrive through
            // the header's own listener.
            override fun onHeaderFooterClick(adapterView: AdapterView<*>?, view: View?, rawPosition: Int, id: Long) {
            }

            override fun onSectionClick(adapterView: AdapterView<*>?, view: View?, section: Int, rawPosition: Int, id: Long) {
            }
        })
        return view
    }

    override fun initVariables(bundle: Bundle) {
        // Keys match those written by newInstance. initViews reads these fields, so this must run
        // before it.
        groupList = bundle.getSerializable(EXTRA_GROUP_CAR) as List<ImageGroupEntity>?
        totalImageCount = bundle.getInt(EXTRA_IMAGE_COUNT)
        selectedCarId = bundle.getLong(EXTRA_SELECTED_CAR_ID)
    }

    override fun initData() {
    }

    override fun getStatName(): String = "选择车型"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Unless the host activity implements OnSelectCarListener, the listener stays null and the
        // safe calls drop every click.
        if (activity is OnSelectCarListener) {
            onSelectCarListener = activity as OnSelectCarListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so that clicks after detach reach no activity and the fragment holds no
        // reference to it.
        onSelectCarListener = null
    }

    companion object {
        private val EXTRA_SELECTED_CAR_ID = "extra_selected_car_id"
        private val EXTRA_GROUP_CAR = "extra_group_car"
        private val EXTRA_IMAGE_COUNT = "extra_image_count"

        @JvmStatic
        fun newInstance(carList: List<ImageGroupEntity>?, totalImageCount: Int, selectedCarId: Long): ImageListFirstChildCarItemFragment {
            val fragment = ImageListFirstChildCarItemFragment()
            fragment.setTitle("全部车型")
            val arg: Bundle = Bundle()
            arg.putSerializable(EXTRA_GROUP_CAR, carList as Serializable?)
            arg.putInt(EXTRA_IMAGE_COUNT, totalImageCount)
            arg.putLong(EXTRA_SELECTED_CAR_ID, selectedCarId)
            fragment.arguments = arg
            return fragment
        }
    }
}
