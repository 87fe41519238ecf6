/*
 * Holds the target mini program id and its page path, with and without the selected=true query.
 */
package com.zenranix.elrozo.android.practice_refactor.manager

/**
 * 微信小程序跳转对应账号
 */
object MiniProgramConstants {

    const val MINI_PROGRAM_ID = "YOUR_MINI_PROGRAM_ID" // 目标小程序原始ID

    const val INDEX_PATH = "/pages/video/index/index" // 目标小程序跳转地址

    const val INDEX_PATH_SELECTED = "/pages/video/index/index?selected=true" // 目标小程序跳转地址
}
