/*
 * Shows one labelled configuration row: a title above a value, where the value appears either in a
 * single-line text that can be copied or in a multi-line text with a line limit. The initial key,
 * name, value, click event name and line limit come from XML attributes. Setters can later replace
 * them, and each setter refreshes the child views directly. A click on the value looks up a
 * handler object by its event name and passes it the row's parameters. reset() clears a row
 * through the same setters, with a flag that changes how setValueText behaves.
 */
package ui.wui.weight.preference

import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.log.log1.Logger

import app.strings.ColorRes2
import resource.DimenRes as DimenIds
import app.strings.LayoutRes2
import app.strings.StringIds
import app.strings.StyleableIds2 as StyleableIds
import app.strings.ViewIds

import app.common.AppResources
import app.common.StringUtils2
import app.common.ToastHelper

import ui.wui.report.config.CloudEventConfiger
import ui.wui.report.config.ICloudClickEvent
import ui.wui.report.config.IConfigReportItemEvent
import ui.wui.report.model.ReportColumnIcon
import ui.wui.text.WindTextView

/**
 * Every public and private method catches any Throwable and logs it, so a failing step leaves the
 * row partly updated rather than throwing to the caller.
 */
class ConfigPreferenceView : LinearLayout {
    private var titleText: WindTextView? = null
    private var multiText: WindTextView? = null
    private var singleText: TextView? = null
    private var rightIcon: ImageView? = null

    /**
     * When set, these parameters replace the single key-to-value map that dealClickEvent would
     * otherwise build.
     */
    var params: HashMap<String, String>? = null
    var key = ""
    var name: String? = null
    var value: String? = null
    /**
     * An empty string means there is no click handler; a non-empty one turns the single-line text
     * blue and makes it clickable.
     */
    var clickEvent = ""
    /**
     * The value -1 selects single-line mode; any other number shows the multi-line text with that
     * value as its line limit.
     */
    var largeTextLine = -1
    /**
     * This is true only while reset() runs. It stops setValueText from storing the value or
     * resetting the expand state.
     */
    var reset: Boolean = false

    constructor(context: Context) : super(context) {
        // initListener must run after initLayout, because it checks clickEvent, which initLayout
        // reads from the attributes.
        initLayout(context, null)
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initLayout(context, attrs)
        initListener()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initLayout(context, attrs)
        initListener()
    }

    /**
     * Looks up the handler by the class name held in clickEvent and calls it only if it implements
     * ICloudClickEvent; any other result is ignored without a message.
     */
    private fun dealClickEvent(key: String, value: String?) {
        try {
            val configModule = CloudEventConfiger.getInstance().getObjectByClass(clickEvent)
            if (configModule is ICloudClickEvent) {
                // With no bound params, a one-entry map is built, and a null value becomes an
                // empty string, e.g. key "code" with value null sends {"code": ""}.
                if (params == null) {
                    val map = HashMap<String, String>()
                    map[key] = value ?: ""
                    configModule.clickEvent(this, map)
                } else {
                    configModule.clickEvent(this, params!!)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * Only sets the blue style colour when an event exists. Nothing here restores the neutral
     * colour, so reset() calls resetTextColor for that.
     */
    private fun initClickEvent() {
        try {
            if (!TextUtils.isEmpty(clickEvent)) {
                singleText?.setTextColor(
                    AppResources.getColorByStyle(
                        ColorRes2.default_txt_blue_b,
                        ColorRes2.default_txt_blue_w
                    )
                )
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * A missing string attribute becomes an empty string, and a missing line count becomes -1,
     * which is single-line mode.
     */
    private fun initCommonAttr(context: Context, attrs: AttributeSet?) {
        try {
            val typedArray =
                context.obtainStyledAttributes(attrs, StyleableIds.ConfigPreferenceView)
            key = typedArray.getString(StyleableIds.ConfigPreferenceView_configKey) ?: ""
            name = typedArray.getString(StyleableIds.ConfigPreferenceView_configName) ?: ""
            value = typedArray.getString(StyleableIds.ConfigPreferenceView_configValue) ?: ""
            clickEvent = typedArray.getString(StyleableIds.ConfigPreferenceView_configClickEvent) ?: ""
            largeTextLine = typedArray.getInt(StyleableIds.ConfigPreferenceView_configLargeTextLine, -1)
            // The typed array is recycled only on the success path; an exception before this line
            // skips it.
            typedArray.recycle()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    @SuppressLint("Recycle")
    private fun initLayout(context: Context, attrs: AttributeSet?) {
        try {
            orientation = VERTICAL
            val viewRoot =
                LayoutInflater.from(context).inflate(LayoutRes2.config_preference_item, this)
            titleText = viewRoot.findViewById(ViewIds.title)
            multiText = viewRoot.findViewById(ViewIds.multiText)
            singleText = viewRoot.findViewById(ViewIds.singleText)
            rightIcon = viewRoot.findViewById(ViewIds.right_icon)
            // The attributes must be read before initViewText and initClickEvent, which both
            // depend on the values read here.
            initCommonAttr(context, attrs)
            initViewText()
            initClickEvent()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * This runs at construction and again from bindClickEvent, so the click listener always
     * matches the current clickEvent.
     */
    private fun initListener() {
        try {
            // A long press copies whatever text is shown at that moment, including the "--"
            // placeholder, and returns true to consume the event.
            singleText?.setOnLongClickListener {
                try {
                    ClipboardUtils.copyText(singleText?.text)
                    ToastHelper.showText(AppResources.getString(StringIds.copy_text_to_clipboard))
                    true
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
                    false
                }
            }

            if (!TextUtils.isEmpty(clickEvent)) {
                singleText?.setOnClickListener {
                    try {
                        dealClickEvent(key, value)
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
                    }
                }
            } else {
                // With no event, any earlier listener is removed, including one set through
                // bindClickListener.
                singleText?.setOnClickListener(null)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * Chooses between the multi-line and single-line views from largeTextLine and value, and does
     * not reset the expand state.
     */
    private fun initViewText() {
        try {
            titleText?.text = name ?: ""
            // Multi-line mode sets the text but never hides singleText; setValueText is the method
            // that hides it.
            if (largeTextLine != -1) {
                multiText?.visibility = VISIBLE
                multiText?.setLargeTextLine(largeTextLine)
                multiText?.text = value
            } else {
                if (!TextUtils.isEmpty(value)) {
                    multiText?.visibility = GONE
                    singleText?.visibility = VISIBLE
                    singleText?.text = value
                } else {
                    multiText?.setLargeTextLine(largeTextLine)
                    multiText?.visibility = GONE
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * Both value views go back to the neutral colour of the current style, which undoes the blue
     * that initClickEvent applies.
     */
    private fun resetTextColor() {
        try {
            singleText?.setTextColor(
                AppResources.getColorByStyle(
                    ColorRes2.wind_neutral_normal_text_color_black,
                    ColorRes2.wind_neutral_normal_text_color_white
                )
            )
            multiText?.setTextColor(
                AppResources.getColorByStyle(
                    ColorRes2.wind_neutral_normal_text_color_black,
                    ColorRes2.wind_neutral_normal_text_color_white
                )
            )
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * A null event is stored as an empty string, which removes the click listener through
     * initListener.
     */
    fun bindClickEvent(clickEvent: String?) {
        try {
            this.clickEvent = clickEvent ?: ""
            initClickEvent()
            initListener()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * This replaces the event-based listener until the next bindClickEvent call sets up the
     * listener again.
     */
    fun bindClickListener(listener: OnClickListener?) {
        try {
            singleText?.setOnClickListener(listener)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    fun bindParams(params: HashMap<String, String>?) {
        try {
            this.params = params
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * The order of the steps matters: the line limit returns to -1 before bindClickEvent(""), and
     * that last step clears any listener still left. While the flag is set, the value field keeps
     * its earlier content even though "--" is shown.
     */
    fun reset() {
        try {
            reset = true
            setNameText("")
            setValueText("")
            resetTextColor()
            bindClickListener(null)
            setTextLargeLine(-1)
            bindClickEvent("")
            reset = false
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    fun setNameText(nameText: String?) {
        try {
            name = nameText
            titleText?.text = nameText ?: ""
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * 重置文本字段后面的图标ICON 如果是null则会去掉ICON
     */
    fun setReportColumnIcon(columnIcon: ReportColumnIcon? = null) {
        try {
            if (columnIcon != null) {
                this.titleText?.setButtonImageSite(columnIcon.drawableSite)
                this.titleText?.setButtonImageWidth(SizeUtils.dp2px(columnIcon.drawableWidth))
                this.titleText?.setButtonImageHeight(SizeUtils.dp2px(columnIcon.drawableHeight))
                this.titleText?.setBtnDrawablePadding(AppResources.getDimension2(DimenIds.padding_2).toInt())
                this.titleText?.setButtonDrawable(columnIcon.drawableResId)
                // The icon's own event name is looked up; only an IConfigReportItemEvent receives
                // the column key and extra data.
                this.titleText?.setDrawableClickListener {
                    try {
                        val event = columnIcon.clickEvent
                        val configModule =
                            CloudEventConfiger.getInstance().getObjectByClass(event)
                        if (configModule is IConfigReportItemEvent) {
                            configModule.iconClickEvent(
                                this.titleText,
                                columnIcon.columnKey,
                                columnIcon.extra
                            )
                        }
                    } catch (e: Throwable) {
                        Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
                    }
                }
            } else {
                // Passing null removes the drawable but does not clear the drawable click listener
                // set earlier.
                this.titleText?.setButtonDrawable(null)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }


    /**
     * Switching modes goes through initViewText, which refreshes the title and value views for the
     * new line limit.
     */
    fun setTextLargeLine(largeTextLine: Int) {
        try {
            this.largeTextLine = largeTextLine
            initViewText()
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

    /**
     * Shows the text in the view that matches the current line mode; an empty or null value
     * appears as "--".
     */
    fun setValueText(valueText: String?) {
        try {
            // The comparison uses the previous value, so later the expand state is reset only when
            // the content really changes.
            val same = StringUtils2.equals(value, valueText)
            if (!reset) {
                value = valueText
            }
            var temp = valueText
            // For example, a null or "" value is shown as "--", while the stored value stays null
            // or "".
            if (TextUtils.isEmpty(valueText)) {
                temp = "--"
            }
            if (largeTextLine != -1) {
                multiText?.text = temp
                singleText?.visibility = GONE
                // When the text changes outside a reset, the multi-line view's expand state is
                // reset; passing the same text again keeps it.
                if (!same && !reset) {
                    multiText?.resetExpandState()
                }
            } else {
                singleText?.text = temp
                singleText?.visibility = VISIBLE
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.wui.weight.preference.ConfigPreferenceView", e)
        }
    }

}
