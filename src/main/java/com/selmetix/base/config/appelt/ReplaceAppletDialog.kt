/*
 * Shows a bottom-sheet dialog that lists applets through a ReplaceAppletAdapter and, on confirm,
 * reports the adapter's selected index to a listener. A caller fills a Builder with the applet
 * list, a preselected index, an optional current applet and a listener, then calls show().
 * onCreate inflates the layout, runs bindViews to copy Builder state into the views and adapter,
 * and then runs bindListeners. bindListeners uses the lateinit views that bindViews assigns, so
 * this order must hold. A confirmed flag separates confirm from other dismissals.
 */
package com.selmetix.base.config.appelt

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.strings.LayoutRes2 as LayoutIds
import app.resources.StyleIds as Style
import app.strings.ViewIds
import com.selmetix.base.config.myapp.model.AppItem
import com.selmetix.base.config.myapp.model.MyAppModel
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import core.AppHolder

class ReplaceAppletDialog(private val builder: Builder) :
    Dialog(builder.context, Style.Theme_Design_BottomSheetDialog) {
    lateinit var tvTitle: TextView
    lateinit var appletIcon: ImageView
    lateinit var appletName: TextView
    lateinit var arrow: View
    lateinit var btnCancel: TextView
    lateinit var btnConfirm: TextView
    /**
     * Built on first access, which happens in bindViews when it is attached to the RecyclerView.
     */
    val adapter: ReplaceAppletAdapter by lazy { createAdapter() }

    interface OnAppletSelectedListener {
        fun onAppletSelected(selectedIndex: Int)
    }

    /**
     * Holds all dialog configuration; each setter returns this same Builder through apply, so
     * calls can be chained before show().
     */
    class Builder(val context: Context) {
        var selectedListener: OnAppletSelectedListener? = null
            private set
        var title: String? = null
            private set
        var appItem: AppItem? = null
            private set
        var dismissListener: DialogInterface.OnDismissListener? = null
            private set
        var appletList: List<AppItem>? = null
            private set
        /**
         * Stays -1 unless setSelectedIndex is called, and is copied unchanged into the adapter's
         * selectedIndex.
         */
        var selectedPosition = -1
            private set

        fun setApplets(applets: List<AppItem>) = apply { this.appletList = applets }

        /**
         * Stores whatever MyAppModel returns; a null result means bindViews skips the
         * current-applet block.
         */
        fun setAppItemByFunctionId(functionId: String) = apply {
            this.appItem = MyAppModel.getInstance().getAppById(functionId)
        }

        fun setListener(listener: OnAppletSelectedListener) = apply { this.selectedListener = listener }

        fun setSelectedIndex(selectedIndex: Int) = apply { this.selectedPosition = selectedIndex }

        /**
         * Exceptions from building or showing the dialog are logged to both loggers and swallowed,
         * so the caller gets no failure signal.
         */
        fun show() {
            try {
                context ?: return
                ReplaceAppletDialog(this).show()
            } catch (e: Exception) {
                LogHelper.e(TAG, e.toString())
                Logger.getInstance().saveThrowableLog(Builder::class.java.name, e)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.dialog_replace_applet)
        bindViews()
        bindListeners()
    }

    /**
     * Runs on every start, sizing the window to full width and content height and anchoring it to
     * the bottom.
     */
    override fun onStart() {
        super.onStart()
        window?.apply {
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setGravity(Gravity.BOTTOM)
        }
    }

    fun bindViews() {
        try {
            tvTitle = findViewById(ViewIds.title)
            appletIcon = findViewById(ViewIds.applet_icon)
            appletName = findViewById(ViewIds.applet_name)
            arrow = findViewById(ViewIds.arrow_down)
            val rv: RecyclerView = findViewById(ViewIds.rv_applet)
            btnCancel = findViewById(ViewIds.cancel)
            btnConfirm = findViewById(ViewIds.confirm)
            rv.adapter = adapter

            builder.title?.let { tvTitle.text = it }

            adapter.selectedIndex = builder.selectedPosition
            adapter.setData(builder.appletList)

            // Only with a current applet are the icon, name and arrow made visible and the adapter
            // rows made checkable.
            builder.appItem?.let { item ->
                appletIcon.visibility = View.VISIBLE
                appletName.visibility = View.VISIBLE
                arrow.visibility = View.VISIBLE
                adapter.setCheckable(true)
                appletName.text = item.name
                // This return leaves bindViews entirely, so without applicationInfo the name shows
                // but the icon is never set.
                val app = AppHolder.instance.getContext().applicationInfo ?: return
                appletIcon.setImageResource(appletIcon.resources.getIdentifier(item.iconW, "drawable", app.packageName))
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.getInstance().saveThrowableLog(ReplaceAppletDialog::class.java.name, e)
        }
    }

    private fun createAdapter() = ReplaceAppletAdapter(builder.context)

    fun bindListeners() {
        btnCancel.setOnClickListener { dismiss() }
        btnConfirm.setOnClickListener {
            builder.selectedListener?.onAppletSelected(adapter.selectedIndex)
            confirmed = true
            dismiss()
        }
        // Cancel, back or an outside touch reaches the Builder's dismiss listener; confirm sets
        // confirmed first, so the listener is skipped.
        setOnDismissListener { dialog: DialogInterface ->
            if (!confirmed) builder.dismissListener?.onDismiss(dialog)
        }
    }

    private var confirmed = false

    companion object {
        private const val TAG = "ReplaceAppletDialog"
    }
}
