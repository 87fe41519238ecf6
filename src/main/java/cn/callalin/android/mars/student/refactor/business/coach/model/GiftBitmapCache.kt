/*
 * Decodes gift drawables into Bitmaps and keeps them in an in-memory map keyed by gift name, so
 * each key is decoded at most once until release clears the map. getBitmap matches the key against
 * CoachGiftModel and falls back to a shared default image for unknown names. It returns null when
 * the context or the key is null.
 */
package cn.callalin.android.mars.student.refactor.business.coach.model

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import jiakaokeyi.app.good.R

class GiftBitmapCache{
    private val defaultKey = "default_key"
    private val defaultRes = R.drawable.elrozo_coach_gift_zan
    private val map: MutableMap<String, Bitmap> = HashMap()
    private val giftModels = CoachGiftModel.values()

    fun getBitmap(key: String?, context: Context?): Bitmap? {
        var giftModel: CoachGiftModel? = null
        if(context != null && key != null) {
            for (model in giftModels) {
                if (model.giftName == key) {
                    giftModel = model
                    break
                }
            }
            if (giftModel != null) {
                loadBitmap(key, giftModel?.giftRes!!, context)?.let { return it }
            }
            // Every unmatched key reads and writes the single defaultKey entry, so the default
            // image is decoded only once.
            return loadBitmap(defaultKey, defaultRes, context)
        }
        return null
    }
    private fun loadBitmap(key: String, resId: Int, context: Context): Bitmap? {
        return if(map.containsKey(key)){
            map.get(key)
        }else{
            val bitmap = BitmapFactory.decodeResource(context?.resources, resId)
            map[key] = bitmap
            bitmap
        }
    }

    /**
     * After clearing, the next getBitmap call for any key decodes its resource again.
     */
    fun release(){
        map?.clear()
    }

}
