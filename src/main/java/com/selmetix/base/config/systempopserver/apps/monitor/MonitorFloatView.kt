/*
 * Shows a floating monitor panel with one row per request source, refreshed every few seconds,
 * plus buttons to export logs and close the panel. After the view is created, readConfig picks
 * which holders to build (SKY, HTTP), and addSpanView puts each one into spanGroupView. The class
 * is its own Runnable: it schedules itself through ThreadHelper and reschedules after each
 * refresh. Going to the background cancels the pending run, and coming back schedules it again.
 * Tapping a row opens a PopupWindow with that source's full log text, and the export button zips
 * the log directory and shares it through a FileProvider.
 */
package com.selmetix.base.config.systempopserver.apps.monitor

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider

import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ZipUtils
import com.tencent.mmkv.MMKV
import com.selmetix.base.config.systempopserver.base.AbsPopView
import com.selmetix.base.config.systempopserver.helper.PopLayoutParams
import com.selmetix.init.component.ComponentManager
import com.selmetix.init.iface.IData
import com.selmetix.log.activelog.HttpsLogCache
import com.selmetix.log.log1.Logger
import com.selmetix.log.log2.WLog2
import com.selmetix.sky.SkyRequestLog
import com.selmetix.util.WindFileUtil

import app.strings.ColorRes2
import app.resources.DrawableRes2
import app.strings.LayoutRes2
import app.strings.ViewIds

import broadcast.BroadcastSender

import java.io.File
import java.io.IOException
import java.util.Date

import app.common.ThreadHelper
import app.common.ToastHelper

import span.SpanViewHolder

class MonitorFloatView() : AbsPopView(), Runnable, IData {

    companion object {
        /**
         * Gap in milliseconds between refreshes, and also the delay before the first one after
         * creation or after returning to the foreground.
         */
        const val DELAY_MS = 3000L
        /**
         * Used only in the popup's empty-content text, where 30000 is shown before the "ms"
         * suffix.
         */
        const val BEFORE_MS = 30000L
    }

    /**
     * Assigned in onViewCreated, so it must not be read before the view exists.
     */
    lateinit var spanGroupView: LinearLayout

    /**
     * Kept unique by spanName through addSpanView, and each holder's refresh runs on every tick.
     */
    val spanViewHolders = mutableListOf<SpanViewHolder>()

    lateinit var popHttpTxt : TextView
    lateinit var popSkyTxt : TextView

    /**
     * 设置布局参数
     */
    override fun initPopViewLayoutParams(params: PopLayoutParams) {
        // The panel wraps its content and starts 200 px right of and below the top-left corner.
        params.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
        params.setGravity(Gravity.LEFT or Gravity.TOP)
        params.setX(200)
        params.setY(200)
    }

    /**
     * 创建视图布局
     *
     * @param context Context
     * @param rootView FrameLayout
     * @return View
     */
    override fun onCreateView(context: Context, rootView: FrameLayout): View {
        return LayoutInflater.from(context).inflate(LayoutRes2.view_monitor_content, rootView, false)
    }

    /**
     * 进入后台
     */
    override fun onEnterBackground() {
        super.onEnterBackground()
        // Removes the queued run of this Runnable, so no refresh runs while the app is in the
        // background.
        ThreadHelper.removeDomainCallbacks(this)
    }

    /**
     * 进入前台
     */
    override fun onEnterForeground() {
        super.onEnterForeground()
        // Starts the refresh loop again; run() keeps it going by reposting itself.
        ThreadHelper.postDomainDelayed(this@MonitorFloatView, DELAY_MS)
    }

    /**
     * 视图创建好
     *
     * @param rootView FrameLayout
     */
    override fun onViewCreated(rootView: FrameLayout) {
        spanGroupView = rootView.findViewById(ViewIds.pop_span_container)
        // Holders must exist before the first tick is posted below, because run() iterates over
        // this list.
        createSpansHolder(spanViewHolders,spanGroupView)


        // 上传日志
        // 导出日志
        val expLog = rootView.findViewById<View>(ViewIds.pop_upload_log)
        // getTopActivity may return null, in which case uploadLog returns without doing anything.
        expLog.setOnClickListener {
            val activity = ComponentManager.getInstance().getTopActivity()
            uploadLog(activity)
        }

       val switchSpan = rootView.findViewById<View>(ViewIds.pop_more)
        switchSpan.setOnClickListener {
            // 点击暂无操作
        }

        // 关闭
        val close = rootView.findViewById<View>(ViewIds.pop_monitor_close)
        close.setOnClickListener {
            dismiss()
            // Dismisses the panel first, then broadcasts the "Dokit_Close" action for any receiver
            // registered through BroadcastSender.
            BroadcastSender.getInstance().sendBroadcast(Intent("Dokit_Close"))
        }


        // The first refresh runs DELAY_MS (3 s) after the view is created.
        ThreadHelper.postDomainDelayed(this@MonitorFloatView, DELAY_MS)
    }




    @SuppressLint("SetTextI18n")
    override fun run() {

        // Once the view is no longer alive, the method returns without reposting, which ends the
        // loop.
        if (!isAlive) {
            return
        }
        // The refresh is posted to the root view's message queue, so holder updates run on that
        // view's thread and not on the ThreadHelper thread.
        rootView.post {
            spanViewHolders.forEach { it.refresh() }
        }
        ThreadHelper.postDomainDelayed(this@MonitorFloatView, DELAY_MS)
    }


    private fun createSpansHolder(spanViewHolders: MutableList<SpanViewHolder>, spanGroupView: LinearLayout) {
        // Holders are added in the order of the config list; names other than "SKY" and "HTTP" are
        // skipped.
        val spanList = readConfig()
        for (it in spanList) {
            when (it) {
                "SKY" -> {
                    addSpanView(spanViewHolders, spanGroupView, loadSkySpanHolder())

                }
                "HTTP" -> {
                    addSpanView(spanViewHolders, spanGroupView, loadHttpSpanHolder())
                }
            }
        }

    }
    private fun loadHttpSpanHolder(): SpanViewHolder {
        // The first lambda maps a counter key to a value, and any unknown key gives 0. The second
        // lambda runs on tap and shows every cached HTTP entry, passing -1 as the time bound.
        return SpanViewHolder(context,"HTTP", { it -> when(it) {
            "requestCount" -> HttpsLogCache.getRequestCount()
            "errorCount" -> HttpsLogCache.getErrorCount()
           else -> 0 }

        }, {
            showPopWindow(HttpsLogCache.getAllAfterTime(-1))
        })
    }

    private fun loadSkySpanHolder(): SpanViewHolder  {
        return SpanViewHolder(context,"SKY", { it -> when(it) {
            "requestCount" -> SkyRequestLog.getRequestCount()
            "errorCount" -> SkyRequestLog.getErrorCount()
           else -> 0 }

        }, {
            // Same pattern as the HTTP holder, but counts and entries come from SkyRequestLog.
            val info = SkyRequestLog.getAllAfterTime(-1)
            showPopWindow(info)
        })
    }

    /**
     * If MMKV is unavailable, or the "monitor_config" set is missing or empty, this falls back to
     * SKY and HTTP. Otherwise the order follows the stored set's iteration order.
     */
    private fun readConfig(): List<String> {
        val mmkv = MMKV.defaultMMKV()
        if (mmkv != null) {
            var set: MutableSet<String>? = mmkv.getStringSet("monitor_config",null)
            if (set == null || set.isEmpty()) {
                set = mutableSetOf("SKY","HTTP")
            }
            return set.toList()
        }
        else return mutableListOf("SKY","HTTP")
    }


    private fun showPopWindow(content: String) {
       // With no top activity there is nothing to anchor to, so no popup is shown.
       val activity = ComponentManager.getInstance().getTopActivity() ?: return

        val width = ScreenUtils.getScreenWidth()
        // Full screen width and half the height; for example, a 2000 px tall screen gives a 1000
        // px popup.
        val height = (ScreenUtils.getScreenHeight() * 0.5f).toInt()
        val popupWindow = PopupWindow(width, height)
        popupWindow.isOutsideTouchable = true
        val textView = TextView(context)
        textView.background = ContextCompat.getDrawable(textView.context, DrawableRes2.bg_popup_tip_bg_white)

        if (content.isNotEmpty()) {
            textView.text = content
        } else {
            // An empty log shows the BEFORE_MS value in place of content.
            textView.text = "${BEFORE_MS}ms内无数据"
        }
        textView.textSize = 6F
        textView.gravity = Gravity.TOP or Gravity.START
        textView.minHeight = 200
        textView.setTextColor(ContextCompat.getColor(textView.context, ColorRes2.color_black))
        textView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // 创建滚动容器
        val scrollView = ScrollView(context).apply {
            scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY // 滚动条覆盖在内容内侧
            scrollBarSize = 20 // 设置滚动条宽度
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(textView)
        }

        val closeIv = ImageView(context).apply {
            setImageResource(DrawableRes2.adf_dk_close_icon)
            setColorFilter(Color.RED)
            layoutParams = RelativeLayout.LayoutParams(
                SizeUtils.dp2px(20F),
                SizeUtils.dp2px(20F),
            ).apply {
                // The close icon is pinned to the top-right corner. It is added after the scroll
                // view below, so it draws on top of the text.
                addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            }
        }

        closeIv.setOnClickListener {
            popupWindow.dismiss()
        }

        val relativeLayout = RelativeLayout(context).apply {
            setPadding(20,0,20,0)
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            addView(scrollView)
            addView(closeIv)
        }


        popupWindow.contentView = relativeLayout
        // The popup is anchored to the activity's content view, 30% down the screen; on a 2000 px
        // screen it starts at y=600.
        popupWindow.showAtLocation(activity.findViewById<View>(android.R.id.content), Gravity.TOP, 0, (ScreenUtils.getScreenHeight() * 0.3f).toInt())

    }


    private fun uploadLog(mActivity: Context?) {
        if (mActivity == null) {
            return
        }
        val logDir = WLog2.getLogTopDir(mActivity)

        if (!logDir.exists()) {
            ToastHelper.showText("日志文件不存在")
        } else {
            // The name holds only the current day, so every export on the same day targets the
            // same cache path.
            val zipName = "W_RZ" + TimeUtils.date2String(Date(), "yyyyMMdd") + ".zip"
            //文件临时存储,用分享的方式
            var zipFile: File? = null
            val appCacheDir: File = WindFileUtil.getAppCacheDir()
            zipFile = File(appCacheDir, zipName)
            try {
                //把文件打包压缩
                val b = ZipUtils.zipFile(logDir, zipFile!!)
                // If zipping reports failure, nothing is shared and no message is shown.
                if (b) {
                    //跳转到分享获取zip文件
                    val intent = Intent(Intent.ACTION_SEND)
                    // The authority is the package name plus ".file.provider"; getUriForFile
                    // throws if no FileProvider declares that authority with a path covering the
                    // cache directory.
                    val outputUri = FileProvider.getUriForFile(mActivity, mActivity.getPackageName() + ".file.provider", zipFile!!)
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri)
                    intent.putExtra(Intent.EXTRA_STREAM, outputUri)
                    // The read and write grants let the receiving app open the shared zip through
                    // the content URI.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
                    intent.setDataAndType(outputUri ?: return, "*/*")
                    mActivity.startActivity(intent)
                }
            } catch (e: IOException) {
                e.printStackTrace()
                Logger.getInstance().saveThrowableLog(MonitorFloatView::class.java.name, e);
            }
        }
    }


    fun addSpanView(holders: MutableList<SpanViewHolder>, spanGroupView: LinearLayout, holder: SpanViewHolder) {
        // A holder whose spanName is already in the list is dropped. Its view is attached only if
        // it has no parent, which avoids the exception from adding a child that already has one.
        val exists: SpanViewHolder? = holders.find { it -> it.spanName() == holder.spanName() }
        if (exists ==null) {
            holders.add(holder)
            if (holder.contentView().parent == null) {
                spanGroupView.addView(holder.contentView())
            }
        }
    }


}
