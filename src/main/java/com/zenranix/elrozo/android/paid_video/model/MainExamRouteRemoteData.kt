/*
 * Serializable holder for two nullable strings: a cover image and an action URL.
 */
package com.zenranix.elrozo.android.paid_video.model

import java.io.Serializable

class MainExamRouteRemoteData : Serializable {
    var coverImage: String? = ""
    var actionUrl: String? = ""
}
