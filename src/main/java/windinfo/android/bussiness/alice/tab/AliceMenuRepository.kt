/*
 * Keeps one user's menu tab order in memory, backed by a session cache and optionally a remote
 * source, and calls listeners when it changes. loadState picks the user and reads the cache.
 * updateOrder saves page edits and, for a logged-in user, marks them pendingSync and starts an
 * upload. refresh fetches the remote order. All fields are guarded by one lock, and a revision
 * counter plus request tokens let late fetch or upload callbacks be ignored once the user, request
 * or state has moved on.
 */
package windinfo.android.bussiness.alice.tab

class AliceMenuRepository(
    private val store: SessionStore,
    private val remote: AliceMenuRemoteDataSource? = null,
    private val clock: () -> Long = { System.currentTimeMillis() },
    private val log: (String, Throwable?) -> Unit = { _, _ -> }
) {
    /** A pending upload of the menu order for one user at one state revision. */
    data class Upload(
        val userId: String,
        val revision: Long,
        val order: List<String>
    )

    // Guards every mutable field below; listeners are also called while it is held.
    private val lock = Any()
    private val listeners = LinkedHashSet<() -> Unit>()
    // Starts anonymous with the default priority order at revision 0; loaded is false, so the
    // first loadState reads the cache even for a null user.
    private var state = AliceMenuSnapshot(null, AliceMenuConfig(order = AliceMenuIds.priorityTabIds), 0L)
    private var loaded = false
    private var closed = false
    // requestSeq grows with each fetch and each invalidation, while pendingToken holds the only
    // fetch token whose result may still be applied, or null.
    private var requestSeq = 0L
    private var pendingToken: Long? = null
    // At most one upload runs at a time; onUploadResult matches it by identity, not equality.
    private var inFlight: Upload? = null

    fun loadState(userId: String?): AliceMenuSnapshot = synchronized(lock) {
        val normalizedUserId = userId?.takeIf { it.isNotBlank() }
        // A blank id counts as anonymous, so loadState(" ") after loadState(null) returns the
        // current snapshot without reading the cache.
        if (!closed && (!loaded || state.userId != normalizedUserId)) {
            val cachedConfig = try {
                store.loadSession(normalizedUserId)
            } catch (e: Exception) {
                log("菜单缓存读取失败，回退默认 | biz=AliceMenuLayout, op=load, result=cacheFailed", e)
                null
            }
            // A cached config is kept only at schemaVersion 1 with an order that passes
            // validation, and that validated order replaces its own; anything else falls back to
            // the default order.
            val loadedConfig = cachedConfig
                ?.takeIf { it.schemaVersion == 1 }
                ?.let { config ->
                    AliceMenuOrderValidator.validateOrder(config.order)?.let { order ->
                        config.copy(order = order, source = "local")
                    }
                }
                ?: AliceMenuConfig(order = AliceMenuIds.priorityTabIds)

            loaded = true
            // Switching user drops the pending fetch and forgets the running upload, so callbacks
            // meant for the previous user fail their checks.
            invalidateToken()
            inFlight = null
            state = AliceMenuSnapshot(normalizedUserId, loadedConfig, state.revision + 1L)
            notifyListeners()
        }
        // Returns a copy of the order list, not the internal one.
        snapshot()
    }

    fun addListener(onChanged: () -> Unit): () -> Unit {
        synchronized(lock) {
            // After close the listener is not stored; the returned remover still works.
            if (!closed) listeners.add(onChanged)
        }
        return {
            synchronized(lock) {
                listeners.remove(onChanged)
            }
        }
    }

    fun refresh(force: Boolean = false) {
        val remoteDataSource = remote ?: return
        // Unsent edits go out first; while an edit is pending or uploading no fetch starts, so a
        // remote order cannot replace it.
        uploadPending()

        val request = synchronized(lock) {
            val userId = state.userId ?: return
            if (closed || state.config.pendingSync || inFlight != null) return
            // Without force, a fetch already waiting blocks a new one; with force the new token
            // supersedes it.
            if (!force && pendingToken != null) return

            // Example: requestSeq 4 gives token 5; a later invalidateToken moves requestSeq to 6
            // and clears pendingToken, so the result for token 5 is dropped.
            val token = requestSeq + 1
            requestSeq = token
            pendingToken = token
            Triple(userId, token, state.revision)
        }

        try {
            remoteDataSource.fetchOrder(request.first) { remoteOrder ->
                synchronized(lock) {
                    // Drop results for another user, a superseded request or a changed state.
                    if (closed ||
                        state.userId != request.first ||
                        pendingToken != request.second ||
                        state.revision != request.third
                    ) {
                        log(
                            "菜单远程结果已过期，忽略 | biz=AliceMenuLayout, op=refresh, result=stale, token=${request.second}",
                            null
                        )
                        return@fetchOrder
                    }
                    // Cleared even when the order is rejected or not cached, so a later non-forced
                    // refresh can run.
                    pendingToken = null
                    val validatedOrder = AliceMenuOrderValidator.validateOrder(remoteOrder)
                    if (validatedOrder == null) {
                        log(
                            "菜单远程配置被拒绝 | biz=AliceMenuLayout, op=refresh, result=invalidOrder",
                            null
                        )
                        return@fetchOrder
                    }

                    val remoteConfig = AliceMenuConfig(
                        order = validatedOrder,
                        updatedAt = clock(),
                        source = "remote"
                    )
                    if (!saveCache(request.first, remoteConfig)) {
                        log(
                            "菜单远程缓存保存失败 | biz=AliceMenuLayout, op=refresh, result=cacheFailed",
                            null
                        )
                        return@fetchOrder
                    }
                    state = state.copy(config = remoteConfig, revision = state.revision + 1)
                    log(
                        "菜单远程配置已应用 | biz=AliceMenuLayout, op=refresh, result=applied, revision=${state.revision}",
                        null
                    )
                    notifyListeners()
                }
            }
        } catch (e: Exception) {
            synchronized(lock) {
                // Only cleared if still this request's token, since a forced refresh may have
                // replaced it.
                if (pendingToken == request.second) pendingToken = null
            }
            log("菜单远程获取失败 | biz=AliceMenuLayout, op=refresh, result=fetchFailed", e)
        }
    }

    fun syncNow() {
        uploadPending()
    }

    /**
     * 页面修改的菜单顺序: 校验后写缓存, 登录用户标记待同步并上传; 匿名用户只存本地.
     * 缓存写失败时不改内存状态, 返回 false.
     */
    fun updateOrder(order: List<String>): Boolean {
        synchronized(lock) {
            val validatedOrder = AliceMenuOrderValidator.validateOrder(order)
            if (closed || validatedOrder == null) return false
            val edited = state.config.copy(
                order = validatedOrder,
                updatedAt = clock(),
                source = "h5",
                pendingSync = state.userId != null
            )
            if (!saveCache(state.userId, edited)) return false
            // A fetch started before the edit must not overwrite it; the revision bump also makes
            // an upload of the older order leave pendingSync set.
            invalidateToken()
            state = state.copy(config = edited, revision = state.revision + 1)
            notifyListeners()
        }
        // Outside the lock, as in onUploadResult, because uploadPending calls the remote source.
        uploadPending()
        return true
    }

    fun onUploadResult(request: Upload, success: Boolean) {
        var shouldSync = false
        synchronized(lock) {
            // Also drops a second report for the same upload, because inFlight is already cleared.
            if (closed || inFlight !== request || state.userId != request.userId) return
            inFlight = null
            // Example: an upload starts at revision 7 and the user edits, making revision 8;
            // success keeps pendingSync, and shouldSync sends the revision 8 order. A failure
            // keeps pendingSync and is resent by the next syncNow, refresh or edit.
            if (success && state.revision == request.revision) {
                val confirmed = state.config.copy(pendingSync = false)
                if (saveCache(request.userId, confirmed)) {
                    // Confirmation neither bumps the revision nor notifies listeners.
                    state = state.copy(config = confirmed)
                }
            }
            log(
                "菜单后台同步返回 | biz=AliceMenuLayout, op=upload, result=${if (success) "confirmed" else "failed"}, " +
                    "revision=${request.revision}, pendingSync=${state.config.pendingSync}",
                null
            )
            // Changes made while this upload was running still need to be sent.
            shouldSync = state.config.pendingSync && state.revision != request.revision
        }
        if (shouldSync) uploadPending()
    }

    // Keeps the state, including pendingSync, so the next upload resends it; only outstanding
    // callbacks are orphaned.
    fun reset() {
        synchronized(lock) {
            invalidateToken()
            inFlight = null
        }
    }

    // After this, loadState only returns the current snapshot and the other entry points return
    // without effect.
    fun close() {
        synchronized(lock) {
            closed = true
            listeners.clear()
            invalidateToken()
            inFlight = null
        }
    }

    private fun snapshot() = synchronized(lock) {
        state.copy(config = state.config.copy(order = state.config.order.toList()))
    }

    private fun invalidateToken() {
        // Bumping the sequence keeps the next issued token distinct from every earlier one.
        requestSeq++
        pendingToken = null
    }

    private fun uploadPending() {
        val remoteDataSource = remote ?: return
        val request = synchronized(lock) {
            val userId = state.userId ?: return
            if (closed || !state.config.pendingSync || inFlight != null) return
            // inFlight is set under the lock before the remote call, so a concurrent caller
            // returns early.
            Upload(userId, state.revision, state.config.order.toList()).also { inFlight = it }
        }
        log(
            "菜单后台同步开始 | biz=AliceMenuLayout, op=upload, result=started, revision=${request.revision}",
            null
        )
        try {
            remoteDataSource.saveOrder(request.userId, request.order) { onUploadResult(request, it) }
        } catch (e: Exception) {
            log("菜单后台同步异常 | biz=AliceMenuLayout, op=upload, result=failed", e)
            // A throwing saveOrder is treated as a failed upload so inFlight is released.
            onUploadResult(request, false)
        }
    }

    private fun saveCache(userId: String?, config: AliceMenuConfig): Boolean {
        // Any exception counts as a failed save, and callers then leave the in-memory state
        // unchanged.
        return try {
            store.saveSession(userId, config)
        } catch (e: Exception) {
            log("菜单缓存保存异常 | biz=AliceMenuLayout, op=save, result=cacheFailed", e)
            false
        }
    }

    private fun notifyListeners() {
        // Iterates a copy so a listener can remove itself during notification.
        listeners.toList().forEach { it() }
    }

}
