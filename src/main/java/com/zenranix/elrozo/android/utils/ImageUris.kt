package com.zenranix.elrozo.android.utils

import android.net.Uri

object ImageUris {
    @JvmStatic
    fun getImageAssetUri(imagePath: String): Uri {
        return Uri.parse("file:///android_asset/image/$imagePath.png")
    }
}
