/*
 * Connects permission requests from a web page in a ShellWebView to Android permission prompts,
 * the app settings screen and the system photo picker, and reports the resulting grant state back
 * to the page as a JavaScript event. A request comes in through onJsPermissionRequest and is
 * posted to the view. handleRequest then chooses a rationale dialog, a direct permission request,
 * the picker, the settings screen or an unavailable notice. Callbacks carry a generation token,
 * which resetState bumps whenever the page URL or floating home data changes, so results from an
 * earlier page are dropped. Fragment lifecycle events push state again on resume and tear the host
 * down on destroy.
 */
package windinfo.android.bussiness.alice.bridge

import launcher.ActivityLauncher
import launcher.ActivityResultCallback
import android.app.Activity
import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.core.app.ActivityCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.PermissionUtils
import com.selmetix.explorer.MediaType
import com.selmetix.shell.ShellWebView
import app.filepicker.MediaPicker
import org.xmlpull.v1.XmlPullParser
import app.resources.StringIds
import app.resources.ViewIds
import windinfo.android.bussiness.alice.floating.AliceFloatingManager
import windinfo.android.bussiness.alice.navigation.AlicePageRequest

class AlicePrivacyPermissionsHost(
    private val fragment: Fragment,
    private val webView: ShellWebView
) : DefaultLifecycleObserver {
    private val appContext = webView.context.applicationContext
    /**
     * Computed once at construction. getRequiredPermissions passes it to PermissionRegistry for
     * every key lookup.
     */
    private val declaredPermissions =
        appContext.packageManager.getPackageInfo(appContext.packageName, PackageManager.GET_PERMISSIONS).let {
            PermissionRegistry.resolveDeclaredPermissions(
                it.requestedPermissions,
                it.requestedPermissionsFlags,
                manifestPermissions()
            )
        }
    /**
     * Null after a reset or when the current URL fails AlicePageRequest.isSafeUrl. isPageActive is
     * false while it is null.
     */
    @Volatile
    private var pageUrl: String? = null
    /**
     * Snapshot of AliceFloatingManager.getHomeData(), compared by equality. A change counts as a
     * page change.
     */
    private var floatingState: Any? = null
    // Bumped on every reset so that callbacks from an older page state are ignored.
    private var generation = 0L
    /**
     * Set once the page has asked for anything. onResume uses it to push state again after the
     * user returns from a dialog or another screen.
     */
    private var refreshPending = false
    /**
     * While true, handleRequest ignores new requests without sending an event. Each prompt, picker
     * or dialog outcome clears it, as does resetState.
     */
    private var requesting = false
    /**
     * Key whose settings dialog could not be shown yet. It is retried after the current dialog
     * closes or on resume.
     */
    private var pendingKey: String? = null
    /**
     * Only one tracked dialog at a time. The settings dialog, the unavailable dialog and the
     * picker all refuse to open while it is set.
     */
    private var dialog: AlertDialog? = null
    @Volatile
    private var destroyed = false

    init {
        // Lets other code find this host from the web view. onDestroy removes the tag only if it
        // still points here.
        webView.setTag(ViewIds.alice_privacy_permissions_host, this)
        fragment.lifecycle.addObserver(this)
        // pageUrl and floatingState both start null, so a non-null safe URL or home data here
        // triggers a reset and moves generation from 0 to 1.
        syncUrlAndState()
    }

    fun onJsPermissionRequest(data: JSONObject) {
        syncUrlAndState()
        if (!isPageActive()) return
        refreshPending = true
        // A null value only reports state. A String starts a request. Any other type is ignored,
        // although refreshPending has already been set.
        when (val permission = data["permission"]) {
            null -> pushStateToJs()
            is String -> requestPermission(permission)
        }
    }

    fun buildStateJson(): JSONObject {
        val state = JSONObject()
        // An empty object is returned after destroy or when no safe page URL is held.
        if (destroyed || pageUrl == null) return state
        for (key in PermissionRegistry.supportedKeys()) state[key] = isPermissionGranted(key)
        // If album needs no runtime permission on this SDK, its boolean stays false, because
        // isPermissionGranted returns false for an empty list. These extra fields then tell the
        // page to use the picker instead.
        if (getRequiredPermissions("album").isEmpty()) {
            state["albumMode"] = "system-picker"
            state["albumPickerAvailable"] = createPhotoPickerIntent() != null
        }
        return state
    }

    fun isSupportedPermission(key: String): Boolean =
        PermissionRegistry.supportedKeys().contains(PermissionRegistry.normalizeKey(key))

    private fun requestPermission(rawKey: String) {
        val key = PermissionRegistry.normalizeKey(rawKey)
        if (key !in PermissionRegistry.supportedKeys()) return
        // Posting defers the work to the view's thread. handleRequest checks the page state again
        // because it may have changed in the meantime.
        webView.post { handleRequest(key) }
    }

    private fun handleRequest(key: String) {
        syncUrlAndState()
        if (!isPageActive() || !fragment.isResumed || fragment.isHidden || requesting) return
        refreshPending = true
        pendingKey = null
        val activity = fragment.activity ?: return
        // Every later callback compares this token with generation and does nothing once a reset
        // has happened.
        val token = generation
        val permissions = getRequiredPermissions(key)
        if (permissions.isEmpty()) {
            // With no runtime permission to ask for, album goes to the system picker and every
            // other key shows the unavailable notice.
            if (key == "album") openPhotoPicker(token) else showUnavailableDialog(key)
            return
        }
        if (isPermissionGranted(key)) {
            // If the permission is already granted, the app settings screen opens. Its result
            // callback pushes fresh state.
            openAppSettings(token)
            return
        }
        requesting = true
        // The rationale dialog appears if Android reports that a rationale should be shown for any
        // permission in the set.
        if (permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }) {
            val message = activity.getString(StringIds.alice_privacy_permission_reason, getReasonText(key))
            val reasonDialog = AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    if (isCurrentToken(token)) requestPermissions(permissions, token, key)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    if (isCurrentToken(token)) {
                        requesting = false
                        pushStateToJs()
                    }
                }
                .create()
            reasonDialog.setOnCancelListener {
                if (isCurrentToken(token)) {
                    requesting = false
                    pushStateToJs()
                }
            }
            // Runs on every close path, including the dismiss in resetState. It frees the dialog
            // slot, then posts a settings dialog if onDenied deferred one while this dialog held
            // the slot.
            reasonDialog.setOnDismissListener {
                dialog = null
                pendingKey?.let { webView.post { showSettingsDialog(it, token) } }
            }
            reasonDialog.show()
            // getButton only returns buttons once the dialog has been shown, so the colors are set
            // after show().
            reasonDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
            reasonDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
            dialog = reasonDialog
            return
        }
        requestPermissions(permissions, token, key)
    }

    private fun requestPermissions(permissions: Array<String>, token: Long, key: String) {
        // Checked again because this method is also reached from the rationale dialog's OK button,
        // possibly after a reset.
        if (!isCurrentToken(token)) return
        if (!fragment.isResumed) {
            // If the fragment is not resumed, the request is abandoned without an event.
            // refreshPending makes onResume report state later.
            requesting = false
            return
        }
        PermissionUtils.permission(*permissions).callback(object : PermissionUtils.FullCallback {
            override fun onGranted(permissionsGranted: List<String>) {
                if (!isCurrentToken(token)) return
                requesting = false
                pushStateToJs()
            }

            override fun onDenied(permissionsDeniedForever: List<String>, permissionsDenied: List<String>) {
                if (!isCurrentToken(token)) return
                requesting = false
                pushStateToJs()
                // The settings dialog appears only when some permission is permanently denied and
                // the key is still not granted. pendingKey keeps it for a retry if the dialog
                // cannot be shown right now.
                if (!isPermissionGranted(key) && permissionsDeniedForever.isNotEmpty()) {
                    pendingKey = key
                    showSettingsDialog(key, token)
                }
            }
        }).request()
    }

    private fun showSettingsDialog(key: String, token: Long) {
        // On a refusal pendingKey is left untouched, so the dialog can be retried later.
        if (!isPageActive() || !fragment.isResumed || fragment.isHidden || dialog != null) return
        val activity = fragment.activity ?: return
        // pendingKey is cleared only once a dialog will actually be shown.
        pendingKey = null
        val settingsDialog = AlertDialog.Builder(activity)
            .setTitle(StringIds.alice_privacy_permission_disabled)
            .setMessage(activity.getString(StringIds.alice_privacy_permission_settings_reason, getReasonText(key)))
            .setNegativeButton(android.R.string.cancel, null)
            .setPositiveButton(StringIds.alice_privacy_permission_open_settings) { _, _ -> openAppSettings(token) }
            .create()
        settingsDialog.setOnDismissListener { dialog = null }
        settingsDialog.show()
        settingsDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
        settingsDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
        dialog = settingsDialog
    }

    private fun showUnavailableDialog(key: String) {
        val activity = fragment.activity ?: return
        if (dialog != null) return
        val unavailableDialog = AlertDialog.Builder(activity)
            .setMessage(activity.getString(StringIds.alice_privacy_permission_unavailable, getReasonText(key)))
            .setPositiveButton(android.R.string.ok, null)
            .create()
        unavailableDialog.setOnDismissListener { dialog = null }
        unavailableDialog.show()
        unavailableDialog.getButton(AlertDialog.BUTTON_POSITIVE)?.setTextColor(Color.BLACK)
        unavailableDialog.getButton(AlertDialog.BUTTON_NEGATIVE)?.setTextColor(Color.BLACK)
        dialog = unavailableDialog
        // Pushes state so the page gets an answer even though no prompt appeared.
        pushStateToJs()
    }

    private fun openPhotoPicker(token: Long) {
        val activity = fragment.activity ?: return
        if (dialog != null) return
        val pickerIntent = createPhotoPickerIntent()
        if (pickerIntent == null) {
            showUnavailableDialog("album")
            return
        }
        // Stays true until the picker returns a result or fails to launch.
        requesting = true
        try {
            ActivityLauncher.getInstance().startActivityForResult(activity, pickerIntent, object : ActivityResultCallback() {
                override fun handleResult(resultCode: Int, data: Intent?) {
                    if (generation != token || !isPageActive()) return
                    requesting = false
                    val state = buildStateJson()
                    // True only for RESULT_OK together with a data Uri. The event still carries
                    // the full grant state.
                    state["albumSelectionConfirmed"] = resultCode == Activity.RESULT_OK && data?.data != null
                    AliceBridge.buildEventScript(ALICE_PRIVACY_PERMISSIONS_EVENT, state)?.let {
                        // Strips a leading javascript: scheme, if present, because
                        // evaluateJavascript takes bare script.
                        webView.evaluateJavascript(it.removePrefix("javascript:"), null)
                    }
                }
            })
        } catch (_: ActivityNotFoundException) {
            requesting = false
            showUnavailableDialog("album")
        }
    }

    private fun openAppSettings(token: Long) {
        if (generation != token || !isPageActive()) return
        val activity = fragment.activity ?: return
        // Opens the application details screen for this package.
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
        ActivityLauncher.getInstance().startActivityForResult(activity, intent, object : ActivityResultCallback() {
            override fun handleResult(resultCode: Int, data: Intent?) {
                val currentToken = generation
                // pushStateToJs checks page activity and visibility itself.
                if (currentToken == token) pushStateToJs()
            }
        })
    }

    private fun isCurrentToken(token: Long): Boolean = generation == token && isPageActive()

    private fun getRequiredPermissions(key: String): Array<String> =
        PermissionRegistry.permissionsFor(key, Build.VERSION.SDK_INT, declaredPermissions)

    private fun createPhotoPickerIntent(): Intent? {
        val activity = fragment.activity ?: return null
        val intent = MediaPicker.createPickerIntent(activity, MediaType.IMAGE)
        // Returns null when no activity can handle the picker intent or the fragment is detached.
        return intent.takeIf { it.resolveActivity(activity.packageManager) != null }
    }

    private fun isPermissionGranted(key: String): Boolean {
        val permissions = getRequiredPermissions(key)
        if (permissions.isEmpty()) return false
        return when (key) {
            "location", "album" -> permissions.any { PermissionUtils.isGranted(it) }
            else -> PermissionUtils.isGranted(*permissions)
        }
    }

    private fun getReasonText(key: String): String {
        val context = webView.context
        return context.getString(
            when (key) {
                "camera" -> StringIds.alice_privacy_permission_camera
                "recording" -> StringIds.alice_privacy_permission_recording
                "location" -> StringIds.alice_privacy_permission_location
                else -> StringIds.alice_privacy_permission_album
            }
        )
    }

    private fun pushStateToJs() {
        // Nothing is sent while the fragment is hidden or paused. refreshPending makes onResume
        // send it later.
        if (!isPageActive() || !fragment.isResumed || fragment.isHidden) return
        AliceBridge.buildEventScript(ALICE_PRIVACY_PERMISSIONS_EVENT, buildStateJson())?.let {
            webView.evaluateJavascript(it.removePrefix("javascript:"), null)
        }
    }

    private fun syncUrlAndState() {
        if (destroyed) return
        // An unsafe URL is treated as null. Navigating to such a page therefore resets the host
        // and leaves it inactive.
        val url = webView.url?.takeIf { AlicePageRequest.isSafeUrl(it) }
        val floating = AliceFloatingManager.getHomeData()
        // Any change invalidates outstanding tokens and closes the current dialog.
        if (pageUrl != url || floatingState != floating) resetState()
        pageUrl = url
        floatingState = floating
    }

    fun resetState() {
        generation += 1
        pageUrl = null
        floatingState = null
        refreshPending = false
        requesting = false
        pendingKey = null
        // The dismiss listener runs here. pendingKey is already null at this point, so no settings
        // dialog is posted.
        dialog?.dismiss()
        dialog = null
    }

    private fun isPageActive(): Boolean =
        !destroyed &&
            pageUrl != null &&
            pageUrl == webView.url &&
            AlicePageRequest.isSafeUrl(webView.url) &&
            fragment.isAdded &&
            fragment.activity?.let { !it.isFinishing && !it.isDestroyed } == true &&
            floatingState == AliceFloatingManager.getHomeData()

    override fun onResume(owner: LifecycleOwner) {
        syncUrlAndState()
        if (refreshPending) pushStateToJs()
        // Uses the current generation, since syncUrlAndState above may have just reset it.
        pendingKey?.let { showSettingsDialog(it, generation) }
    }

    // FilePickerDelegate releases the host on reset and on its own destroy; both end it as the
    // fragment's destroy does.
    fun releaseHost() = onDestroy(fragment)

    fun onHostDestroyed() = onDestroy(fragment)

    override fun onDestroy(owner: LifecycleOwner) {
        // Idempotent. releaseHost, onHostDestroyed and the lifecycle callback may all arrive.
        if (destroyed) return
        destroyed = true
        resetState()
        fragment.lifecycle.removeObserver(this)
        // The identity check keeps the tag of a newer host registered on the same web view.
        if (webView.getTag(ViewIds.alice_privacy_permissions_host) === this) {
            webView.setTag(ViewIds.alice_privacy_permissions_host, null)
        }
    }

    // Reads the packaged manifest to find permissions whose maxSdkVersion still applies.
    private fun manifestPermissions(): Set<String> = runCatching {
        // Reads the compiled manifest through a binary XML parser. Any failure yields an empty
        // set.
        appContext.assets.openXmlResourceParser("AndroidManifest.xml").use { parser ->
            val result = LinkedHashSet<String>()
            var event = parser.eventType
            while (event != XmlPullParser.END_DOCUMENT) {
                // An entry is kept when it has no maxSdkVersion, which defaults to Int.MAX_VALUE,
                // or when its maxSdkVersion is at least the running SDK. For example,
                // maxSdkVersion 32 is dropped on SDK 33.
                if (event == XmlPullParser.START_TAG &&
                    (parser.name == "uses-permission" || parser.name == "uses-permission-sdk-23") &&
                    Build.VERSION.SDK_INT <= parser.getAttributeIntValue(
                        "http://schemas.android.com/apk/res/android",
                        "maxSdkVersion",
                        Int.MAX_VALUE
                    )
                ) {
                    parser.getAttributeValue("http://schemas.android.com/apk/res/android", "name")?.let {
                        result += it
                    }
                }
                event = parser.next()
            }
            result
        }
    }.getOrDefault(emptySet())

    companion object {
        // Event name passed to AliceBridge.buildEventScript for every state push.
        private const val ALICE_PRIVACY_PERMISSIONS_EVENT = "alice:privacy-permissions"
    }
}
