/*
 * Owns the components attached to one ad item view and fans lifecycle, touch and click callbacks
 * out to them in insertion order. setUp fills and initialises the list, the dispatch methods
 * forward events until release, and release tears everything down once.
 */
package cn.callalin.android.sdk.priv.item.common

import android.support.annotation.RestrictTo
import android.view.MotionEvent
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemBasicComponent
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemClickTrackComponent
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemComponent
import cn.callalin.android.sdk.priv.item.common.cpn.AdItemViewTrackComponent
import debug.log.AdLogBuilder

@RestrictTo(RestrictTo.Scope.LIBRARY)
class ComponentContainer {

    /**
     * Order matters: the basic, click-track and view-track components always come first, followed
     * by the configured extras.
     */
    private val components = ArrayList<AdItemComponent>()

    var displayParam: DisplayParam? = null
    private var released = false

    /**
     * A class that cannot be constructed is logged and skipped, so the rest still load; init runs
     * only after every component is added.
     */
    fun setUp(displayParam: DisplayParam, vararg cpnsClazz: Class<out AdItemComponent>) {

        this.displayParam = displayParam

        components.add(AdItemBasicComponent(displayParam))
        components.add(AdItemClickTrackComponent(displayParam))
        components.add(AdItemViewTrackComponent(displayParam))

        if (!cpnsClazz.isEmpty()) {
            for (cpn in cpnsClazz) {
                try {
                    components.add(createComponent(cpn, displayParam))
                } catch (e: Exception) {
                    AdLogBuilder()
                            .setAdItem(displayParam.adItem)
                            .setError(e)
                            .flush()
                }
            }
        }

        for (component in components) {
            component.init()
        }
    }

    /**
     * Only this method locks on the container, and it calls no init, so a component added after
     * setUp is not initialised here.
     */
    fun addComponent(component: AdItemComponent) {
        synchronized(this) {
            components.add(component)
        }
    }

    fun dispatchTouchEvent(ev: MotionEvent?) {
        // Null events are dropped, as is everything after release.
        if (released || ev == null) {
            return
        }
        for (component in components) {
            component.dispatchTouchEvent(ev)
        }
    }

    fun onMeasured(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (released) {
            return
        }
        for (component in components) {
            component.onMeasured(widthMeasureSpec, heightMeasureSpec)
        }
    }

    fun onAttachedToWindow() {
        if (released) {
            return
        }
        for (component in components) {
            component.onAttachedToWindow()
        }
    }

    fun onDetachedFromWindow() {
        if (released) {
            return
        }
        for (component in components) {
            component.onDetachedFromWindow()
        }
    }

    /**
     * The released flag makes later calls to this and every dispatch method return at once; the
     * list is cleared and displayParam nulled after each component's release.
     */
    fun release() {
        if (released) {
            return
        }
        for (component in components) {
            component.release()
        }
        components.clear()
        displayParam = null
        released = true
    }

    fun onWindowVisibilityChanged(visibility: Int) {
        if (released) {
            return
        }
        for (component in components) {
            component.onWindowVisibilityChanged(visibility)
        }
    }

    fun onClick() {
        if (released) {
            return
        }
        for (component in components) {
            component.onClick()
        }
    }

    fun onLongClick() {
        if (released) {
            return
        }
        for (component in components) {
            component.onLongClick()
        }
    }

    companion object {

        // Components are instantiated through their (DisplayParam) constructor
        fun createComponent(clazz: Class<out AdItemComponent>, displayParam: DisplayParam): AdItemComponent {
            // getConstructor finds only a public constructor taking exactly DisplayParam and
            // throws otherwise, which setUp catches and logs.
            return clazz
                .getConstructor(DisplayParam::class.java)
                .newInstance(displayParam)!!
        }

    }

}
