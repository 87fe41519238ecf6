package cn.callalin.android.sdk.priv.logic.stat.web.download

interface PackageNameResolver {
    fun resolvePackageName(filePath: String): String?
}
