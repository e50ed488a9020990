/*
 * Turns one jump payload into at most one Alice page launch, catching and logging every failure.
 */
package windinfo.android.bussiness.alicechat

import android.content.Context
import androidx.fragment.app.FragmentActivity
import com.alibaba.fastjson.JSON
import com.selmetix.init.component.ComponentLoader
import com.selmetix.init.jump.interceptor.JumpTarget
import com.selmetix.log.log1.Logger
import sharedialog.ModuleService
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

/**
 * 按跳转数据打开 Alice 聊天的页面。model 是跳转的 data（JSON 对象或文本），地址取 mainUrl（或 url），只打开
 * Alice 页面：认得它的模块服务（会议页）先打开；否则 presentType "1" 在当前界面上以聊天对话框打开，"2" 以
 * 阅读页打开，其余以聊天页打开。
 */
object AliceChatLauncher : JumpTarget {
    override fun open(context: Context, model: Any) {
        try {
            // A Map is used as it is; anything else is parsed from its string form, and a null
            // parse ends the call.
            val data = model as? Map<*, *> ?: JSON.parseObject(model.toString()) ?: return
            val url = (data["mainUrl"] ?: data["url"]) as? String
            if (!AlicePageRequest.isSafeUrl(url)) return
            val activity = context as? FragmentActivity
            // Module services are tried in load order, and any stops at the first one that returns
            // true.
            if (activity != null && ComponentLoader.loadAll(ModuleService::class.java).any { it.open(activity, url) }) return
            when {
                // The dialog needs a FragmentActivity; without one, presentType "1" falls through
                // to AliceChatActivity.
                activity != null && data["presentType"] == "1" -> AliceChatDialogFragment.show(activity, url)
                data["presentType"] == "2" -> AliceChatReaderActivity.start(context, url)
                else -> AliceChatActivity.start(context, url)
            }
        } catch (e: Throwable) {
            Logger.getInstance().tryCatchLog(AliceChatLauncher::class.java.name, e)
        }
    }
}
