/*
 * Lets the user reorder the items stored under an intent-supplied key by long-press dragging them
 * in a list. Items whose canDrag is false can neither be picked up nor displaced. A navigation bar
 * icon with a theme-dependent image and a text view are added, and touch releases are routed by
 * the sender's tag. Tag 100 saves the current order and finishes, and tag 300 replaces the list
 * with the stored defaults. Both persist through DragSortStorage and set RESULT_OK.
 */
package com.selmetix.dragsort

import android.os.Bundle
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.ConvertUtils
import com.selmetix.base.BaseActivity
import com.selmetix.log.log1.LogHelper
import app.common.AppResources
import app.common.CollectionUtils
import res.R
import app.skin.ThemeUtils
import storage.DragSortStorage
import ui.listener.TouchEventListener

class DragSortActivity: BaseActivity(), TouchEventListener {
    val adapter = DragSortAdapter(this)
    /**
     * Stays empty when no key was supplied; save checks it and returns early when it is empty.
     */
    private var storageKey: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_drag_sort)
        setupRecyclerView()
        initData()
        setupNavigationBar()
    }

    fun setupNavigationBar() {
        navigationBar.title = AppResources.getString(R.string.column_edit)
        navigationBar.setListener(this)
        val imageView = ImageView(this).apply {
            // Picks the done icon variant that matches the current theme style.
            setImageResource(
                ThemeUtils.pickIntByStyle(
                    R.drawable.optional_done,
                    R.drawable.optional_done_white
                )
            )
            scaleType = ImageView.ScaleType.FIT_CENTER
        }
        navigationBar.setLeftView(LinearLayout(this).apply {
            addView(
                imageView,
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                    leftMargin = ConvertUtils.dp2px(5f)
                    topMargin = ConvertUtils.dp2px(15f)
                    rightMargin = ConvertUtils.dp2px(20f)
                    bottomMargin = ConvertUtils.dp2px(15f)
                }
            )
        }, navigationBar.barHeight, navigationBar.barHeight)
        navigationBar.setRightView(AppResources.getString(R.string.reset_default))
    }

    fun setupRecyclerView() {
        val recyclerView = findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.adapter = adapter

        val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // A missing item yields no drag flags, so the row cannot be dragged.
                val absoluteAdapterPosition = viewHolder.absoluteAdapterPosition
                val canDrag = adapter.getItemData(absoluteAdapterPosition)?.canDrag() ?: false
                // Only vertical drag is allowed, and the swipe flags are 0.
                return makeMovementFlags(if (canDrag) ItemTouchHelper.DOWN or ItemTouchHelper.UP else 0, 0)
            }

            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                targetViewHolder: RecyclerView.ViewHolder
            ): Boolean {
                // The swap happens only when the target is also draggable, so fixed rows keep
                // their positions.
                if (adapter.getItemData(targetViewHolder.absoluteAdapterPosition)?.canDrag() == true) {
                    adapter.moveItem(
                        viewHolder.absoluteAdapterPosition,
                        targetViewHolder.absoluteAdapterPosition
                    )
                }
                // true is returned even when no swap was made.
                return true
            }

            // Empty because swipe flags are never granted.
            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
            }

            override fun isLongPressDragEnabled(): Boolean {
                return true
            }
        })

        itemTouchHelper.attachToRecyclerView(recyclerView)
    }

    private fun initData() {
        // A missing extra becomes an empty key, which leaves the list empty.
        storageKey = intent.getStringExtra("storageKey") ?: ""
        if (TextUtils.isEmpty(storageKey)) {
            LogHelper.e("DragSort", "Storage key is empty.")
            return
        }
        // Wrapping the stored items in a new ArrayList lets drag reordering change the adapter's
        // list without touching the collection DragSortStorage returned.
        val data = ArrayList(DragSortStorage.getItems(storageKey))
        adapter.setData(data)
    }

    fun save() {
        if (TextUtils.isEmpty(storageKey)) {
            LogHelper.e("DragSort", "Storage key is empty.")
            return
        }
        // Despite its name, this restores the default items: it shows a copy of them, persists
        // them, and stays open.
        val dataCopyList = DragSortStorage.getDefaultItems(storageKey)
        adapter.setData(ArrayList(dataCopyList))
        DragSortStorage.saveItems(storageKey, dataCopyList)
        setResult(RESULT_OK)
    }

    fun saveAndFinish() {
        adapter.dataList?.let {
            // An empty list is not saved, but the result is still RESULT_OK and the activity
            // finishes.
            if (CollectionUtils.isCollectionNotEmpty(it)) {
                DragSortStorage.saveItems(storageKey, it)
            }
        }
        setResult(RESULT_OK)
        finish()
    }

    override fun touchEvent(sender: View?, event: MotionEvent?) {
        // Ignores a null sender and every action except ACTION_UP, so each tap acts once, on
        // release.
        sender?.takeIf { event?.action == MotionEvent.ACTION_UP } ?: return
        when (sender.tag) {
            100 -> saveAndFinish()
            300 -> save()
        }
    }

    companion object
}
