/*
 * Keeps a per-name registry of installed plugin versions, persists it as JSON in prefs under an
 * account-specific key, and installs plugins bundled in assets into the app's files directory.
 * init queues initPlugins on a single-thread pool. initPlugins first prunes entries whose files
 * are gone, then installs the asset plugins, then calls onInitFinished. Subclasses supply the
 * asset model list and the update query. Lookup methods fill the in-memory map from the cache when
 * it is empty, and recordPlugin writes the whole map back after every change.
 */
package plugin

import android.text.TextUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.ZipUtils
import com.google.gson.reflect.TypeToken
import com.selmetix.interfaces.plugin.PluginModel
import com.selmetix.sky.SkyProcessor
import app.common.CollectionUtils
import app.common.ConvertUtils2
import app.common.JsonUtils
import app.common.PrefsHelper
import app.common.ThreadHelper
import core.AppHolder
import java.util.TreeMap
import kotlin.math.min

/**
 * 插件更新管理类
 */
abstract class PluginManager {
    /**
     * Keys are compared case-insensitively, so "Foo" and "foo" share one list. recordPlugin keeps
     * each list newest-first.
     */
    private val pluginsByName: MutableMap<String, MutableList<PluginModel>> =
        TreeMap(String.CASE_INSENSITIVE_ORDER)

    /**
     * Restores the local-config flag from prefs. The setter writes the value straight back.
     */
    init {
        setLocalConfigEnabled(
            PrefsHelper.getInstance()
                .getBoolean("enableLocalConfig", false)
        )
    }

    /**
     * 初始化插件
     */
    fun init() {
        // The single pool runs initialization steps one after another rather than in parallel.
        ThreadHelper.runOnSinglePool { initPlugins(this@PluginManager) }
    }

    /**
     * 获取插件缓存的 key
     */
    fun getCacheKey(): String {
        // The key depends on the account, so a different account reads and writes a different
        // cache.
        return "w_plugin_cache_" + SkyProcessor.getInstance().getAccountId()
    }

    /**
     * 初始化结束
     */
    open fun onInitFinished() {
    }

    /**
     * 查询更新（定义在工程里）
     */
    abstract fun queryUpdates()

    /**
     * 加载assets内置的插件配置（定义在工程里）
     */
    abstract fun loadAssetModels(): List<PluginModel>

    /**
     * 读取本地插件信息
     */
    fun readLocalCache(): MutableMap<String, MutableList<PluginModel>>? {
        try {
            val cacheKey: String = getCacheKey()

            // 读取缓存内容
            val cacheContent: String = PrefsHelper.getInstance().getString(cacheKey, "")

            // Gson returns null for an empty string, so a missing cache makes this method return
            // null.
            val models: MutableMap<String, MutableList<PluginModel>>? =
                GsonUtils.fromJson(cacheContent, PluginMapType().type)
            if (models != null) {
                PluginLogger.logTagged("wPlugin", "Local plugin: " + GsonUtils.toJson(models))
                return models
            }
        } catch (ex: Exception) {
            PluginLogger.logException(ex)
        }
        return null
    }

    /**
     * 整个插件文件夹的目录
     */
    fun getPluginPath(model: PluginModel): String {
        // 添加绝对路径缓存，文件夹插件的路径有所区别
        if (TextUtils.isEmpty(model.getAbsoluteAddress())) {
            // Per the existing comments, fileType 2 is a folder plugin, whose path ends at the
            // version directory. For example, name "chart", version 1.2 and file "chart.js" give
            // pluginDir/chart/1.2 for a folder plugin and pluginDir/chart/1.2/chart.js otherwise.
            // The path is computed once and then stored on the model.
            if (model.getFileType() == 2) {
                // 文件夹插件
                model.setAbsoluteAddress(pluginDir + "/" + model.name() + "/" + model.getFileVersion())
            } else {
                // 单文件插件
                model.setAbsoluteAddress(
                    pluginDir + "/" + model.name() + "/" + model.getFileVersion() + "/" +
                            model.getFileName()
                )
            }
        }
        return model.getAbsoluteAddress()
    }

    /**
     * 初始化assets中的插件，配置当前应用插件信息
     */
    fun installAssetPlugins(models: List<PluginModel>) {
        val cachedPlugins: MutableMap<String, MutableList<PluginModel>>? = readLocalCache()
        // Any non-empty cache skips this step entirely, and installPlugins then decides per
        // plugin.
        if (cachedPlugins != null && cachedPlugins.isNotEmpty()) {
            return
        }

        // 拷贝文件
        for (model in models) {
            if (model.getFileType() == 2) {
                // 先拷贝压缩包到temp目录
                val tempFilePath = tempDir + "/" + model.getFileName()
                // The zip is copied synchronously because the unzip on the next line needs it.
                // Single files are copied asynchronously, so the file may not exist yet when
                // recordPlugin runs.
                AssetCopier.getInstance().copyAssets("wPlugin/" + model.getFileName(), tempFilePath)
                // 再解压到指定的目录
                ZipUtils.unzipFile(tempFilePath, getPluginPath(model))
                FileUtils.delete(tempFilePath)
            } else {
                // 直接将文件copy到指定的目录
                AssetCopier.getInstance()
                    .copyAssetsAsync("wPlugin/" + model.getFileName(), getPluginPath(model))
            }
            model.isAsset = true
            recordPlugin(model)
        }
    }

    fun installPlugins(models: List<PluginModel>) {
        for (model in models) {
            // An asset model is skipped when the local config is off and a downloaded version
            // exists that is not older. For example, asset 2.1 against downloaded 2.3 compares
            // below 0, so the asset is skipped. With the local config on, every model is
            // installed.
            val downloadedPlugin = findDownloadedPlugin(model.name())
            if (downloadedPlugin != null && !isLocalConfigEnabled &&
                compareVersions(
                    model.getFileVersion(),
                    downloadedPlugin.getFileVersion()
                ) <= 0
            ) {
                continue
            }
            if (model.getFileType() == 2) {
                // 先拷贝压缩包到temp目录
                val tempFilePath = tempDir + "/" + model.getFileName()
                AssetCopier.getInstance().copyAssets("wPlugin/" + model.getFileName(), tempFilePath)
                // 再解压到指定的目录
                ZipUtils.unzipFile(tempFilePath, getPluginPath(model))
                FileUtils.delete(tempFilePath)
            } else {
                // 直接将文件copy到指定的目录
                AssetCopier.getInstance()
                    .copyAssetsAsync("wPlugin/" + model.getFileName(), getPluginPath(model))
            }
            model.isAsset = true
            recordPlugin(model)
        }
    }

    /**
     * Drops models whose path no longer exists, editing the lists inside the map in place. This
     * method does not write the cache.
     */
    fun removeMissingPlugins() {
        if (pluginsByName.isEmpty()) {
            val cachedPlugins = readLocalCache()
            if (cachedPlugins != null) {
                pluginsByName.putAll(cachedPlugins)
            }
        }
        for (models in pluginsByName.values) {
            val missedPlugins: MutableList<PluginModel> = ArrayList()

            for (model in models) {
                // 对比文件是否存在，不存在的插件就从列表移除
                if (!FileUtils.isFileExists(getPluginPath(model))) {
                    missedPlugins.add(model)
                }
            }

            if (CollectionUtils.isCollectionNotEmpty(missedPlugins)) {
                models.removeAll(missedPlugins)
                PluginLogger.logInfo("移除不存在的插件 " + JsonUtils.toJson(missedPlugins))
            }
        }
    }

    /**
     * 记录插件到内存缓存并持久化
     */
    fun recordPlugin(model: PluginModel) {
        // 避免重复的插件
        val pluginName: String = model.name()
        // Each name gets its own list. A same-version non-asset entry is replaced, the new model
        // goes to the front, and a fourth entry triggers eviction.
        if (!pluginsByName.containsKey(pluginName)) {
            pluginsByName.put(pluginName, ArrayList())
        }
        val models = pluginsByName.get(pluginName)
        if (models != null) {
            // 去重掉重复版本
            removeVersion(models, model.getFileVersion())
            models.add(0, model)
            if (CollectionUtils.sizeOfCollection(models) > 3) {
                removeOldestCachedFile(models)
            }
        }
        PrefsHelper.getInstance().putString(getCacheKey(), GsonUtils.toJson(pluginsByName))
    }

    /**
     * 删除之前的重复版本
     */
    fun removeVersion(
        models: MutableList<PluginModel>,
        version: Float
    ) {
        val needRemoved: MutableList<PluginModel> = ArrayList()

        for (model in models) {
            // Versions are compared for exact float equality, and asset copies are never removed
            // here.
            if (model.getFileVersion() == version && !model.isAsset()) {
                // 非assets拷贝的重复版本移除
                needRemoved.add(model)
            }
        }
        for (model in needRemoved) {
            CollectionUtils.removeItem(models, model)
        }
    }

    fun removeOldestCachedFile(models: MutableList<PluginModel>) {
        val nonAssetPlugins: MutableList<PluginModel> = ArrayList()

        for (model in models) {
            if (!model.isAsset()) {
                nonAssetPlugins.add(model)
            }
        }

        // Because new models are inserted at index 0, the last non-asset entry is the oldest; its
        // files are deleted. If every entry is an asset, nothing is evicted and the list can grow
        // past three.
        val incinerator: PluginModel? =
            CollectionUtils.extractItemAt(nonAssetPlugins, nonAssetPlugins.size - 1)
        if (incinerator != null) {
            FileUtils.delete(getPluginPath(incinerator))
            CollectionUtils.removeItem(models, incinerator)
        }
    }

    fun findAssetPlugin(pluginName: String?): PluginModel? {
        if (pluginName == null) {
            return null
        }

        if (pluginsByName.isEmpty()) {
            val cachedPlugins = readLocalCache()
            if (cachedPlugins != null) {
                pluginsByName.putAll(cachedPlugins)
            }
        }

        if (pluginsByName.containsKey(pluginName)) {
            val plugins = pluginsByName[pluginName]
            // The first asset-flagged model is returned. The getPluginPath call only fills its
            // cached absolute path.
            val plugin = plugins?.firstOrNull { it.isAsset() }
            if (plugin != null) {
                getPluginPath(plugin)
            }
            return plugin
        }
        return null
    }

    /**
     * 查找已下载的插件
     */
    fun findDownloadedPlugin(pluginName: String?): PluginModel? {
        if (pluginName == null) {
            return null
        }

        // With the local config on, lookups return the asset copy instead of a downloaded one.
        if (isLocalConfigEnabled) {
            return findAssetPlugin(pluginName)
        }

        if (pluginsByName.isEmpty()) {
            val cachedPlugins = readLocalCache()
            if (cachedPlugins != null) {
                pluginsByName.putAll(cachedPlugins)
            }
        }

        if (pluginsByName.containsKey(pluginName)) {
            val plugins = pluginsByName[pluginName]
            val plugin = plugins?.firstOrNull { it.isDownloaded() }
            if (plugin != null) {
                getPluginPath(plugin)
            }
            return plugin
        }
        return null
    }

    /**
     * 插件版本比较，返回值＞0表示版本1＞版本2
     */
    fun compareVersions(v1: Float, v2: Float): Int {
        // 按小数点拆分后逐段比较
        val version1 = v1.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        val version2 = v2.toString().split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        // Only the segments both versions have are compared, and equal shared segments yield 0.
        for (i in 0 until min(version1.size, version2.size)) {
            val step1 = if (i < version1.size) ConvertUtils2.parseInt(version1[i]) else 0
            val step2 = if (i < version2.size) ConvertUtils2.parseInt(version2[i]) else 0
            if (step1 != step2) {
                return step1 - step2
            }
        }
        return 0
    }

    companion object {
        /**
         * This flag lives in the companion, so every PluginManager instance shares it.
         */
        private var localConfigEnabled = false
        /**
         * The path is read from the AppHolder context when the companion is first touched, so
         * AppHolder must already be set up by then.
         */
        val pluginDir: String = AppHolder.instance.getContext().filesDir.absolutePath +
                "/wPlugin"
        val tempDir: String = "$pluginDir/temp"

        /**
         * 是否启用本地测试配置
         */
        val isLocalConfigEnabled: Boolean
            get() = localConfigEnabled

        /**
         * 设置是否启用本地测试配置
         *
         * @param enable 是否启用本地测试配置
         */
        fun setLocalConfigEnabled(enable: Boolean) {
            localConfigEnabled = enable
            PrefsHelper.getInstance().putBoolean("enableLocalConfig", enable)
        }

        /**
         * The steps run in order: prune, load the asset models, install from assets, install newer
         * versions, then finish. An empty asset list returns early, without calling
         * onInitFinished.
         */
        private fun initPlugins(manager: PluginManager) {
            manager.removeMissingPlugins()

            //copy assets中的文件，已存在的直接跳过
            val assetPlugins = manager.loadAssetModels()
            if (CollectionUtils.isCollectionEmpty(assetPlugins)) {
                PluginLogger.logInfo("Assets插件为空")
                return
            }

            // 找到最新的assets插件安装到本地，如果本地插件比assets插件新，不安装assets插件
            manager.installAssetPlugins(assetPlugins)

            manager.installPlugins(assetPlugins)
            manager.onInitFinished()
        }
    }

    /**
     * 本地插件缓存的反序列化类型
     */
    private class PluginMapType : TypeToken<Map<String, ArrayList<PluginModel>>>() {
    }
}
