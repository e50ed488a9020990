/*
 * Holds one filter parsed from configuration together with its state. selected is changed in
 * place, for example by the multilevel click listener, and options carry each option's checked
 * flag. model is matched against WFilterMode values to choose the popup view.
 */
package ui.filterview.data

import com.selmetix.init.iface.IData
import ui.filterview.view.PickerView

/**
 * 一个筛选项，由配置文件（assets 中的 JSON 数组）解析而来。model 取 WFilterMode 的 value；
 * 组合类的筛选项在 moreFilterList 中带子筛选项。
 */
data class FilterItem(
    /** 结果的 key，日期区间可写作 "startKey,endKey" */
    var key: String = "",
    var name: String? = null,
    var value: String? = null,
    var model: String = "",
    var options: MutableList<Option>? = null,
    var moreFilterList: List<FilterItem> = emptyList(),
    var selected: Boolean = false,
    /** 选择变化后是否需要重新请求数据 */
    var needRequest: Boolean = false,
    var defaultSelectionFirst: Boolean = false,
    var dateFormat: String = "",
    /** 可选日期区间 "start~end"，end 可为 today / yesterday / tomorrow */
    var dateRange: String = "",
    var dateWhitelist: List<String?>? = null,
    var dateBlacklist: List<String?>? = null,
    var weekendSelectable: Boolean = true,
    /** 重置时全部清空，否则恢复为默认选中 */
    var resetClean: Boolean = false,
    var popupMode: String? = null,
    var expandable: Boolean = false,
    var expand: Boolean = false,
    var showCheckAll: Boolean = false,
    var optionStyle: String? = null,
    var maxOffsetItemCount: Int = 3
) : IData, PickerView.PickerItem {

    /**
     * A wheel shows a filter by its name.
     */
    override val text: String?
        get() = name
}
