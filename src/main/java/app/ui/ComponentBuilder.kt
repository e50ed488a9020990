package app.ui

import android.content.Context
import android.view.View

/**
 * 构建器接口，用于创建View
 *
 * Interface for building Views
 */
interface ComponentBuilder {
    /**
     * @param context 上下文
     * @param params 参数
     * @return 创建的View
     */
    fun onBuild(context: Context, params: HashMap<String, Any>?): View
}
