package cn.callalin.android.sdk.priv.item.adview

enum class AdDataState {
    NOT_LOADED, LOADING, LOAD_SUC, LOAD_FAIL
}
