/*
 * A vertical-capable pager whose page callbacks report positions converted by the adapter, not raw
 * pager positions. One internal listener, registered with ViewPager in the init block, passes each
 * event to the listeners kept in its own list, turning positions into adapter data indexes with
 * toDataIndex. The adapter must be a LoopPagerAdapter2, or the casts throw. release clears that
 * list, releases Releasable children and drops the request.
 */
package cn.callalin.android.sdk.priv.item.container

import android.support.annotation.RestrictTo
import android.support.v4.view.ViewPager.OnPageChangeListener
import cn.callalin.android.sdk.advert.ad.common.Releasable

@RestrictTo(RestrictTo.Scope.LIBRARY)
open class ForeverViewPager(request: AdContainerCreateRequest) : VerticalViewPager(request) {
    private val listeners = arrayListOf<OnPageChangeListener>()

    init {
        //注册本viewPager的监听事件,当position变化时通知当前的监听器
        super.setOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                listeners.forEach {
                    // Only the position is converted; the offset values are passed on unchanged.
                    it.onPageScrolled((adapter as LoopPagerAdapter2<*>).toDataIndex(position), positionOffset, positionOffsetPixels)
                }
            }

            override fun onPageSelected(position: Int) {
                listeners.forEach {
                    it.onPageSelected((adapter as LoopPagerAdapter2<*>).toDataIndex(position))
                }
            }

            override fun onPageScrollStateChanged(state: Int) {
                listeners.forEach {
                    it.onPageScrollStateChanged(state)
                }
            }

        })
    }

    //按子View的添加顺序绘制
    override fun getChildDrawingOrder(childCount: Int, i: Int): Int {
        // Returns the add order, so children are drawn in the order they were added even after
        // enableVerticalMode asks ViewPager to draw in reverse.
        return i
    }


    //替代addOnPageChangeListener的写法. 将新增的监听事件新增到列表. 通知时使用
    override fun setOnPageChangeListener(listener: OnPageChangeListener) {
        addOnPageChangeListener(listener)
    }

    //将新增的监听事件新增到列表. 通知时使用
    override fun addOnPageChangeListener(listener: OnPageChangeListener) {
        var found = false
        for (i in 0 until listeners.size) {
            // Compares by identity, so adding the same listener object twice keeps one entry.
            if (listener === listeners[i]) {
                found = true
                break
            }
        }
        if (!found) {
            listeners.add(listener)
        }
    }

    //通过适配器切换下一项(下一页)
    fun next() {
        (adapter as LoopPagerAdapter2<*>).next()
    }

    override fun removeAllViews() {
        //清理
        releaseChildren()
        // Children are released before ViewPager detaches them, while getChildAt can still reach
        // them.
        super.removeAllViews()
    }

    override fun release() {
        //清理
        listeners.clear()
        releaseChildren()
        request = null
    }

    //清理
    private fun releaseChildren() {
        for (i in 0 until childCount) {
            getChildAt(i).let {
                if (it is Releasable) {
                    it.release()
                }
            }
        }
    }
}
