package cn.callalin.android.sdk.priv.item.adview

enum class AdLifeState {
    INITIAL, LIVING, PAUSED, DESTROYED
}
