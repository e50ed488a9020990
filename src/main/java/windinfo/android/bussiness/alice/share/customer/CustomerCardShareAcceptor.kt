/*
 * Turns a parser result, a host readiness flag and an optional handler into one Result, checking
 * in a fixed order: payload validity first, then readiness, then whether a handler exists. A
 * NotReady or NoEntry answer therefore always implies the payload was valid. Only when all three
 * checks pass are the payload's path, title, cover URL and cover bytes copied into a new
 * CustomerCardShareRequest. Any throw is logged and yields null, which callers get instead of one
 * of the four outcomes.
 */
package windinfo.android.bussiness.alice.share.customer

import com.selmetix.log.log1.Logger

internal object CustomerCardShareAcceptor {
    sealed class Result {
        class Accepted(
            val entry: CustomerCardShareHandler,
            val request: CustomerCardShareRequest,
        ) : Result()
        class PayloadInvalid(val reason: String) : Result()
        object NotReady : Result()
        object NoEntry : Result()
    }

    @JvmStatic
    fun accept(
        parsed: CustomerCardSharePayloadParser.ParseResult?,
        hostReady: Boolean,
        entry: CustomerCardShareHandler?,
    ): Result? = try {
        val validPayload = (parsed as? CustomerCardSharePayloadParser.ParseResult.Valid)
        if (validPayload == null) {
            val invalid = (parsed as? CustomerCardSharePayloadParser.ParseResult.Invalid)
            // A null input, or any parse result that is neither Valid nor Invalid, gets the reason
            // "blank_json". An Invalid result keeps its own reason.
            Result.PayloadInvalid(invalid?.reason ?: "blank_json")
        } else if (!hostReady) {
            Result.NotReady
        } else if (entry == null) {
            Result.NoEntry
        } else {
            Result.Accepted(
                entry = entry,
                request = CustomerCardShareRequest(
                    path = validPayload.payload.path,
                    title = validPayload.payload.title,
                    coverUrl = validPayload.payload.coverUrl,
                    coverImageData = validPayload.payload.coverImageData,
                ),
            )
        }
    } catch (throwable: Throwable) {
        // Logging happens here, so the caller only receives null and no exception.
        Logger.getInstance()
            .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareAcceptor", throwable)
        null
    }
}
