/*
 * Ad delay settings read by Gson; keys absent from the JSON keep the defaults 2 and 1.
 */
package app.gamelist

import com.google.gson.annotations.SerializedName

data class H5GameADConfig(@SerializedName("firstinteractiondelay") var firstinteractiondelay: Int = 2,
                          @SerializedName("dailydelay") var dailydelay: Int = 1)
