/*
 * Reports a push code's click only the first time the code is seen, remembering at most 200 codes
 * in insertion order.
 */
package app.jump

import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.eagle.useraction.SkyUserAction

/**
 * 记下被点开的推送（按推送里的代码），每个只上报一次 "PUSH_CLICK"。
 */
class PushTracker private constructor() {
    private val recorded = LinkedHashSet<String>()

    fun record(codes: Array<String>) {
        for (code in codes) {
            val first = synchronized(recorded) {
                // A full set drops its earliest recorded code; re-adding a known code does not
                // move it, so a code clicked again can still be dropped and later reported anew.
                if (recorded.size >= MAX && code !in recorded) {
                    recorded.remove(recorded.first())
                }
                recorded.add(code)
            }
            if (first) {
                UserActionReporter.report("PUSH_CLICK", SkyUserAction.ParamItem("code", code))
            }
        }
    }

    companion object {
        private const val MAX = 200
        private val INSTANCE = PushTracker()

        @JvmStatic
        fun getInstance(): PushTracker = INSTANCE
    }
}
