/*
 * A ViewFlipper that builds its pages from a list through an Adapter, reuses its child views
 * across calls and changes page every 3 seconds with a 500 ms fade-and-slide animation. setAdapter
 * must run before setData, which passes the data to populate. populate binds each non-null item to
 * the page at the same index and creates and adds a page only when none exists there yet. It then
 * hides the pages that were not bound, and the adapter's items list records the views bound in the
 * latest pass.
 */
package com.selmetix.view.alert

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ViewFlipper
import app.common.CollectionUtils
import com.selmetix.log.log1.LogHelper

/**
 *  可添加多个View的ViewFlipper
 *
 */

open class WViewFlipper @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : ViewFlipper(context, attrs) {


    private var adapter: Adapter<*, *>? = null
    /**
     * Every page created so far, in creation order; the list never shrinks, so pages are reused.
     */
    private val views = arrayListOf<View>()

    init {
        // Milliseconds between automatic page changes.
        flipInterval = 3000
        inAnimation = createInAnimation()
        outAnimation = createOutAnimation()
    }

    fun createInAnimation(): Animation {
        val alpha = AlphaAnimation(0f, 1f)
        // Slides in from one own height below while fading in.
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f
        )
        // false means each child animation keeps its own interpolator; the duration set on the set
        // applies to both.
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alpha)
        animationSet.addAnimation(translate)
        animationSet.duration = 500
        return animationSet
    }


    fun createOutAnimation(): Animation {
        val alpha = AlphaAnimation(1f, 0f)
        // Slides up by one own height while fading out.
        val translate = TranslateAnimation(
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
            Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -1f
        )
        val animationSet = AnimationSet(false)
        animationSet.addAnimation(alpha)
        animationSet.addAnimation(translate)
        animationSet.duration = 500
        return animationSet
    }


    fun <T, V : View> populate(data: List<T>?, adapter: Adapter<T, V>) {
        this.adapter = adapter
        // Cleared on each pass so that items holds only the views bound this time.
        adapter.items.clear()
        var validPageCount = 0
        data?.forEachIndexed { index, t ->
            if (t != null) {
                val view = CollectionUtils.getItem(views, index) ?: adapter.createView(context).also {
                    CollectionUtils.addItem(views, it)
                    addView(it)
                }
                view.tag = index
                adapter.items.add(view as V)
                adapter.onBindView(view as V, t, index)
                view.visibility = View.VISIBLE
                // The listener is replaced on every pass, so it captures this pass's item and
                // index.
                view.setOnClickListener { adapter.onItemClick(view, t, index) }
                validPageCount++
            }
        }
        // Pages left over from a longer earlier list are hidden but stay children; for example,
        // going from two items to one hides the second page.
        val size = CollectionUtils.sizeOfCollection(views)
        for (i in 0 until size) {
            val child = CollectionUtils.getItem(views, i)
            if (child != null && adapter.items.none { it === child }) child?.visibility = View.GONE
        }
    }

    abstract class Adapter<T, V : View> {
        abstract fun onBindView(view: V, data: T, position: Int)

        abstract fun createView(context: Context): V

        abstract fun onItemClick(view: View, data: T, position: Int)

        /**
         * The views bound in the latest populate pass; WAlertView reads and removes entries here.
         */
        val items = arrayListOf<V>()
    }

    fun <T, V : View> setAdapter(adapter: Adapter<T, V>) {
        this.adapter = adapter
    }

    /**
     * Delegates to populate with the stored adapter; with no adapter set, it only logs an error.
     */
    open fun <T> setData(data: List<T>?) {
        val adapter = this.adapter
        if (null != adapter) {
            populate(data, adapter as Adapter<T, View>)
        } else {
            LogHelper.e("adapter is null")
        }


    }

}
