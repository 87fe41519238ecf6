/*
 * A view model holding a list of Video entries, tagged with the USER_TAB_VIDEO item type.
 */
package cn.callalin.android.saturn.core.user.mvp.viewmodel

import cn.callalin.android.framework.video.lib.common.model.entity.Video
import cn.callalin.android.saturn.sdk.model.TopicItemViewModel

class UserVideoItemViewModel(val itemList: List<Video>) : TopicItemViewModel(TopicItemViewModel.TopicItemType.USER_TAB_VIDEO)
