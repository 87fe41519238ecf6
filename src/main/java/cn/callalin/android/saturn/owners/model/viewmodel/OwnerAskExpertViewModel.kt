/*
 * Topic list item fixed to the ASK_EXPERT type, carrying the given UserSimpleJsonData list as is.
 */
package cn.callalin.android.saturn.owners.model.viewmodel

import cn.callalin.android.saturn.sdk.model.TopicItemViewModel
import cn.callalin.android.saturn.sdk.model.UserSimpleJsonData

class OwnerAskExpertViewModel(val dataList: List<UserSimpleJsonData>) :
        TopicItemViewModel(TopicItemViewModel.TopicItemType.ASK_EXPERT)
