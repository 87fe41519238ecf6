/*
 * A serializable holder for a database download's dbMd5, size, URL and version, all nullable and
 * defaulted.
 */
package com.zenranix.elrozo.android.db.download.data

import java.io.Serializable

data class DBDownloadInfo(var dbMd5:String? = "",
                          var dbSize:Long? = 0,
                          var dbUrl:String? = "",
                          var version:Long? = 0)
    : Serializable
