/*
 * A banner view that listens for network state changes, picks which network type and status code
 * to report, and shows, updates or hides a tip. onNetStateChanged filters each event with
 * shouldShowTips. It then posts work that fills a fresh TipOptions through showTips and hands it
 * to applyOptions, which sets visibility, the message and a click-to-retry handler. While the
 * banner is shown, checkNetworkReconnectTask re-reads the last state from SkyManager every 2000 ms
 * and hides the banner once the relevant states are all 0. The handler is attached and detached
 * with the window.
 */
package com.selmetix.base.config.netmonitor.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import app.common.AppStateHelper
import app.strings.ColorRes2 as ColorIds
import app.strings.StringIds
import app.strings.ViewIds
import app.ui.tips.WindNetTipsBinding
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.sky.SkyManager
import config.retry.RetryConfig
import monitor.NetStateHandler
import monitor.NetStateListener
import net.NetState

class NetWorkTipsView(context: Context, attrs: AttributeSet) :
    FrameLayout(context, attrs), NetStateListener {
    /**
     * isActive selects type 7 over 8, isEnabled brings type 3 into the checks, and level 1 or 2
     * suppresses some or all tips.
     */
    private val stateHolder = RetryConfig()
    private val skyNetType get() = if (stateHolder.isActive) 7 else 8

    /**
     * Pairs with skyNetType, so that active means type 7 with state7 and inactive means type 8
     * with state8.
     */
    fun pickStateCode(state: NetState): Int = if (stateHolder.isActive) state.state7 else state.state8

    private val handler = NetStateHandler(this)
    val checkNetworkReconnectTask: Runnable = object : Runnable {
        override fun run() {
            val state: NetState = SkyManager.getInstance().lastNetState
            // For example, enabled but inactive with state8 = 0 and state3 = 0 counts as
            // available, whatever state7 is.
            val available =
                state.state8 == 0 && (!stateHolder.isEnabled || state.state3 == 0) && (!stateHolder.isActive || state.state7 == 0)
            if (options.showWindow && state.overallState == 0 && available) {
                options.showWindow = false
                setVisibility(GONE)
            }
            // Reposting keeps the poll alive every 2000 ms until showWindow turns false, either
            // here or in applyOptions.
            if (options.showWindow) {
                postDelayed(this, 2000)
            } else {
                removeCallbacks(this)
            }
        }
    }
    private var options = TipOptions()
    private lateinit var binding: WindNetTipsBinding

    init {
        setVisibility(GONE)
        // Starts hidden with showWindow false, so the first options that show the banner always
        // count as a change in applyOptions.
        options = TipOptions().apply { showWindow = false }
        binding = WindNetTipsBinding.inflate(LayoutInflater.from(context), this, true)
        findViewById<ImageView>(ViewIds.wind_net_close).setOnClickListener {
            setVisibility(GONE)
        }

        if (AppStateHelper.isStatusOne()) {
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources, ColorIds.red_bg_for_stock,
                    null
                )
            )
        } else {
            setBackgroundColor(
                ResourcesCompat.getColor(
                    resources, ColorIds.net_warning_bg,
                    null
                )
            )
        }
    }

    override fun onNetStateChanged(baseNetState: NetState, netType: Int, code: Int) {
        LogHelper.d("NetWorkTips>>", baseNetState, netType, code)
        Logger.getInstance()
            .writeLog(
                "net_connect", "state = ${baseNetState.overallState}:${baseNetState.state8}:${baseNetState.state3}" +
                        " netType = $netType" + ",  code = $code"
            )
        // Events whose own type and code fail the filter are dropped before any UI work.
        if (!shouldShowTips(netType, code))return
        post {
            val option = TipOptions()
            // Branches are checked in order. With overallState 0, inactive, level 0 and state8 =
            // -1, the second branch reports type 8 with -1, which shows the not-connected message.
            when {
                baseNetState.overallState < 0 -> {
                    option.networkType = 10
                    showTips(option, 10, baseNetState.overallState)
                }

                shouldShowTips(skyNetType, pickStateCode(baseNetState)) -> {
                    option.networkType = skyNetType
                    showTips(option, skyNetType, pickStateCode(baseNetState))
                }

                shouldShowTips(3, baseNetState.state3) -> {
                    option.networkType = 3
                    showTips(option, 3, baseNetState.state3)
                }

                // A code of 0 builds a hidden, non-refreshable success message; netType 0 with a
                // nonzero code keeps the defaults, with showWindow false.
                netType == 0 || code == 0x0 -> if (code == 0) {
                    // 服务连接成功
                    option.networkType = netType
                    option.showWindow = false
                    option.showMessage = "${NetState.describe(netType)}服务连接成功"
                    option.canRefresh = false
                }

                else -> showTips(option, netType, code)
            }
            applyOptions(option)
        }
    }

    /**
     * Initialized after init, so the lookup runs only once the layout has been inflated into this
     * view.
     */
    private val tipsText: TextView = findViewById(ViewIds.wind_net_tips)

    /**
     * Mutates options in place. Codes not listed leave it untouched, so showWindow stays false.
     * Type 10 uses string resources, and other types build their text with NetState.describe.
     */
    fun showTips(options: TipOptions, networkType: Int, state: Int) {
        if (10 == networkType) {
            if (state == -1) {
                options.showWindow = true
                options.showMessage = context.getString(StringIds.net_disconnect_tip)
            }
            if (state == -1002) {
                options.showWindow = true
                options.showMessage = context.getString(StringIds.settings_net_error)
            }
        } else {

            if (state == -1) {
                options.showWindow = true
                options.showMessage = "${NetState.describe(networkType)}服务未连接"
            }
            if (state == -1002) {
                options.showWindow = true
                options.canRefresh = true
                options.showMessage = "${NetState.describe(networkType)}响应超时，是否手动重连"
            }

            if (state == -1001) {
                options.showWindow = true
                options.canRefresh = true
                options.showMessage = "${NetState.describe(networkType)}多次重连失败，是否手动重试"
            }

            if (state == 101) {
                options.showWindow = true
                options.showMessage = "当前${NetState.describe(networkType)}服务网络延迟"
            }

            if (state == -1003) {
                options.showMessage = "${NetState.describe(networkType)}正在重连中..."
            }
        }
    }


    /**
     * Type 10 always passes. For example, level 1 with code -1003 fails, inactive type 7 fails,
     * and type 3 passes only when isEnabled is set.
     */
    fun shouldShowTips(netType: Int, code: Int): Boolean {
        if (10 == netType) return true
        if (stateHolder.level == 2) return false
        if (stateHolder.level == 1 && (code == -1 || code == -1003)) return false
        if (!stateHolder.isActive && netType == 7) return false
        return stateHolder.isEnabled || netType != 3
    }

    fun applyOptions(options: TipOptions) {
        LogHelper.e(TAG, "old options : ${this.options}", " new options : $options")
        Logger.getInstance()
            .writeLog("net_connect", "old options : ${this.options}" + " new options : $options")
        // Visibility changes only on a showWindow transition. Turning on shows the banner and
        // starts the 2000 ms poll, while an unchanged flag only refreshes the text and click
        // handler.
        if (this.options.showWindow != options.showWindow) {
            if (!options.showWindow) {
                removeCallbacks(checkNetworkReconnectTask)
                setVisibility(GONE)
                this.options = options
                // Returns early, so the hidden options' message and click handler are never
                // applied.
                return
            } else {
                setVisibility(VISIBLE)
                postDelayed(checkNetworkReconnectTask, 2000)
            }
        }
        // The tag acts as a switch: the retry listener calls handler.retry only while the tag
        // holds TipOptions, and it is cleared for non-refreshable options.
        setTag(options)
        if (options.canRefresh) {
            // 点击异常消息时重连
            setOnClickListener {
                (it.tag as TipOptions?)?.let { handler.retry(options.networkType) }
            }
        } else {
            setOnClickListener { /*Do Nothing*/ }
            setTag(null)
        }
        tipsText.text = options.showMessage
        this.options = options
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        handler.onAttach()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        handler.onDetach()
        // Stops the poll so it no longer runs after the view leaves the window.
        removeCallbacks(checkNetworkReconnectTask)
    }

    override fun onWindowVisibilityChanged(visibility: Int) = super.onWindowVisibilityChanged(visibility)

    /**
     * A mutable holder passed from showTips to applyOptions; the current instance is also changed
     * by the polling task.
     */
    inner class TipOptions {
        var networkType: Int = 0
        var showMessage = ""
        var showWindow = false
        var canRefresh = false

        override fun toString(): String {
            return "networkType = $networkType" + "   showMessage = $showMessage" +
                    "  showWindow = $showWindow" + "  canRefresh = $canRefresh" + " "
        }
    }

    companion object {
        private const val TAG = "NetWorkTipsView"
    }
}
