/*
 * Wraps one category request, a set of codes plus already known and expired category maps, and
 * runs it through CategoryApi.instance. fetchCategories narrows the codes to a distinct set, sends
 * them with both maps, and hands the resulting map to the listeners. It reports the outcome once
 * through a ResultCallback: 0 when the codes are empty or the listeners ran, and -1 when the
 * request or a listener throws. TaskQueue builds these tasks, merges several into one, and uses
 * the reported result to release its busy flag.
 */
package com.selmetix.category

import app.context.AppContextHolder
import callback.ResultCallback
import com.selmetix.category.fast.model.CategoryModel
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import listener.CategoryListener

class HandlerTask(
    windCodes: List<String>,
    existCategory: Map<String, CategoryModel>,
    expiredCategory: Map<String, CategoryModel>,
    val listener: CategoryListener?,
    val listeners: List<CategoryListener>?
) {
    /**
     * The constructor arguments are copied into new collections, so later changes to the caller's
     * list or maps do not alter this task.
     */
    val windCodes: List<String> = windCodes.toList()
    val existCategory: Map<String, CategoryModel> = existCategory.toMutableMap()
    val expiredCategory: Map<String, CategoryModel> = expiredCategory.toMutableMap()

    fun fetchCategories(typeListener: ResultCallback) {
        try {
            // In debuggable builds with more than 100 codes, only the first 100 in list order are
            // kept; otherwise all are used.
            val sequence = if (AppContextHolder.isDebuggable() && windCodes.size > 100) {
                LogHelper.e("CategoryHandler", "windCode数量超出上限，仅处理前100个！")
                windCodes.asSequence().take(100)
            } else {
                windCodes.asSequence()
            }.map { it }.toSet()
            // With no codes, success is reported at once and CategoryApi is never called.
            if (sequence.isEmpty()) {
                typeListener.onResult(0)
                return
            }
            CategoryApi.instance
                .requestCategories(
                    sequence.toHashSet(),
                    existCategory,
                    expiredCategory,
                    object : CategoryListener {
                        override fun onCategoryResult(categoryMap: Map<String, CategoryModel>) {
                            try {
                                // When listeners is non-null, each entry gets the map and listener
                                // is skipped; listener is used only when listeners is null.
                                listeners?.forEach { it.onCategoryResult(categoryMap) }
                                    ?: listener?.onCategoryResult(categoryMap)
                                // 0 is reported only after every listener has returned without
                                // throwing.
                                typeListener.onResult(0)
                            } catch (e: Exception) {
                                Logger.getInstance().saveThrowableLog(e)
                                // A listener exception stops delivery to the remaining listeners
                                // and reports -1.
                                typeListener.onResult(-1)
                            }
                        }
                    }
                )
        } catch (e: Exception) {
            // Covers exceptions thrown synchronously while starting the request.
            Logger.getInstance().saveThrowableLog(e)
            typeListener.onResult(-1)
        }
    }
}
