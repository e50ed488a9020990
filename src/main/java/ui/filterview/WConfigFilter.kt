/*
 * Reads a filter configuration by name into a list of FilterItem and pairs each item, by index,
 * with one of the given CommonFilterView instances. bindView parses the list, runs the optional
 * hook on it, initializes each paired view, and then reports the starting selection through
 * onInitCallback. Each view's selection events go to the shared selectedResultCallback, so it
 * should be set before bindView. All methods catch any Throwable and log it instead of throwing.
 */
package ui.filterview

import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import kotlin.math.min
import ui.filterview.data.FilterItem
import ui.filterview.listener.IInitOptionHook
import ui.filterview.listener.ISelectedResultCallback
import ui.filterview.utils.FilterConfigParser
import ui.filterview.utils.OptionUtil
import ui.filterview.view.CommonFilterView

/**
 * 根据配置文件解析出的筛选项初始化传入的筛选view
 */
class WConfigFilter {

    //选择监听
     var selectedResultCallback: ISelectedResultCallback? = null
     get() = try {
         field
     } catch (e: Throwable) {
         Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
         null
     }
     set(value) {
         try {
             field = value
         } catch (e: Throwable) {
             Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
         }
     }

    private fun initFilterView(filterView: CommonFilterView, filter: FilterItem) {
        try {
            filterView.initData(filter)
            filterView.addSelectedCallback { map ->
                try {
                    // The callback is read when the selection happens, not when the view is bound,
                    // so replacing selectedResultCallback later redirects events from views that
                    // are already bound; each event carries the needRequest flag of that view's
                    // item.
                    selectedResultCallback?.onSelectedCallback(map, filter.needRequest)
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
                }
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
        }
    }

    fun bindView(configFileName: String, vararg filterView: CommonFilterView) {
        try {
            // Forwards the varargs as an array and passes no init hook.
            bindView(filterView, configFileName, null)
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
        }
    }

    fun bindView(filterViews: Array<out CommonFilterView>, configFileName: String, initOption: IInitOptionHook? = null) {
        try {
            //解析配置文件
            val filterItemList: List<FilterItem> = FilterConfigParser.parserConfig(configFileName) ?: emptyList()
            // A size mismatch is only logged; for example, 3 parsed items and 2 views give a count
            // of 2, and the third item gets no view.
            if (filterItemList.size != filterViews.size) {
                LogHelper.e("The size of views is inconsistent with the size of configurations")
            }
            val count = min(filterItemList.size, filterViews.size)
            // The hook gets the whole list, including items that have no view, before any initData
            // call, so any changes it makes are seen when the views are initialized.
            initOption?.initOption(filterItemList)
            (0 until count).forEach { index ->
                initFilterView(filterViews[index], filterItemList[index])
            }
            // The starting selection is taken from the whole parsed list, not just the bound
            // items.
            selectedResultCallback?.onInitCallback(OptionUtil.getSelectedValue(filterItemList))
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog("ui.filterview.WConfigFilter", e)
        }
    }
}
