package ui.wui.groupreport

/**
 * 报表单元初始化参数的回调（如组合图的主、副图配置 XML id）
 */
interface IInitParamsCallback {
    fun onInitParams(any: Any?)
}
