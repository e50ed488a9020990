/*
 * Navigates to the live detail route with the meeting number as the string extra meetingId.
 */
package w3c

import android.content.Context
import app.jump.RouteJumper
import callback.Callback1

/**
 * 会议直播：按会议号打开直播详情页（路由 /w3c/liveDetail）。
 */
object W3cLiveService {
    /**
     * The result of opening a live meeting.
     */
    interface LiveCallback {
        fun onOpened(meetingId: String) {}
    }

    @JvmStatic
    fun openLiveDetail(context: Context, meetingId: String, callback: LiveCallback) {
        RouteJumper.pathRoute("/w3c/liveDetail", Callback1 { postcard ->
            postcard.withString("meetingId", meetingId)
        }).navigate(context)
        // Runs right after navigate is called and passes back the same meeting number.
        callback.onOpened(meetingId)
    }
}
