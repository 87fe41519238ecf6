/*
 * Names the permission strings the app queries. allTypes serves as both the default and the VIP
 * list, and filters which updates PermissionManager broadcasts.
 */
package com.zenranix.elrozo.android.permission

class PermissionTypes {
    companion object {
        var mskcType: String = "mskc"
        var yctglType: String = "yctgl"
        var ntzbgkType: String = "ntzbgk"
        var kqtjType: String = "kqtj"
        var yctjType: String = "yctj"
        //去除广告
        var antiAdType: String = "antiAd"
        //解锁视频
        var videoType: String = "video"

        var ke2ke3VideoType :String = "ke2ke3Video"

        /**
         * Built from the values held at initialization, so later reassigning a type variable
         * leaves the list unchanged. Both getters return this same mutable list.
         */
        val allTypes: MutableList<String> = mutableListOf(mskcType, yctglType, ntzbgkType, kqtjType, yctjType, antiAdType, videoType,ke2ke3VideoType)

        fun getDefaultTypes(): List<String> = allTypes

        fun getVipPermissions(): List<String> = allTypes

        /** The permission that removes adverts. */
        fun getDefault(): String = antiAdType

        fun getPlayPermission(): String = videoType
    }
}
