package com.zenranix.elrozo.android.main.model

import cn.callalin.android.ui.framework.mvp.BaseModel

class MiriNexStackAvatarViewModel(var itemList: List<AvatarItem>? = null) : BaseModel {

    class AvatarItem(var avatarUrl: String? = null) : BaseModel
}
