/*
 * Serializable order record with a number, content and a nullable paid flag.
 */
package com.zenranix.elrozo.android.paid_video.model

import java.io.Serializable

class VideoOrderInfo : Serializable{
    var orderNumber: String? = ""
    var content: String? = ""
    var paid: Boolean? = false
}
