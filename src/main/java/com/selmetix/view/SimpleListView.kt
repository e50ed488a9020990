/*
 * Every setData call discards all children and builds new ones. The adapter creates and binds a
 * view per item, a click listener forwards to onItemClick, and the views are kept in itemViewList
 * in data order.
 */
package com.selmetix.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

/**
 * 不滚动的简单列表：每条数据由 Adapter 创建一个子视图并依次排列（方向取 orientation）
 */
class SimpleListView<T, V : View> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    abstract class Adapter<T, V : View> {
        abstract fun onCreateItemView(context: Context): V

        abstract fun onBindView(view: V, item: T, position: Int)

        abstract fun onItemClick(view: View, data: T, position: Int)
    }

    private var adapter: Adapter<T, V>? = null

    /** 当前的子视图，与数据一一对应 */
    var itemViewList: MutableList<V>? = null
        private set

    val count: Int
        get() = itemViewList?.size ?: 0

    fun setAdapter(adapter: Adapter<T, V>) {
        this.adapter = adapter
    }

    /**
     * Rebuilds the item views from data with the adapter set before; without one nothing is shown.
     * The items are taken as T.
     */
    @Suppress("UNCHECKED_CAST")
    fun setData(data: List<*>?) {
        removeAllViews()
        // Without an adapter the list is cleared, but itemViewList keeps the previous views.
        val adapter = adapter ?: return
        val views = ArrayList<V>()
        // Null data yields an empty list.
        data?.forEachIndexed { position, item ->
            val view = adapter.onCreateItemView(context)
            // The cast is unchecked because T is erased, so a mismatched item is not caught here.
            adapter.onBindView(view, item as T, position)
            view.setOnClickListener { adapter.onItemClick(it, item, position) }
            views.add(view)
            addView(view)
        }
        itemViewList = views
    }
}
