/*
 * Production handler that lazily builds a CustomerCardShareCoordinator, attaches a result listener
 * and forwards every request to it. By default the coordinator loads covers with
 * DefaultCoverLoader, using a drawable as the default cover, and sends through
 * ShareHelperMiniProgramGateway. Results are logged, and some are shown as a toast on the UI
 * thread with text chosen from the result code. If the factory returns null or throws, requests
 * are dropped without feedback.
 */
package windinfo.android.bussiness.alice.share.customer

import core.AppHolder
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.util.AppLanguageUtils
import app.common.ThreadHelper
import app.common.ToastHelper
import app.resources.DrawableRes2
import app.resources.StringIds
import windinfo.android.bussiness.alice.share.DefaultCoverLoader
import windinfo.android.bussiness.alice.share.ShareHelperMiniProgramGateway

class ProductionCustomerCardShareEntry(
    private val coordinatorFactory: () -> CustomerCardShareCoordinator? = ::createCoordinator,
) : CustomerCardShareHandler {
    /**
     * Kotlin's default lazy is synchronized, so the factory and listener setup run at most once. A
     * null from a failed creation is cached as well, so creation is not retried.
     */
    private val coordinator: CustomerCardShareCoordinator? by lazy {
        try {
            coordinatorFactory()?.apply {
                setResultListener { result -> reportResultSafely(result) }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry", throwable)
            null
        }
    }

    override fun handleRequest(request: CustomerCardShareRequest) {
        try {
            coordinator?.handleRequest(request)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry", throwable)
        }
    }

    fun reportResult(result: CustomerCardShareResult) {
        try {
            LogHelper.d(
                "CustomerCardShare",
                "stage=${result.stage}, code=${result.model}, durationMs=${result.durationMs}",
            )
        } catch (throwable: Throwable) {
        }
        try {
            // Results with isTerminal true, and the send_requested stage, end after the log line.
            // Only the remaining results reach a toast.
            if (result.isTerminal || result.resultCode == "send_requested") {
                return
            }
            // The result arrives on whatever thread the loader or gateway used; the toast is
            // posted to the UI thread.
            ThreadHelper.runOnUiThread {
                showResultToast(result)
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry", throwable)
        }
    }

    /**
     * Prefix matching sends every gateway error code, such as send_failed_exception, to one
     * message. Codes like cover_load_failed or default_cover_unavailable fall to the generic
     * failure text.
     */
    fun toMessageResId(result: CustomerCardShareResult): Int = try {
        when {
            result.resultCode == "sent" -> StringIds.alice_card_share_sent
            result.resultCode == "cancelled" -> StringIds.alice_card_share_cancelled
            result.resultCode == "wechat_unavailable" -> StringIds.alice_card_share_wechat_unavailable
            result.resultCode == "duplicate_in_flight" -> StringIds.alice_card_share_in_progress
            result.resultCode.startsWith("send_failed_") -> StringIds.alice_card_share_send_failed
            else -> StringIds.alice_card_share_failed
        }
    } catch (throwable: Throwable) {
        Logger.getInstance()
            .tryCatchLog("windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry", throwable)
        // 0 is returned if the mapping throws; getString on it then throws and is swallowed in
        // showResultToast.
        0
    }

    private fun reportResultSafely(result: CustomerCardShareResult) {
        try {
            reportResult(result)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry", throwable)
        }
    }

    private fun showResultToast(result: CustomerCardShareResult) {
        try {
            // The string is resolved through the application context wrapped by
            // AppLanguageUtils.wrapWithSavedLanguage, not through an activity context.
            val context = AppLanguageUtils.wrapWithSavedLanguage(AppHolder.instance.getContext())
            ToastHelper.showText(context.getString(toMessageResId(result)))
        } catch (throwable: Throwable) {
        }
    }

    private companion object {
        /**
         * Default factory; any construction throw is logged and turned into null, leaving the
         * entry's coordinator absent.
         */
        fun createCoordinator(): CustomerCardShareCoordinator? = try {
            CustomerCardShareCoordinator(
                coverLoader = DefaultCoverLoader(
                    context = AppHolder.instance.getContext(),
                    defaultCoverResId = DrawableRes2.icon_right_angle,
                ),
                shareGateway = ShareHelperMiniProgramGateway(),
            )
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog(
                    "windinfo.android.bussiness.alice.share.customer.ProductionCustomerCardShareEntry\$Companion",
                    throwable,
                )
            null
        }
    }
}
