package request2

/**
 * Callbacks for one request's lifecycle. request() gets the raw body, with isFromCache true when
 * that body was read from local cache.
 */
interface RequestListener {
    /**
     *请求开始
     */
    fun onStart()

    /**
     * 请求成功
     *
     * @param responseBody 响应数据
     * @param fallbackToCache 是否回退本地缓存
     * @param writeCache 写入缓存回调
     * @param readCache 回退到本地的回调
     */
    fun request(responseBody: String
                , isFromCache: Boolean
                , writeCache: () -> Unit
                , readCache: () -> String
                , fallbackToCache: Boolean)

    /**
     * 请求失败，如果请求失败的时候有提供回退缓存数据，则不会触发此方法
     * @param errCode 失败错误码
     * *@param exception 失败异常
     */
    fun onError(errCode: Int, exception: Exception)

    /**
     * 请求结束，无论成功、失败、异常都会触发此方法
     */
    fun onFinish()

    /**
     * 清除监听
     */
    fun clearListeners()
}
