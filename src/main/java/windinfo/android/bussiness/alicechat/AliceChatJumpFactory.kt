package windinfo.android.bussiness.alicechat

import android.content.Context

import com.google.auto.service.AutoService
import com.selmetix.init.jump.interceptor.IJumpFactory
import com.selmetix.init.jump.interceptor.JumpParams
import com.selmetix.init.jump.interceptor.JumpMeta
import com.selmetix.init.jump.interceptor.JumpTarget

/**
 * Registered through AutoService so ServiceLoader discovers it as an IJumpFactory.
 */
@AutoService(IJumpFactory::class)
class AliceChatJumpFactory : IJumpFactory {
    /**
     * The Alice function's jumps that the native menu does not take (the chat dialog, the reader,
     * the chat screen) open through AliceChatLauncher.
     */
    override fun configJumpMeta(list: MutableList<JumpMeta<out JumpTarget>>) {
        list.add(JumpMeta("922604720119", AliceChatLauncher))
    }

    /**
     * Returns false for every function id and open type.
     */
    @Deprecated("Deprecated in Java")
    override fun processWithFucId(
        context: Context,
        functionId: String,
        openType: String,
        bundle: JumpParams
    ) = false
}
