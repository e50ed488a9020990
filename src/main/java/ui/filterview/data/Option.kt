package ui.filterview.data

import app.ui.LanguageChecker
import com.selmetix.init.iface.IData
import ui.filterview.view.PickerView

/**
 * 筛选项中的一个选项，由配置文件解析而来；选中状态直接记录在 checked 上
 */
data class Option(
    var name: String? = null,
    var value: String? = null,
    /** 自定义选项（日期筛选中由用户选择的日期） */
    var custom: Boolean = false,
    var nameEn: String? = null,
    var checked: Boolean = false,
    /** 全选项 */
    var checkAll: Boolean = false,
    var valueText: String? = null,
    var startDate: String? = null,
    var endDate: String? = null,
    /** 日期选项值为空时相对今天偏移的天数 */
    var start: String? = null,
    var icon: Int = 0,
    var badge: String? = null
) : IData, PickerView.PickerItem {

    /**
     * English name when the app runs in English and one is given, else the name.
     */
    override val text: String?
        get() = if (LanguageChecker.isEnglish() && !nameEn.isNullOrEmpty()) nameEn else name
}
