package windinfo.android.h5

import android.content.Context
import app.common.PrefsHelper
import com.selmetix.log.log1.Logger

/**
 * Alice H5 页面从哪里加载：ASSETS（应用内置 / 插件更新的本地资源）或 URL（远程页面）。
 *
 * 隐藏设置里保存的模式在下次启动时生效；一个进程内的实际模式在第一次解析后固定。
 * Google 渠道强制远程 URL，不能切换。
 */
object AliceH5LoadPolicy {
    private const val TAG = "AliceH5LoadPolicy"
    private const val KEY_MODE = "alice_h5_load_mode"
    const val MODE_ASSETS = "ASSETS"
    const val MODE_URL = "URL"

    enum class EffectiveMode { ASSETS, URL }

    @Volatile
    private var googleChannel = false

    @Volatile
    private var apkDefaultMode = MODE_ASSETS

    @Volatile
    private var effectiveMode: EffectiveMode? = null

    /**
     * googleChannel forces URL; urlByDefault makes URL the mode of a fresh install.
     */
    @JvmStatic
    fun init(context: Context, googleChannel: Boolean, urlByDefault: Boolean) {
        this.googleChannel = googleChannel
        apkDefaultMode = if (urlByDefault) MODE_URL else MODE_ASSETS
    }

    /**
     * Local H5 can be used in this install at all (not a Google channel build).
     */
    @JvmStatic
    fun isEnabled(): Boolean = !googleChannel

    @JvmStatic
    fun isGoogleChannelForced(): Boolean = googleChannel

    @JvmStatic
    fun getApkDefaultMode(): String = apkDefaultMode

    /**
     * The mode the next start uses: the saved one, else the APK default; always URL on the Google
     * channel.
     */
    @JvmStatic
    fun getSavedMode(): String {
        if (googleChannel) {
            return MODE_URL
        }
        val saved = PrefsHelper.getInstance().getString(KEY_MODE, "")
        return if (saved == MODE_ASSETS || saved == MODE_URL) saved else apkDefaultMode
    }

    /**
     * Saves the mode for the next start. False for an unknown mode or on the Google channel.
     */
    @JvmStatic
    fun saveMode(mode: String?, source: String): Boolean {
        if (googleChannel || (mode != MODE_ASSETS && mode != MODE_URL)) {
            return false
        }
        PrefsHelper.getInstance().putString(KEY_MODE, mode)
        Logger.getInstance().writeLog(TAG, "保存 Alice H5 模式 | mode=$mode, source=$source")
        return true
    }

    /**
     * Fixes this process's mode from the saved one, once; later calls keep it.
     */
    @JvmStatic
    @Synchronized
    fun resolveMode(tag: String): EffectiveMode {
        effectiveMode?.let { return it }
        val mode = if (getSavedMode() == MODE_ASSETS) EffectiveMode.ASSETS else EffectiveMode.URL
        effectiveMode = mode
        Logger.getInstance().writeLog(TAG, "Alice H5 模式已确定 | tag=$tag, mode=$mode, apkDefault=$apkDefaultMode, google=$googleChannel")
        return mode
    }

    @JvmStatic
    fun getEffectiveMode(): EffectiveMode = effectiveMode ?: resolveMode("lazy")

    @JvmStatic
    fun getMode(): String = getEffectiveMode().name

    @JvmStatic
    fun isAssetsMode(): Boolean = getEffectiveMode() == EffectiveMode.ASSETS

    @JvmStatic
    fun useLocalAssets(): Boolean = isAssetsMode()

    @JvmStatic
    fun shouldInitAssets(): Boolean = isAssetsMode()

    /**
     * A saved mode differs from the one this process runs.
     */
    @JvmStatic
    fun isRestartPending(): Boolean = getSavedMode() != getEffectiveMode().name
}
