/*
 * Shows one CarImage per RecyclerView row in a multitype list. onCreateViewHolder inflates the
 * image row into an ImageViewHolder. onBindViewHolder casts the generic holder and item back to
 * their concrete types, loads the item's big image with a placeholder, and sets a click that
 * reports the item to the optional listener.
 */
package cn.callalin.drunkremind.android.lib.detail.viewbinder

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import cn.callalin.drunkremind.android.lib.R
import cn.callalin.drunkremind.android.model.CarImage

import image.ImageLoader

import me.drakeet.multitype.ItemViewBinder

class CarImageViewBinder @JvmOverloads constructor(
    private val listener: OnImageClickListener? = null
) : ItemViewBinder<Any, RecyclerView.ViewHolder>() {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, t: Any) {
        // Both casts require the item to be a CarImage and the holder to come from
        // createViewHolder; any other type throws ClassCastException.
        bindImage(viewHolder as ImageViewHolder, t as CarImage)
    }

    override fun onCreateViewHolder(inflater: LayoutInflater, group: ViewGroup): RecyclerView.ViewHolder {
        return createViewHolder(inflater, group)
    }

    protected fun bindImage(holder: ImageViewHolder, item: CarImage) {
        ImageLoader.displayImage(holder.ivImage, item.big, R.drawable.optimus__placeholder)
        // The listener is read on each click, so with no listener a tap does nothing.
        holder.ivImage.setOnClickListener { listener?.onImageClick(item) }
    }

    protected fun createViewHolder(inflater: LayoutInflater, parent: ViewGroup): ImageViewHolder {
        val view = inflater.inflate(R.layout.optimus__buy_car_detail_image_item, parent, false)
        return ImageViewHolder(view)
    }

    class ImageViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val ivImage: ImageView = itemView.findViewById(R.id.iv_buy_car_detail_image)
    }

    interface OnImageClickListener {
        fun onImageClick(image: CarImage)
    }
}
