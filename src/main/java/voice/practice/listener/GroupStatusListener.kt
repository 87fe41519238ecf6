/*
 * Callback pair a group row fires when it is opened or closed.
 */
package voice.practice.listener

interface GroupStatusListener {
    /**
     * 扩展
     */
    fun onExpand()

    /**
     * 收起
     */
    fun onCollapse()
}
