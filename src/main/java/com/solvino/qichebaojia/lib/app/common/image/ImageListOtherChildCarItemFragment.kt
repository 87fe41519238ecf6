/*
 * Shows the cars of a single ImageGroupEntity as a flat list and reports the tapped car to the
 * host activity. newInstance stores the group and the selected car id as arguments and titles the
 * fragment with the group name. initVariables reads them back, and initViews builds an
 * ImageListOtherChildItemAdapter from the group's itemList, passing this fragment as its stat
 * provider. The listener is held only between onAttach and onDetach.
 */
package com.solvino.qichebaojia.lib.app.common.image

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ListView

import com.solvino.qichebaojia.lib.R
import com.solvino.qichebaojia.lib.app.base.BaseFragment
import com.solvino.qichebaojia.lib.app.common.image.view.OnSelectCarListener
import com.solvino.qichebaojia.lib.model.entity.ImageGroupEntity

import java.io.Serializable

class ImageListOtherChildCarItemFragment : BaseFragment() {

    private var groupEntity: ImageGroupEntity? = null
    private var selectedCarId: Long = -1L

    private lateinit var carListView: ListView

    private var onSelectCarListener: OnSelectCarListener? = null

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.mcbd__image_car_list_other_item_fragment, container, false)
        carListView = view.findViewById(R.id.car_list_view)
        // The adapter receives selectedCarId so it can mark the row whose id matches.
        var adapter = ImageListOtherChildItemAdapter(this, context, groupEntity?.itemList, selectedCarId)
        carListView.adapter = adapter
        carListView.setOnItemClickListener(object : AdapterView.OnItemClickListener {
            override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // No header views are added, so position indexes itemList directly. A null group
                // or itemList sends null to the listener.
                onSelectCarListener?.onSelectCar(groupEntity?.itemList?.get(position))
            }
        })
        return view
    }

    override fun initVariables(bundle: Bundle) {
        // Both keys must match newInstance, because initViews depends on these fields being set.
        groupEntity = bundle.getSerializable(EXTRA_GROUP_ENTITY) as ImageGroupEntity?
        selectedCarId = bundle.getLong(EXTRA_SELECTED_CAR_ID)
    }

    override fun initData() {
    }

    override fun getStatName(): String = "选择车型"

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Clicks do nothing unless the host activity implements OnSelectCarListener.
        if (activity is OnSelectCarListener) {
            onSelectCarListener = activity as OnSelectCarListener
        }
    }

    override fun onDetach() {
        super.onDetach()
        onSelectCarListener = null
    }

    companion object {
        private val EXTRA_GROUP_ENTITY = "extra_group_entity"
        private val EXTRA_SELECTED_CAR_ID = "extra_selected_car_id"

        @JvmStatic
        fun newInstance(groupEntity: ImageGroupEntity, selectedCarId: Long): ImageListOtherChildCarItemFragment {
            val fragment = ImageListOtherChildCarItemFragment()
            // groupEntity must be non-null and must implement Serializable, or the cast fails.
            fragment.setTitle(groupEntity.groupName)
            val arg: Bundle = Bundle()
            arg.putSerializable(EXTRA_GROUP_ENTITY, groupEntity as Serializable)
            arg.putLong(EXTRA_SELECTED_CAR_ID, selectedCarId)
            fragment.arguments = arg
            return fragment
        }
    }
}
