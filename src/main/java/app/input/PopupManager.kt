/*
 * Serves as the app's PopServer by passing show, close, lookup and lifecycle events to a delegate
 * from createPopManager, and holds back shows until overlay permission is granted. On each resume,
 * once the policies flag is set, it first restores popups saved in MMKV as one JSON object keyed
 * by class name, then forwards readiness. saveWindowState and removeWindowState edit that JSON,
 * and getPopList reads it once and caches it.
 */
package app.input

import android.app.Activity
import android.content.Context
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.annotation.RequiresApi
import app.common.JsonUtils
import app.common.PrefsHelper
import app.common.ToastHelper
import core.AppHolder
import app.prireren.PopViewManager
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.Utils
import com.tencent.mmkv.MMKV
import com.selmetix.base.config.systempopserver.base.AbsPopView
import com.selmetix.base.config.systempopserver.base.PopIntent
import com.selmetix.base.config.systempopserver.base.PopServer
import com.selmetix.init.component.ActivityInterceptor
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.util.permission.PermissionHelper

object PopupManager : PopServer {
    fun release() = Unit

    private val windowManagerLazy = lazy { createWindowManager() }

    fun createWindowManager(): WindowManager {
        return AppHolder.getContext().getSystemService(
            Context.WINDOW_SERVICE
        ) as WindowManager
    }

    val windowManager: WindowManager
        get() = windowManagerLazy.value

    /**
     * Set before the init block below, which registers callbacks that forward to it.
     */
    var popManager: PopServer = createPopManager()
        private set

    init {
        ActivityLifecycle.getInstance()
            .addInterceptor(object : ActivityInterceptor {
                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                    popManager.onActivityCreated(activity)
                }

                override fun onActivityDestroyed(activity: Activity) {
                    popManager.onActivityDestroyed(activity)
                }

                override fun onActivityResumed(activity: Activity) {
                    // Restore and permission handling run before the delegate hears about the
                    // resume.
                    onActivityReady(activity)
                    popManager.onActivityResumed(activity)
                }

                override fun onActivityPaused(activity: Activity) {
                    popManager.onActivityPaused(activity)
                }
            })

        AppUtils.registerAppStatusChangedListener(object : Utils.OnAppStatusChangedListener {
            override fun onForeground(activity: Activity) {
                popManager.onAppForeground()
            }

            override fun onBackground(activity: Activity) {
                popManager.onAppBackground()
            }
        })
    }

    override fun show(intent: PopIntent) {
        val context = AppHolder.getContext()
        // Without overlay permission the intent is dropped, not queued, and only the permission
        // request is made.
        if (PermissionHelper.hasOverlayPermission(context)) {
            popManager.show(intent)
        } else {
            requestOverlayPermission(AppHolder.getContext())
        }
    }

    override fun close(tagClass: Class<out AbsPopView>) {
        popManager.close(tagClass)
    }

    override fun onActivityReady(activity: Activity) {
        // Until the policies flag is true, resumes neither restore popups nor forward readiness to
        // the delegate.
        if (!isPoliciesAgreed()) return
        // firstRun is cleared once saved windows are shown, or at once if none are saved. Until overlay permission is
        // granted, each resume retries and nothing is forwarded.
        if (firstRun) {
            // 首次进入时恢复已保存的浮窗，需先获得悬浮窗权限
            val popList = getPopList()
            // A missing or empty saved list ends the first run without asking for permission.
            if (popList.isNullOrEmpty()) firstRun = false
            else if (PermissionHelper.hasOverlayPermission(activity)) {
                val localList = popList
                // Saved intents go straight to the delegate, which skips the permission check in
                // show because it was already done just above.
                for (intent in localList) popManager.show(intent)
                firstRun = false
            } else requestOverlayPermission(activity)
        }
        // Runs in the same call that cleared firstRun, so the delegate sees readiness right after
        // the restored popups are shown.
        if (!firstRun) popManager.onActivityReady(activity)
    }

    override fun findPopView(tag: String): AbsPopView? = popManager.findPopView(tag)

    fun createPopManager(): PopServer {
        return PopViewManager()
    }

    private var policiesAgreed = false
    fun isPoliciesAgreed(): Boolean {
        // Only a false value is read again from prefs, and a true value stays cached for the life
        // of the process.
        if (!policiesAgreed) {
            policiesAgreed = PrefsHelper.getInstance().getBoolean("isPoliciesAgreed", false)
        }
        return policiesAgreed
    }

    private var firstRun = true
    private var permissionPrompted = false

    @RequiresApi(Build.VERSION_CODES.M)
    fun requestOverlayPermission(context: Context?) {
        // permissionPrompted is never reset, so the toast and request happen at most once per
        // process.
        if (PermissionHelper.hasOverlayPermission(context)) return
        if (permissionPrompted) return
        ToastHelper.showText("浮窗功能需要打开悬浮窗权限才能正常使用")
        PermissionUtils.requestDrawOverlays(null)
        permissionPrompted = true
    }

    private var popList: List<PopIntent>? = null
    fun getPopList(): List<PopIntent>? {
        // Loaded on the first call and cached, so later saveWindowState or removeWindowState calls
        // do not change this list.
        if (popList == null) {
            popList = loadPopStates()
        }
        return popList
    }

    private fun loadPopStates(): List<PopIntent> {
        val result = ArrayList<PopIntent>()
        var states: JSONObject? = null
        MMKV.defaultMMKV()?.let {
            states = JsonUtils.parseObject(it.getString(MMKV_KEY_WINDOW_STATE, ""))
        }
        // Each key is a popup class name. An entry is skipped if it is not an object, has no class
        // name, or its class fails to load; any exception skips only that entry.
        states?.keys?.let { keys ->
            for (key in keys) {
                try {
                    val obj = states?.getJSONObject(key) ?: continue
                    val clsName = obj.getString(MMKV_TARGET_CLASS) ?: continue
                    val cls = Class.forName(clsName) ?: continue

                    @Suppress("UNCHECKED_CAST")
                    val intent = PopIntent(cls as Class<out AbsPopView>)

                    val bundleJson = obj.getJSONObject(MMKV_POP_SAVE_BUNDLE)
                    if (bundleJson != null) {
                        val bundle = Bundle()
                        // The saved JSON is put back under the same key, so the popup's bundle
                        // holds it where saveWindowState reads it with getSerializable.
                        bundle.putSerializable(MMKV_POP_SAVE_BUNDLE, bundleJson)
                        intent.putSavedBundle(bundle)
                    }
                    result.add(intent)
                } catch (ignore: Exception) {
                }
            }
        }
        return result
    }

    fun removeWindowState(window: AbsPopView) {
        val mmkv = MMKV.defaultMMKV() ?: return
        // Does nothing if no state is stored or it can't be parsed; otherwise it rewrites the JSON
        // without this window's class.
        val states = JsonUtils.parseObject(mmkv.getString(MMKV_KEY_WINDOW_STATE, "")) ?: return
        states.remove(window.javaClass.name)
        mmkv.putString(MMKV_KEY_WINDOW_STATE, states.toJSONString())
    }

    fun saveWindowState(window: AbsPopView, bundle: Bundle) {
        val mmkv = MMKV.defaultMMKV() ?: return
        // Starts from an empty object if nothing is stored. Each class has one entry, so saving
        // two popups of the same class keeps only the later one.
        val states = JsonUtils.parseObject(mmkv.getString(MMKV_KEY_WINDOW_STATE, "")) ?: JSONObject()
        val state = JSONObject().apply {
            val clsName = window.javaClass.name
            put(MMKV_TARGET_CLASS, clsName)
            // Only the value under POP_SAVE_BUNDLE is kept; other bundle entries are not stored.
            put(MMKV_POP_SAVE_BUNDLE, bundle.getSerializable(MMKV_POP_SAVE_BUNDLE))
            states[clsName] = this
            mmkv.putString(MMKV_KEY_WINDOW_STATE, states.toJSONString())
        }
    }

    private const val MMKV_POP_SAVE_BUNDLE = "POP_SAVE_BUNDLE"
    private const val MMKV_KEY_WINDOW_STATE = "POP_WINDOWS"
    private const val MMKV_TARGET_CLASS = "TARGET_CLASS"

    /**
     * Kept only in memory, so positions are lost when the process ends; saving a tag again
     * replaces its point.
     */
    private val positions = mutableMapOf<String, Point>()
    fun savePosition(tag: String, x: Int, y: Int) {
        positions[tag] = Point(x, y)
    }

    fun getPosition(tag: String): Point? {
        return positions[tag]
    }
}
