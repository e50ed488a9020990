package windinfo.android.bussiness.alicechat

import android.content.Context

object AliceChatLauncher {
    fun open(context: Context, model: Any) {
    }
}
