/*
 * Hosts a native video player for a request that arrives as JSON in the launch intent, in either
 * "fullscreen" or "pictureInPicture" mode. Every outcome is reported back to the caller through a
 * ResultReceiver. The companion's launch registers a Connection under the request id before
 * starting the activity. onCreate then finds that Connection, builds the views and an ExoPlayer,
 * and links a MediaSession so system media controls can play and pause. Playback,
 * picture-in-picture and failure events all end in closeWithState. The finished flag there ensures
 * one final event is sent and one finish() call is made, whichever path arrives first.
 */
package windinfo.android.bussiness.alice.lantara

import android.app.Activity
import android.app.PictureInPictureParams
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.Rect
import android.media.MediaMetadata
import android.media.session.MediaSession
import android.media.session.PlaybackState
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.util.Rational
import android.view.Gravity
import android.view.SurfaceView
import android.view.View
import android.view.WindowManager
import android.webkit.CookieManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.Toast

import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.media3.common.AudioAttributes
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.DefaultMediaSourceFactory

import app.resources.StringIds

import com.selmetix.log.log1.Logger
import com.selmetix.util.AppLanguageUtils

import app.lantara.LantaRaRequest
import app.lantara.OpenRequest
import app.lantara.PlayerEvent

import windinfo.android.bussiness.alice.bridge.AliceBridge

import java.lang.ref.WeakReference
import java.net.URI

import kotlin.math.min

@UnstableApi
class LantaRaPlayerActivity : Activity() {
    /**
     * Set in onCreate only after parsing and the mode checks pass; lifecycle methods test
     * isInitialized because onCreate can return before this is assigned.
     */
    private lateinit var request: OpenRequest
    private var receiver: ResultReceiver? = null
    private var player: ExoPlayer? = null
    private var mediaSession: MediaSession? = null

    private lateinit var root: FrameLayout
    private lateinit var surface: SurfaceView
    private lateinit var controls: LinearLayout
    private lateinit var play: Button
    private lateinit var seek: SeekBar
    private lateinit var back: Button
    private lateinit var loading: ProgressBar

    private val handler = Handler(Looper.getMainLooper())
    /**
     * Becomes true when closing begins, or when no Connection exists. Once true, further close,
     * report and picture-in-picture attempts become no-ops.
     */
    private var finished = false
    /**
     * Gates entering picture-in-picture and "playing"/"paused" reports, so nothing is reported
     * while the first frame is still loading.
     */
    private var firstFrameRendered = false
    /**
     * Set once and never cleared, so picture-in-picture is attempted at most once per activity
     * instance even though onResume and the first-frame callback both try.
     */
    private var pipStarting = false
    /**
     * Saved and restored across recreation so onResume can tell that the window has already been
     * in picture-in-picture mode.
     */
    private var enteredPip = false
    private var resumed = false
    /**
     * Video width over height, corrected for pixel shape; starts at 16/9 (about 1.778) until the
     * player reports a real size.
     */
    private var aspectRatio = 16f / 9f

    /**
     * Posted 15 seconds after prepare and removed when the first frame renders; if it runs,
     * playback is failed with "first_frame_timeout".
     */
    private val firstFrameTimeout = Runnable { onFirstFrameTimeout() }
    /**
     * Posted 3 seconds after a successful picture-in-picture request and removed when the mode
     * change arrives; if it runs, the player closes as failed.
     */
    private val pipStartTimeout = Runnable { onPipStartTimeout() }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)
            receiver = intent.getParcelableExtra("lantaRa.receiver")
            // An unparsable request finishes the activity without sending any event, since the
            // request id is unknown.
            val parsedRequest = LantaRaRequest.parseRequest(intent.getStringExtra("lantaRa.request")) ?: run {
                finish()
                return
            }
            // "inlineFullscreen" requests are not played here; the activity simply finishes.
            if (parsedRequest.mode == "inlineFullscreen") {
                finish()
                return
            }
            // After recreation the saved position and play state override the values from the
            // intent, so playback resumes where it was, e.g. a saved 42.0 replaces an intent
            // currentTime of 10.0.
            request = parsedRequest.copy(
                currentTime = savedInstanceState?.getDouble("position", parsedRequest.currentTime) ?: parsedRequest.currentTime,
                playing = savedInstanceState?.getBoolean("playing", parsedRequest.playing) ?: parsedRequest.playing,
            )
            // A missing Connection means the request was already closed or never registered.
            // finished is set so onStop and onDestroy do not send a second "closed".
            val connection = connections[request.requestId]
            if (connection == null) {
                finished = true
                finish()
                return
            }
            // Held weakly so that closeRequest can reach this instance without the static map
            // keeping the activity alive.
            connection.activity = WeakReference(this)
            enteredPip = savedInstanceState?.getBoolean("enteredPip") ?: false
            // On devices without picture-in-picture the request fails immediately with
            // "pip_unsupported". Returning here skips creating views and the player.
            if (request.mode == "pictureInPicture" && !packageManager.hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                showErrorToast("pip_unsupported")
                return
            }
            // Fullscreen playback is locked to landscape, following the sensor between the two
            // landscape orientations.
            if (request.mode == "fullscreen") requestedOrientation =
                ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
            window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            createContent()
            hideSystemBars()
            createPlayer()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun attachBaseContext(newBase: Context) {
        try {
            super.attachBaseContext(AppLanguageUtils.wrapWithSavedLanguage(newBase))
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onResume() {
        try {
            super.onResume()
            resumed = true
            if (!this::request.isInitialized) return
            // Once picture-in-picture has been entered, resuming outside that mode closes the
            // player and asks the caller to restore the page. Otherwise the bars are hidden again
            // and picture-in-picture is tried; that try only proceeds when every gate in
            // enterPictureInPicture passes.
            if (enteredPip && !isInPictureInPictureMode) {
                closeWithState("closed", restorePage = true)
            } else {
                hideSystemBars()
                enterPictureInPicture()
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onPause() {
        try {
            // Cleared before the super call so enterPictureInPicture refuses to start while the
            // activity is not in the foreground.
            resumed = false
            super.onPause()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        try {
            super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
            // Only the entering transition is handled here; leaving the mode is detected in
            // onResume or ends in onStop.
            if (isInPictureInPictureMode) {
                enteredPip = true
                // Cancels the 3-second start timeout and hides on-screen controls, which are
                // useless in the small window.
                handler.removeCallbacks(pipStartTimeout)
                controls.visibility = View.GONE
                back.visibility = View.GONE
                reportPlaybackState("pictureInPictureStarted")
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    @Deprecated("沿用 Activity 的返回入口，回到原会议页")
    @Suppress("DEPRECATION")
    override fun onBackPressed() {
        try {
            // Back closes with restorePage = true, the same as the on-screen back button.
            closeWithState("closed", restorePage = true)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        try {
            // These three values are read back in onCreate when the activity is recreated.
            outState.putDouble("position", getPositionSeconds())
            // Falls back to the requested play state when no player exists yet.
            outState.putBoolean("playing", player?.playWhenReady ?: request.playing)
            outState.putBoolean("enteredPip", enteredPip)
            super.onSaveInstanceState(outState)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onStop() {
        try {
            super.onStop()
            // A stop that is not a configuration change ends the session. It reports "closed" with
            // shouldPlay false and does not restore the page.
            if (!finished && this::request.isInitialized && !isChangingConfigurations) {
                closeWithState("closed", restorePage = false, shouldPlay = false)
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    override fun onDestroy() {
        try {
            // Reports "closed" only if no close was sent yet, covering destruction that skipped
            // onStop's close.
            if (this::request.isInitialized && !finished && !isChangingConfigurations) {
                reportPlaybackState("closed", shouldPlay = false)
            }
            // Drops pending timeouts and the progress tick so none run against a released player.
            handler.removeCallbacksAndMessages(null)
            if (this::request.isInitialized && !isChangingConfigurations) {
                val connection = connections[request.requestId]
                // Removes the map entry only if it still points at this instance, so a newer
                // activity for the same request id keeps its Connection.
                if (connection?.activity?.get() === this) connections.remove(request.requestId)
            }
            mediaSession?.release()
            // The surface is detached before release; player is nulled so later callbacks and
            // getPositionSeconds see no player.
            player?.clearVideoSurface()
            player?.release()
            player = null
            super.onDestroy()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun createContent() {
        try {
            root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }.also { root = it }
            surface = SurfaceView(this)
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the surface is centred and later
            // resized by updateSurfaceLayout to keep the video's aspect ratio.
            root.addView(surface, FrameLayout.LayoutParams(-1, -1, Gravity.CENTER))
            loading = ProgressBar(this)
            root.addView(loading, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
            back = Button(this).apply {
                setText(StringIds.meeting_video_back)
                setTextColor(Color.WHITE)
                setBackgroundColor(0x66000000)
                setOnClickListener {
                    try {
                        closeWithState("closed", restorePage = true)
                    } catch (t: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
                    }
                }
                // The back button and control bar are shown only in fullscreen mode; in
                // picture-in-picture mode they start hidden.
                visibility = if (request.mode == "fullscreen") View.VISIBLE else View.GONE
            }
            root.addView(
                back,
                FrameLayout.LayoutParams(-2, -2, Gravity.TOP or Gravity.START).apply {
                    // Margins are 16 density-independent pixels converted to pixels, e.g. 32 px at
                    // density 2.0.
                    leftMargin = (16 * resources.displayMetrics.density).toInt()
                    topMargin = (16 * resources.displayMetrics.density).toInt()
                }
            )
            controls = LinearLayout(this).apply {
                setBackgroundColor(0x66000000)
                gravity = Gravity.CENTER_VERTICAL
                visibility = if (request.mode == "fullscreen") View.VISIBLE else View.GONE
            }.also { controls = it }
            play = Button(this).apply {
                setText(StringIds.meeting_video_play)
                setOnClickListener {
                    try {
                        // Toggles playWhenReady; the button label follows on the next progressTick
                        // rather than being set here.
                        player?.let { current ->
                            current.playWhenReady = !current.playWhenReady
                        }
                    } catch (t: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
                    }
                }
            }.also { play = it }
            seek = SeekBar(this).apply {
                // Progress is in thousandths of the duration, so 1000 means the end.
                max = 1000
                setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                        try {
                            val currentPlayer = player ?: return
                            // fromUser ignores the updates progressTick makes, so only drags seek.
                            // A duration of zero or less (unknown) disables seeking. Example:
                            // duration 120000 ms at progress 250 seeks to 30000 ms.
                            if (fromUser && currentPlayer.duration > 0) {
                                currentPlayer.seekTo(currentPlayer.duration * progress / 1000)
                            }
                        } catch (t: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createContent\$6\$1",
                                t
                            )
                        }
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) = Unit
                    override fun onStopTrackingTouch(seekBar: SeekBar) = Unit
                })
            }.also { seek = it }
            controls.addView(play, LinearLayout.LayoutParams(-2, -2))
            controls.addView(seek, LinearLayout.LayoutParams(0, -2, 1f))
            root.addView(controls, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))
            setContentView(root)
            // Every layout of the root, including rotation and entering picture-in-picture, refits
            // the surface to the current size.
            root.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ -> updateSurfaceLayout() }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun createPlayer() {
        try {
            // Cookies the WebView holds for the media URL are forwarded, so the request carries
            // the same session. An empty cookie string is left out. With a cookie, a redirect may
            // not switch protocol, so the session never follows it onto a plain connection.
            val cookie = CookieManager.getInstance().getCookie(request.mediaUrl)?.takeIf { it.isNotEmpty() }
            val dataSourceFactory = DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(cookie == null)
                .setDefaultRequestProperties(
                    buildMap {
                        cookie?.let { put("Cookie", it) }
                        if (request.pageUrl.isNotEmpty()) {
                            val uri = URI(request.pageUrl)
                            put("Referer", "${uri.scheme}://${uri.rawAuthority}/")
                        }
                    }
                )
            player = ExoPlayer.Builder(this)
                .setMediaSourceFactory(DefaultMediaSourceFactory(dataSourceFactory))
                .build()
                .also { current ->
                    current.setVideoSurfaceView(surface)
                    // Passing true lets the player request and manage audio focus itself.
                    current.setAudioAttributes(AudioAttributes.DEFAULT, true)
                    current.addListener(object : Player.Listener {
                        // The first frame ends the loading phase. It cancels the 15-second
                        // timeout, hides the spinner, and allows picture-in-picture to start.
                        override fun onRenderedFirstFrame() {
                            try {
                                firstFrameRendered = true
                                handler.removeCallbacks(firstFrameTimeout)
                                loading.visibility = View.GONE
                                enterPictureInPicture()
                            } catch (t: Throwable) {
                                Logger.getInstance().tryCatchLog(
                                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$5",
                                    t
                                )
                            }
                        }

                        override fun onPlaybackStateChanged(playbackState: Int) {
                            try {
                                if (finished) return
                                // "ready" is reported every time the player becomes ready,
                                // including after rebuffering, not just the first time.
                                if (playbackState == Player.STATE_READY) reportPlaybackState("ready")
                                if (playbackState == Player.STATE_ENDED) {
                                    // Reaching the end closes the player with "ended" and reports
                                    // shouldPlay false.
                                    closeWithState("ended", restorePage = false, shouldPlay = false)
                                }
                                updatePlaybackState()
                            } catch (t: Throwable) {
                                Logger.getInstance().tryCatchLog(
                                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$5",
                                    t
                                )
                            }
                        }

                        override fun onIsPlayingChanged(isPlaying: Boolean) {
                            try {
                                if (!finished && firstFrameRendered) {
                                    reportPlaybackState(if (isPlaying) "playing" else "paused")
                                }
                                updatePlaybackState()
                            } catch (t: Throwable) {
                                Logger.getInstance().tryCatchLog(
                                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$5",
                                    t
                                )
                            }
                        }

                        // Any playback error shows a toast and closes with state "failed" and
                        // error code "playback_failed".
                        override fun onPlayerError(error: PlaybackException) {
                            try {
                                Logger.getInstance().writeLog("AliceLantaRa", "原生播放失败 | code=${error.errorCodeName}")
                                showErrorToast("playback_failed")
                            } catch (t: Throwable) {
                                Logger.getInstance().tryCatchLog(
                                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$5",
                                    t
                                )
                            }
                        }

                        override fun onVideoSizeChanged(videoSize: VideoSize) {
                            try {
                                if (videoSize.width > 0 && videoSize.height > 0) {
                                    // Example: a 1440x1080 stream with a 4:3 pixel ratio gives
                                    // 1440 × 1.333 / 1080 ≈ 1.778. Zero sizes are ignored to avoid
                                    // dividing by zero.
                                    aspectRatio = videoSize.width * videoSize.pixelWidthHeightRatio / videoSize.height
                                    updateSurfaceLayout()
                                    // While in picture-in-picture mode the window's ratio is
                                    // updated to match the new size.
                                    if (enteredPip) applyPipParams()
                                }
                            } catch (t: Throwable) {
                                Logger.getInstance().tryCatchLog(
                                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$5",
                                    t
                                )
                            }
                        }
                    })
                }
            // The session forwards play and pause to the player on the main-thread handler. Its
            // playback state is refreshed from the player listener in updatePlaybackState.
            mediaSession = MediaSession(this, "AliceLantaRa").apply {
                setCallback(object : MediaSession.Callback() {
                    override fun onPlay() {
                        try {
                            player?.play()
                        } catch (t: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$6\$1",
                                t
                            )
                        }
                    }

                    override fun onPause() {
                        try {
                            player?.pause()
                        } catch (t: Throwable) {
                            Logger.getInstance().tryCatchLog(
                                "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$createPlayer\$6\$1",
                                t
                            )
                        }
                    }
                }, handler)
                setMetadata(MediaMetadata.Builder().putString(MediaMetadata.METADATA_KEY_TITLE, request.title).build())
                isActive = true
            }
            // The seek and play flag are set before prepare so loading starts at the requested
            // point, e.g. 12.5 s becomes 12500 ms.
            player?.setMediaItem(MediaItem.fromUri(request.mediaUrl))
            player?.seekTo((request.currentTime * 1000).toLong())
            player?.playWhenReady = request.playing
            // The timeout is posted before prepare so a first frame cannot arrive ahead of it and
            // leave it uncancelled.
            handler.postDelayed(firstFrameTimeout, 15_000)
            player?.prepare()
            // The progress tick runs only in fullscreen, the only mode with a visible control bar.
            if (request.mode == "fullscreen") handler.post(progressTick)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
            showErrorToast("playback_failed")
        }
    }

    /**
     * Every 500 ms, mirrors the player into the seek bar (e.g. 30000 of 120000 ms gives progress
     * 250) and sets the play button's label. It re-posts itself until the handler is cleared.
     */
    private val progressTick = object : Runnable {
        override fun run() {
            try {
                val currentPlayer = player ?: return
                if (currentPlayer.duration > 0) {
                    seek.progress = (currentPlayer.currentPosition * 1000 / currentPlayer.duration).toInt()
                }
                play.setText(
                    if (currentPlayer.playWhenReady) StringIds.meeting_video_pause else StringIds.meeting_video_play
                )
                handler.postDelayed(this, 500)
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$progressTick\$1",
                    t
                )
            }
        }
    }

    /**
     * Milliseconds are clamped at zero and converted to seconds, e.g. 12500 ms becomes 12.5.
     * Without a player the requested start time is used; if anything throws, 0.0 is returned.
     */
    private fun getPositionSeconds(): Double = try {
        player?.currentPosition?.coerceAtLeast(0)?.div(1000.0)
            ?: request.currentTime
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        0.0
    }

    /**
     * The default for shouldPlay is evaluated at each call, so it reflects playWhenReady at that
     * moment.
     */
    private fun reportPlaybackState(
        state: String,
        restorePage: Boolean = false,
        shouldPlay: Boolean = player?.playWhenReady ?: request.playing,
        errorCode: String? = null
    ) {
        try {
            sendEvent(
                receiver,
                PlayerEvent(
                    requestId = request.requestId,
                    state = state,
                    currentTime = getPositionSeconds(),
                    playing = shouldPlay,
                    restorePage = restorePage,
                    errorCode = errorCode,
                )
            )
            Logger.getInstance()
                .writeLog("AliceLantaRa", "原生播放器状态 | state=$state, time=${getPositionSeconds()}, error=$errorCode")
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun onFirstFrameTimeout() {
        try {
            showErrorToast("first_frame_timeout")
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun showErrorToast(errorCode: String) {
        try {
            // "pip_unsupported" gets its own message; other "pip_" codes ("pip_start_failed",
            // "pip_start_timeout") share one; all other codes get the generic start-failure text.
            val messageRes = when {
                errorCode == "pip_unsupported" -> StringIds.meeting_video_pip_unavailable
                errorCode.startsWith("pip_") -> StringIds.meeting_video_pip_start_failed
                else -> StringIds.meeting_video_start_failed
            }
            Toast.makeText(this, messageRes, Toast.LENGTH_SHORT).show()
            // Every error path ends here with state "failed". finished ensures only the first
            // error is reported.
            closeWithState("failed", restorePage = false, errorCode = errorCode)
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun hideSystemBars() {
        try {
            val controller = WindowCompat.getInsetsController(window, window.decorView)
            // Bars stay hidden but can be shown briefly by swiping from the edge.
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
            controller.hide(WindowInsetsCompat.Type.systemBars())
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun updateSurfaceLayout() {
        try {
            // Before the first layout the root has no size, so nothing is computed.
            if (root.width == 0 || root.height == 0) return
            // Fits the video inside the root while keeping its ratio. Example: a 1920x1080 root
            // with ratio 4/3 gives width min(1920, 1440) = 1440 and height min(1080, 1440) = 1080.
            val width = min(root.width, (root.height * aspectRatio).toInt())
            val height = min(root.height, (root.width / aspectRatio).toInt())
            val params = surface.layoutParams as FrameLayout.LayoutParams
            // Layout params are reassigned only on change, since reassigning requests another
            // layout and the root's listener would call this method again.
            if (params.width != width || params.height != height) {
                params.width = width
                params.height = height
                surface.layoutParams = params
            }
            if (enteredPip && !finished) applyPipParams()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun createPipParams(): PictureInPictureParams? = try {
        // The hint is the surface's visible area in window coordinates, which the system uses to
        // animate into the small window.
        Rect().also(surface::getGlobalVisibleRect).let { rect ->
            PictureInPictureParams.Builder()
                .setAspectRatio(
                    // Keep the ratio within the range Android accepts for picture-in-picture (1:2.39 to 2.39:1)
                    Rational((aspectRatio.coerceIn(0.41841003f, 2.39f) * 1000).toInt().coerceAtLeast(419), 1000)
                )
                .setSourceRectHint(rect)
                .build()
        }
    } catch (t: Throwable) {
        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        // On failure null is returned rather than partial parameters.
        null
    }

    private fun applyPipParams() {
        try {
            setPictureInPictureParams(createPipParams())
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun enterPictureInPicture() {
        try {
            // All gates must pass. The mode must be "pictureInPicture", a frame must already be
            // rendered, the activity must be resumed, no attempt may have been made yet, and no
            // close may have begun.
            if (
                request.mode != "pictureInPicture" ||
                !firstFrameRendered ||
                !resumed ||
                pipStarting ||
                finished
            ) return
            pipStarting = true
            try {
                // A false result or a thrown exception fails with "pip_start_failed". On success,
                // the 3-second timeout waits for onPictureInPictureModeChanged.
                if (!enterPictureInPictureMode(createPipParams())) showErrorToast("pip_start_failed")
                else handler.postDelayed(pipStartTimeout, 3_000)
            } catch (e: Exception) {
                showErrorToast("pip_start_failed")
            }
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    private fun onPipStartTimeout() {
        try {
            showErrorToast("pip_start_timeout")
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    /**
     * Publishes play or pause to the media session, with speed 1 while playing and 0 otherwise, so
     * system controls show the right button and position.
     */
    private fun updatePlaybackState() {
        try {
            val currentPlayer = player ?: return
            mediaSession?.setPlaybackState(
                PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY or PlaybackState.ACTION_PAUSE or PlaybackState.ACTION_PLAY_PAUSE)
                    .setState(
                        if (currentPlayer.isPlaying) PlaybackState.STATE_PLAYING else PlaybackState.STATE_PAUSED,
                        currentPlayer.currentPosition.coerceAtLeast(0),
                        if (currentPlayer.isPlaying) 1f else 0f
                    )
                    .build()
            )
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    /**
     * The single exit path. Later calls return at once, so only the first state reaches the
     * caller.
     */
    private fun closeWithState(
        state: String,
        restorePage: Boolean,
        shouldPlay: Boolean = player?.playWhenReady ?: request.playing,
        errorCode: String? = null
    ) {
        try {
            if (finished) return
            finished = true
            // Clears both timeouts and the progress tick first, so a pending timeout cannot run
            // after the close has started.
            handler.removeCallbacksAndMessages(null)
            reportPlaybackState(state, restorePage, shouldPlay, errorCode)
            player?.pause()
            finish()
        } catch (t: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity", t)
        }
    }

    companion object {
        /**
         * Maps request ids to their Connection. launch adds entries; closeRequest and onDestroy
         * remove them; onCreate looks them up.
         */
        private val connections = mutableMapOf<String, Connection>()

        /**
         * Holds the original request and receiver so closeRequest can still answer when no
         * activity is alive, and a weak reference to the live activity.
         */
        data class Connection(
            val request: OpenRequest,
            val receiver: ResultReceiver,
            var activity: WeakReference<LantaRaPlayerActivity>? = null,
        )

        fun launch(context: Activity, request: OpenRequest, receiver: ResultReceiver) {
            try {
                // The request travels as JSON in the intent and is parsed back in onCreate; the
                // receiver travels as a Parcelable extra.
                val requestJson = AliceBridge.toJson(
                    mapOf(
                        "requestId" to request.requestId,
                        "mode" to request.mode,
                        "mediaUrl" to request.mediaUrl,
                        "pageUrl" to request.pageUrl,
                        "title" to request.title,
                        "currentTime" to request.currentTime,
                        "playing" to request.playing,
                    )
                )
                // Registered before startActivity so onCreate always finds the Connection.
                connections[request.requestId] = Connection(request, receiver)
                try {
                    context.startActivity(
                        Intent(context, LantaRaPlayerActivity::class.java)
                            .putExtra("lantaRa.request", requestJson)
                            .putExtra("lantaRa.receiver", receiver)
                    )
                } catch (e: Exception) {
                    // If the start fails the entry is removed and the exception rethrown; the
                    // outer catch only logs it, so the caller gets no event.
                    connections.remove(request.requestId)
                    throw e
                }
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$Companion",
                    t
                )
            }
        }

        fun closeRequest(requestId: String) {
            try {
                // Removing the entry first means a second call for the same id does nothing.
                val connection = connections.remove(requestId) ?: return
                val activity = connection.activity?.get()
                if (activity != null) {
                    // A live activity closes itself and reports its real position; it does not ask
                    // for the page to be restored.
                    activity.closeWithState("closed", restorePage = false)
                } else {
                    // With no live activity a "closed" event is still sent, using the time and
                    // play state from the original request.
                    sendEvent(
                        connection.receiver,
                        PlayerEvent(
                            requestId = requestId,
                            state = "closed",
                            currentTime = connection.request.currentTime,
                            playing = connection.request.playing,
                        )
                    )
                }
            } catch (t: Throwable) {
                Logger.getInstance().tryCatchLog(
                    "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$Companion",
                    t
                )
            }
        }

        private fun sendEvent(receiver: ResultReceiver?, event: PlayerEvent) {
            if (receiver != null) {
                try {
                    // Result code 0 is always used; the state, time, flags and optional error code
                    // travel in the bundle.
                    receiver.send(
                        0,
                        Bundle().apply {
                            putString("requestId", event.requestId)
                            putString("state", event.state)
                            putDouble("currentTime", event.currentTime)
                            putBoolean("playing", event.playing)
                            putBoolean("restorePage", event.restorePage)
                            putString("errorCode", event.errorCode)
                        }
                    )
                } catch (t: Throwable) {
                    Logger.getInstance().tryCatchLog(
                        "windinfo.android.bussiness.alice.lantara.LantaRaPlayerActivity\$Companion",
                        t
                    )
                }
            }
        }
    }
}
