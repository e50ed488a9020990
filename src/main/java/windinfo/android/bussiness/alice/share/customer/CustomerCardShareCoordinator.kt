/*
 * Turns one share request into a mini-program card send and reports each stage as a
 * CustomerCardShareResult through an optional listener. handleRequest claims the coordinator-wide
 * inFlight flag, creates a Run and asks coverLoader for cover bytes. The cover callback builds the
 * card, and sendCard dispatches READY and send_requested before calling shareGateway, whose
 * outcome goes to handleOutcome. Each Run's started flag lets only the first cover callback or
 * load failure proceed. Its finished flag lets only the first terminal report release inFlight and
 * dispatch, after which a new request can start.
 */
package windinfo.android.bussiness.alice.share.customer

import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import share.model.MiniProgramShareModel
import windinfo.android.bussiness.alice.share.CoverLoader
import windinfo.android.bussiness.alice.share.SendOutcome
import windinfo.android.bussiness.alice.share.ShareGateway
import java.security.MessageDigest
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Loads the cover for a request and sends it as a mini-program card.
 * Only one share may be in flight at a time.
 */
class CustomerCardShareCoordinator(
    private val coverLoader: CoverLoader,
    private val shareGateway: ShareGateway,
    private val fallbackWebUrl: String =
        "https://assistant.example/A2A.Chat.App/#/",
) : CustomerCardShareHandler {
    /**
     * Volatile so a listener set on one thread is seen by loader and gateway callbacks on other
     * threads. While null, results are only logged.
     */
    @Volatile private var resultListener: ((CustomerCardShareResult) -> Unit)? = null
    /**
     * Set by a successful claim in handleRequest and cleared only in reportFailure or
     * handleOutcome. One flag per coordinator, so overlapping requests are rejected, not queued.
     */
    private val inFlight = AtomicBoolean(false)

    override fun handleRequest(request: CustomerCardShareRequest) {
        try {
            // A request arriving while another runs is answered at once with duplicate_in_flight,
            // zero duration and its own path hash. The running Run and the flag are left
            // untouched.
            if (!inFlight.compareAndSet(false, true)) {
                dispatch(
                    CustomerCardShareResult(
                        stage = CustomerCardShareResult.Stage.SEND,
                        model = "duplicate_in_flight",
                        durationMs = 0L,
                        hashedPath = hashPath(request.path),
                    ),
                )
                return
            }
            // The Run's clock starts here, so every reported duration includes cover loading.
            val run = Run(request.path)
            try {
                coverLoader.load(
                    request.coverUrl,
                    request.coverImageData,
                ) { cover ->
                    try {
                        // tryStart admits only the first entry for this Run. A repeated callback,
                        // or one arriving after a synchronous load failure below already claimed
                        // the Run, does nothing.
                        if (run.tryStart()) {
                            try {
                                // Null or zero-length cover bytes end the Run at the COVER stage,
                                // and no card is built.
                                if (cover == null || cover.isEmpty()) {
                                    reportFailure(run, CustomerCardShareResult.Stage.COVER, "default_cover_unavailable")
                                } else {
                                    sendCard(
                                        run,
                                        MiniProgramShareModel(
                                            request.path,
                                            request.title,
                                            fallbackWebUrl,
                                            "\u70b9\u51fb\u67e5\u770b\u521b\u610f\u8be6\u60c5",
                                            cover,
                                            "YOUR_MINI_PROGRAM_USERNAME",
                                        ),
                                    )
                                }
                            } catch (throwable: Throwable) {
                                // sendCard catches its own throws, so this mainly covers building
                                // MiniProgramShareModel.
                                reportFailure(run, CustomerCardShareResult.Stage.COVER, "cover_prepare_failed")
                            }
                        }
                    } catch (throwable: Throwable) {
                        Logger.getInstance()
                            .tryCatchLog(
                                "windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator",
                                throwable,
                            )
                    }
                }
            } catch (throwable: Throwable) {
                // load threw before the callback started, so the Run is claimed and finished here
                // with cover_load_failed, which also frees inFlight. If the callback already
                // started, it owns the Run and nothing is reported.
                if (run.tryStart()) {
                    reportFailure(run, CustomerCardShareResult.Stage.COVER, "cover_load_failed")
                }
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    fun setResultListener(listener: (CustomerCardShareResult) -> Unit) {
        try {
            this.resultListener = listener
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    /**
     * Logging and listener call each have their own empty catch, so a logging failure still
     * reaches the listener and a listener throw never reaches the caller. It neither finishes the
     * Run nor touches inFlight, so it also carries non-terminal stages.
     */
    fun dispatch(result: CustomerCardShareResult) {
        try {
            LogHelper.d(
                "CustomerCardShare",
                "stage=${result.stage}, code=${result.model}, durationMs=${result.durationMs}",
            )
        } catch (throwable: Throwable) {
        }
        try {
            resultListener?.invoke(result)
        } catch (throwable: Throwable) {
        }
    }

    fun releaseInFlight() {
        try {
            inFlight.set(false)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    /**
     * tryFinish makes this a no-op once the Run has ended. inFlight is released before
     * dispatching, so a listener reacting to the result can already start the next share.
     */
    fun reportFailure(run: Run, stage: CustomerCardShareResult.Stage, resultCode: String) {
        try {
            if (!run.tryFinish()) {
                return
            }
            releaseInFlight()
            dispatch(
                CustomerCardShareResult(
                    stage = stage,
                    model = resultCode,
                    durationMs = run.elapsedMs(),
                    hashedPath = run.hashedPath,
                ),
            )
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    private fun sendCard(run: Run, card: MiniProgramShareModel) {
        try {
            // READY carries the built card; both this and send_requested leave the Run unfinished
            // and inFlight held until the gateway answers.
            dispatch(
                CustomerCardShareResult(
                    CustomerCardShareResult.Stage.READY,
                    "ok",
                    run.elapsedMs(),
                    card,
                    run.hashedPath,
                ),
            )
            dispatch(
                CustomerCardShareResult(
                    stage = CustomerCardShareResult.Stage.SEND,
                    model = "send_requested",
                    durationMs = run.elapsedMs(),
                    hashedPath = run.hashedPath,
                ),
            )
            try {
                // The gateway's callback ends the Run. A synchronous throw from send is reported
                // as send_failed_exception. If the gateway also calls back later, tryFinish drops
                // that second report.
                shareGateway.send(card) { outcome ->
                    handleOutcome(run, outcome)
                }
            } catch (throwable: Throwable) {
                handleOutcome(run, SendOutcome.Failed("exception"))
            }
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    fun handleOutcome(run: Run, outcome: SendOutcome) {
        try {
            // For example, Failed with errorCode 7 becomes "send_failed_7".
            val resultCode =
                when (outcome) {
                    SendOutcome.Succeeded -> "sent"
                    SendOutcome.Cancelled -> "cancelled"
                    SendOutcome.Unavailable -> "wechat_unavailable"
                    is SendOutcome.Failed -> "send_failed_${outcome.errorCode}"
                }
            // The code is computed first but dispatched only by the first terminal report for this
            // Run.
            if (!run.tryFinish()) {
                return
            }
            releaseInFlight()
            dispatch(
                CustomerCardShareResult(
                    stage = CustomerCardShareResult.Stage.SEND,
                    model = resultCode,
                    durationMs = run.elapsedMs(),
                    hashedPath = run.hashedPath,
                ),
            )
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator", throwable)
        }
    }

    /**
     * Per-request state shared by the cover callback, load-failure path and send outcome. started
     * guards entry into card building, and finished guards the single terminal report; the two are
     * separate because a started Run still needs its own finish.
     */
    class Run(val path: String) {
        val hashedPath: String = hashPath(path)
        /**
         * Wall-clock time, so elapsedMs follows any system clock change during the Run.
         */
        val startedAt: Long = System.currentTimeMillis()
        val started: AtomicBoolean = AtomicBoolean(false)
        val finished: AtomicBoolean = AtomicBoolean(false)

        fun tryStart(): Boolean = try {
            started.compareAndSet(false, true)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator\$Run", throwable)
            false
        }

        fun tryFinish(): Boolean = try {
            finished.compareAndSet(false, true)
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator\$Run", throwable)
            false
        }

        fun elapsedMs(): Long = try {
            System.currentTimeMillis() - startedAt
        } catch (throwable: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.share.customer.CustomerCardShareCoordinator\$Run", throwable)
            0L
        }
    }

    private companion object {
        /** Hex of the first 8 bytes of the path's SHA-256. */
        fun hashPath(path: String): String = try {
            val digest = MessageDigest.getInstance("SHA-256").digest(path.toByteArray()).take(8)
            // Masking with 0xff keeps negative bytes from sign-extending: byte -1 becomes 255 and
            // prints "ff", so the result is always 16 lowercase hex characters. Any failure
            // returns "unavailable" instead.
            digest.joinToString("") { "%02x".format(it.toInt() and 0xff) }
        } catch (throwable: Throwable) {
            "unavailable"
        }
    }
}
