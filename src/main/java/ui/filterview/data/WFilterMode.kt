/*
 * Names filter modes by their configuration string. FilterViewFactory matches model against these
 * and makes no view for tab, radioButton or input.
 */
package ui.filterview.data

/**
 * 筛选项的模式，value 为配置文件中 model 的取值
 */
enum class WFilterMode(val value: String) {
    SINGLE_CHOICE("single"),
    MULTIPLE_CHOICE("multiple"),
    GROUP_FILTER("group"),
    RADIO_GROUP_FILTER("radioGroup"),
    MORE_FILTER("more"),
    ROLLER_FILTER("roller"),
    TAB_FILTER("tab"),
    RADIO_BUTTON("radioButton"),
    INPUT("input"),
    DATE_CHOICE("date"),
    DATE_RANGE_CHOICE("dateRange")
}
