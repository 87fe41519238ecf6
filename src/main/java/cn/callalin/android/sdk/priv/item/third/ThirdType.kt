package cn.callalin.android.sdk.priv.item.third

enum class ThirdType {
    qq, toutiao, baidu
}
