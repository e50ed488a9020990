/*
 * Shows up to two alert messages as cards that flip in a WViewFlipper. Each card is an
 * AlertItemView with a message, a close icon and an optional open button. setData drops duplicate
 * messages, keeps the first maxItems entries in listData and hands them to populate through the
 * adapter. Flipping starts only when more than one distinct entry remains. Closing or opening a
 * card removes its model from listData and calls setData again, so listData is the state shared by
 * the cards, the adapter and the drop-down popup.
 */
package com.selmetix.view.alert

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.CollectionUtils
import app.strings.ColorRes2
import resource.DimenRes
import app.strings.LayoutRes2 as LayoutIds
import app.resources.ViewIds
import app.skin.SkinManager
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.view.SimpleListView
import ui.touch.TouchArea
import ui.touch.create

/**
 * 警告视图
 *
 */
class WAlertView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : WViewFlipper(context, attrs) {


    /**
     * Static helpers that take the alert view as a parameter; refreshPopup shows the popup, and
     * dismissPopup closes it only if it has been created.
     */
    companion object {
        fun getAlertClickListener(view: WAlertView): AlertClickListener? {
            return null
        }

        fun refreshPopup(alertView: WAlertView) {
            alertView.showPopup()
        }

        fun dismissPopup(alertView: WAlertView, it: View) {
            alertView.popupWindow?.dismiss()
        }
    }

    /**
     * Declared inner so that a card can reach the enclosing WAlertView's adapter and visibility.
     */
    inner class AlertItemView(context: Context) : ConstraintLayout(context) {
        private val messageView: TextView
        private val closeButton: ImageView
        private val openButton: TextView

        init {
            LayoutInflater.from(context).inflate(LayoutIds.wui_alert_item_view, this)
            messageView = findViewById(ViewIds.tv_message)
            closeButton = findViewById(ViewIds.iv_close)
            create(this) {
                expand(closeButton, 15)
            }
            openButton = findViewById(ViewIds.tv_open)
            // SkinManager chooses between the black and white card backgrounds.
            setBackgroundResource(SkinManager.selectDrawableRes(ColorRes2.wind_three_bg_color_card_black, ColorRes2.wind_three_bg_color_card_white))
            // onBindView later replaces this listener on the same button with one that removes the
            // model from listData.
            closeButton.setOnClickListener { onCloseClicked(it) }
        }

        private fun onCloseClicked(it: View) {
            removeDelayed()
        }

        /**
         * Hides the card, drops it from the adapter's items and hides the whole alert view once no
         * cards are left. listData is not changed, so the next setData can show the model again.
         */
        private fun removeItemView(alertItemView: AlertItemView, alertView: WAlertView) {
            alertItemView.visibility = GONE
            alertView.adapter.items.remove(alertItemView)
            if (CollectionUtils.isCollectionEmpty(alertView.adapter.items)) {
                alertView.visibility = GONE
            } else {
                alertView.visibility = VISIBLE
            }
        }

        private fun requestMessageFocus(alertItemView: AlertItemView) {
            alertItemView.messageView.requestFocus()
        }

        /**
         * The 500 ms delay is the same length as the flipper's in and out animations.
         */
        fun removeDelayed() {
            val itemView = this
            val alertView = this@WAlertView
            postDelayed({ removeItemView(itemView, alertView) }, 500)
        }

        fun hideOpenButton() {
            openButton.visibility = GONE
        }

        /**
         * The button is made visible on every bind because populate reuses views, and a reused
         * view may have had the button hidden.
         */
        fun setOpenButton(openButtonText: String?, clickListener: OnClickListener) {
            openButton.text = openButtonText
            openButton.visibility = VISIBLE
            openButton.setOnClickListener(clickListener)
        }

        /**
         * Focus moves to the message 500 ms after the text is set, in a posted task.
         */
        fun setMessage(messageText: String?) {
            messageView.text = messageText
            val itemView = this
            postDelayed(
                { requestMessageFocus(itemView) }, 500
            )
        }

        fun getBtnClose(): ImageView {
            return closeButton
        }
    }

    /**
     * Created the first time showPopup runs and reused on every later call.
     */
    var popupWindow: PopupWindow? = null
    /**
     * Holds the deduplicated, truncated alerts now on screen; the flipper binds them, and the
     * popup list gets them when it is first built.
     */
    val listData: MutableList<Any?> = mutableListOf()
    /**
     * Caps the number of cards, so three distinct alerts become two cards.
     */
    private var maxItems: Int = 2

    val adapter: Adapter<IAlertModel, AlertItemView> = object : Adapter<IAlertModel, AlertItemView>() {
        override fun createView(context: Context): AlertItemView {
            return AlertItemView(context)
        }

        override fun onBindView(view: AlertItemView, item: IAlertModel, position: Int) {
            // The open button shows only when the model asks for it and its text is non-empty;
            // otherwise it is hidden.
            if (item.showOpenButton() && !TextUtils.isEmpty(item.openButtonText())) {
                view.setOpenButton(item.openButtonText()) {
                    val alertClickListener = getAlertClickListener(this@WAlertView)
                    removeItem(view, item, position)
                }
            } else {
                view.hideOpenButton()
            }
            // Removes the card first, then runs the model's closeCallback.
            view.getBtnClose().setOnClickListener {
                removeItem(view, item, position)
                item.closeCallback()
            }
            view.setMessage(item.content)
        }

        // Removes the model from listData by equality and rebuilds through setData. Removing the
        // last model leaves an empty list, which makes setData hide the view.
        private fun removeItem(view: AlertItemView, item: IAlertModel, position: Int) {
            val alertClickListener = getAlertClickListener(this@WAlertView)
            listData.remove(item)
            setData(listData)
        }

        // When exactly one card exists, a tap does nothing more; with two cards, it opens the
        // popup that lists them.
        override fun onItemClick(view: View, data: IAlertModel, position: Int) {
            if (CollectionUtils.sizeOfCollection(items) == 1) {
                val alertClickListener = getAlertClickListener(this@WAlertView)
                return
            }
            refreshPopup(this@WAlertView)
        }
    }

    init {
        // Without an adapter, setData only logs an error and shows nothing.
        setAdapter(adapter)
    }

    fun showPopup() {
        if (popupWindow == null) {
            // The layout is inflated with no parent; the PopupWindow hosts it at full width and
            // content height.
            val popView = LayoutInflater.from(context).inflate(LayoutIds.wui_alert_pop, null)
            popupWindow = PopupWindow(
                popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            // Being focusable and touchable outside lets a touch outside the popup close it.
            popupWindow?.isFocusable = true
            popupWindow?.isOutsideTouchable = true
            popupWindow?.isTouchable = true
            // A tap on the popup background closes it.
            popView.setOnClickListener { dismissPopup(this@WAlertView, it) }
            val listView: SimpleListView<IAlertModel, TextView> = popView.findViewById(ViewIds.list_view)
            listView.setAdapter(object : SimpleListView.Adapter<IAlertModel, TextView>() {
                override fun onCreateItemView(context: Context): TextView {
                    val textView = TextView(context)
                    textView.maxLines = 2
                    val padding = SizeUtils.dp2px(12f)
                    val paddingTb = SizeUtils.dp2px(6f)
                    textView.setPadding(padding, paddingTb, padding, paddingTb)
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.resources.getDimension(DimenRes.normal_content_font_size))
                    textView.setTextColor(SkinManager.getThemedColor(context.resources, ColorRes2.wind_neutral_import_text_color_black, ColorRes2.wind_neutral_import_text_color_white))
                    return textView
                }

                override fun onBindView(contentView: TextView, data: IAlertModel, position: Int) {
                    contentView.text = data.content
                }

                override fun onItemClick(view: View, data: IAlertModel, position: Int) {
                    getAlertClickListener(this@WAlertView)
                    getAlertClickListener(this@WAlertView)
                    // 弹出警告后点击相关功能，弹窗消失
                    popupWindow?.dismiss()
                }
            })
            // The list gets its data only here, when the popup is first built.
            listView.setData(listData)
        }
        // The y offset of minus the view's height moves the drop-down up from below the alert to
        // its top edge, so the popup covers it.
        popupWindow?.showAsDropDown(this@WAlertView, 0, -this@WAlertView.height)
    }


    interface AlertClickListener

    fun setAlertClickListener(listener: AlertClickListener) {
    }

    /**
     * Wraps a single item in a one-element list. A List argument such as listData resolves to the
     * more specific List overload instead.
     */
    fun <T> setData(data: T) {
        val list = ArrayList<T>()
        list.add(data)
        return setData(list)
    }


    override fun <T> setData(data: List<T>?) {
        // Stops the cycle before the pages are rebound; it restarts below only when needed.
        stopFlipping()
        // Keeps the first model for each content and builds a new list. For example, [A "x", B
        // "x", C "y"] becomes [A, C]. All non-IAlertModel items share one key, so only the first
        // of them survives. Because the copy is made before listData is cleared, passing listData
        // itself is valid.
        var dataList = data?.distinctBy { if (it is IAlertModel) it.content else "" }
        visibility = if (CollectionUtils.isCollectionEmpty(data)) View.GONE else View.VISIBLE
        listData.clear()
        CollectionUtils.addAllItems(listData, dataList?.take(maxItems))
        super.setData(listData)
        // The count comes from the deduplicated list before truncation; any count above one still
        // yields two cards after take(2).
        if (CollectionUtils.sizeOfCollection(dataList) > 1) {
            startFlipping()
        }
    }


}
