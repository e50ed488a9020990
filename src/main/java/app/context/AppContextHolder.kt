package app.context

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context

import com.blankj.utilcode.util.AppUtils

/**
 * Holds an Application context, so no Activity is leaked. application must be set before
 * currentContext is read, or lateinit throws.
 */
@SuppressLint("StaticFieldLeak")
object AppContextHolder {
  // 应用级 Context
  lateinit var application: Application

  // 资源 Context，设置后优先于 context 使用
  var resContext: Context? = null

  // 主要获取context方法
  val currentContext: Context
    get() = resContext ?: application

  //是否debug模式
  var debugMode: Boolean = false

  //是否强制debug模式
  var debugOverride: Boolean = false

  //是否debug模式：强制判断和 APP 判断
  val isDebuggable: Boolean
    get() = debugOverride || AppUtils.isAppDebug()

  /**
   * Once set, resContext wins over context on every currentContext read.
   */
  fun initResContext(resContext: Context) {
    this.resContext = resContext
  }
}
