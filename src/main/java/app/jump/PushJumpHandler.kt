/*
 * Turns a push notification's custom JSON payload into a bundle of routing extras, then later
 * routes those extras to a destination page. handlePushJump parses the JSON and lets
 * attachAliceScheduledUrl rewrite its tag. It then asks parsePushMessage for a (launch-splash
 * flag, extras) pair and starts WindStartAppSplash with those extras, unless a before-main page is
 * on top. jumpToPage is the second stage: it takes a route name matching the "pushType" values
 * that parsePushMessage writes, and dispatches to a router path, a function jump, the live service
 * or a loaded PushJumpFactory. The factory list is filled once, when the object is first accessed,
 * and both stages read it.
 */
package app.jump

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Process
import android.text.TextUtils
import app.common.CollectionUtils
import alicechat.AliceChatConfig
import app.constants.AppConstants
import com.alibaba.android.arouter.facade.Postcard
import com.selmetix.eagle.useraction.SkyUserAction
import com.selmetix.eagle.useraction.UserActionReporter
import com.selmetix.init.component.ComponentLoader
import com.selmetix.init.component.ComponentManager
import com.selmetix.init.jump.push.PushJumpFactory
import com.selmetix.log.log1.Logger
import com.selmetix.sky.utils.Base64
import core.AppHolder
import callback.Callback1
import page.BeforeMainPage
import org.json.JSONException
import org.json.JSONObject
import quote.QuoteSubscriber
import app.trace.JumpTracer
import w3c.W3cLiveService
import java.util.regex.Pattern
import kotlin.text.Charsets
import windinfo.android.WindInfoInit
import windinfo.android.WindStartAppSplash
import windinfo.android.bussiness.alice.IndexActivity
import windinfo.android.bussiness.alice.entry.AliceScheduledPush

object PushJumpHandler {
    @JvmField
    val pushJumpFactories: MutableList<PushJumpFactory> = ArrayList()

    init {
        // Runs on first access to the object, so the factories are loaded before any parse or jump
        // can consult them.
        CollectionUtils.addAllItems(pushJumpFactories, ComponentLoader.loadAll(PushJumpFactory::class.java))
    }

    fun putEcoidParams(extras: Bundle, postcard: Postcard) {
        // The edb page reads the id under the key "code", not "ecoid", so this key must stay in
        // step with that page.
        postcard.withString("code", extras.getString("ecoid"))
    }

    fun putResearchParams(extras: Bundle, postcard: Postcard) {
        postcard.with(extras)
    }

    fun putW3cMeetingParams(extras: Bundle, postcard: Postcard) {
        postcard.with(extras)
    }

    fun putW3cMeetListParams(extras: Bundle, postcard: Postcard) {
        postcard.with(extras)
    }

    fun putF5DetailParams(extras: Bundle, postcard: Postcard) {
        // Subscribes to quotes for the pushed windcode before the F5 detail page opens. The page
        // is always opened at position 0.
        QuoteSubscriber.getInstance().subscribe(arrayOf(extras.getString("windcode")))
        postcard.with(extras)
        postcard.withInt("position", 0)
    }

    fun putNewsDetailParams(extras: Bundle, postcard: Postcard) {
        postcard.with(extras)
    }

    /**
     * Expects item to be the comma-split ModuleCode tag; fewer than three segments throws
     * ArrayIndexOutOfBounds. Example: a third segment "p:a|b" leaves "a|b", which splits to
     * ["a","b"], so winCode is "b". Only 1074 uses winCode. A module code not listed below returns
     * an empty bundle with no pushType.
     */
    fun buildModuleBundle(moduleCode: String, item: Array<String>, jsonObject: JSONObject): Bundle {
        val newsid = jsonObject.optString("Id")
        jsonObject.optString("funp")
        // If the segment has no colon, indexOf gives -1, the start index becomes 0, and the whole
        // segment is kept.
        val substring = item[2].substring(item[2].indexOf(":") + 1)
        val fundArr = substring.split("\\|".toRegex()).toTypedArray()
        val winCode = if (fundArr.size > 1) fundArr[1] else null
        val bundle = Bundle()
        // Each module code maps to a pushType that jumpToPage has a branch for: "ecoid", or one of
        // the news-detail or research types.
        when (moduleCode) {
            "1054" -> {
                bundle.putString("pushType", "ecoid")
                bundle.putString("ecoid", newsid)
            }
            "1072" -> {
                bundle.putString("newsid", newsid)
                bundle.putString("pushType", "BulletinWebModel")
            }
            "1073" -> {
                bundle.putString("newsid", newsid)
                bundle.putString("pushType", "researchModel")
            }
            "1074" -> {
                bundle.putString("newsid", newsid)
                bundle.putString("pushType", "eventModel")
                if (winCode != null) {
                    bundle.putString("eventwindcode", winCode)
                }
            }
            "1081" -> {
                bundle.putString("newsid", newsid)
                bundle.putString("pushType", "PublicOpinionModel")
            }
        }
        return bundle
    }

    /**
     * Dispatches on item, which is one of the pushType values produced by parsePushMessage. An
     * unknown item that no factory claims does nothing.
     */
    fun jumpToPage(context: Context, item: String?, extras: Bundle) {
        // Handled before any logging. The URL is checked again with rejectReason, and any non-null
        // reason drops the jump silently.
        if ("AliceScheduledConversation" == item) {
            val scheduledUrl = extras.getString("alice_scheduled_url")
            if (AliceScheduledPush.rejectReason(scheduledUrl) != null) {
                return
            }
            val jumpIntent = Intent(context, IndexActivity::class.java)
            jumpIntent.putExtra("jumpFrom", "pushType")
            jumpIntent.putExtra("alice_scheduled_url", scheduledUrl)
            jumpIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            // Starting an activity from a non-Activity context needs NEW_TASK.
            if (context !is Activity) {
                jumpIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(jumpIntent)
            return
        }
        Logger.getInstance().writeLog("push", "jumpFromPushType=" + item + ",extras=" + extras)
        JumpTracer.log("JumpPushAgreement.jumpToPage.entry", "route=" + item + ", extras=" + JumpTracer.bundleToString(extras))
        // These four push types all open the same news detail page with the extras passed through
        // unchanged.
        if (arrayOf("news", "BulletinWebModel", "eventModel", "PublicOpinionModel").contains(item)) {
            JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=newsDetail")
            RouteJumper.pathRoute("/Info/info_detail_extend", Callback1<Postcard> { postcard ->
                putNewsDetailParams(extras, postcard)
            }).withOpenType("pushType").navigate(context)
            JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=newsDetail")
        } else if ("ecoid" == item) {
            JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=edbDetail, code=" + extras.getString("ecoid"))
            // Unlike the news and research routes, the edb and F5 routes skip the router
            // interceptor and set no open type.
            RouteJumper.pathRoute("/windinfo/edb", Callback1<Postcard> { postcard ->
                putEcoidParams(extras, postcard)
            }).skipInterceptor().navigate(context)
            JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=edbDetail")
        } else if ("researchModel" == item) {
            JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=researchDetail")
            RouteJumper.pathRoute("/ResearchDetail/arbitrage", Callback1<Postcard> { postcard ->
                putResearchParams(extras, postcard)
            }).withOpenType("pushType").navigate(context)
            JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=researchDetail")
        } else if ("W3C_MEETING" == item) {
            val meetingId = extras.getString("meetingId")
            // A meeting push without an id is dropped silently.
            if (meetingId == null) {
                return
            }
            // Any letter in the id sends it to the live detail service; an all-digit id uses the
            // item string itself as the route path. Example: "ab12" opens live detail, and "12345"
            // routes to "W3C_MEETING".
            if (Pattern.compile(".*[a-zA-Z]+.*").matcher(meetingId).matches()) {
                JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=w3cLiveDetail, meetingId=" + meetingId)
                W3cLiveService.openLiveDetail(context, meetingId, W3cLiveCallback())
                JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=w3cLiveDetail")
            } else {
                JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=w3cMeeting, meetingId=" + meetingId)
                RouteJumper.pathRoute(item, Callback1<Postcard> { postcard ->
                    putW3cMeetingParams(extras, postcard)
                }).withOpenType("pushType").navigate(context)
                JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=w3cMeeting")
            }
        } else if ("W3C_MEET_LIST" == item) {
            JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=w3cMeetingList")
            RouteJumper.functionRoute("922601750003", Callback1<Postcard> { postcard ->
                putW3cMeetListParams(extras, postcard)
            }).withOpenType("pushType").navigate(context)
            JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=w3cMeetingList")
        } else if ("/F5Adapter/f5detail" == item) {
            JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=f5Detail, windCode=" + extras.getString("windcode"))
            RouteJumper.pathRoute("/F5Adapter/f5detail", Callback1<Postcard> { postcard ->
                putF5DetailParams(extras, postcard)
            }).skipInterceptor().navigate(context)
            JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=f5Detail")
        } else if ("IWind" == item) {
            return
        } else if ("FunctionID" == item) {
            val functionTag = extras.getString("MsgTag")
            // Because of the default, functionParam is never null, so only a missing MsgTag blocks
            // the jump.
            val functionParam = extras.getString("data", "")
            if (functionTag != null && functionParam != null) {
                // The shared extras bundle is changed in place, so FunctionJumper sees "jumpFrom"
                // among the extras it receives.
                extras.putString("jumpFrom", "pushType")
                JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=functionJump, msgTag=" + functionTag + ", data=" + functionParam)
                FunctionJumper.jumpToFunction(context, functionParam, extras.getString("extends", ""), extras)
                JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=functionJump")
            }
        } else {
            // Every factory whose push type equals item is called, not only the first. If none
            // match, nothing happens.
            for (factory in pushJumpFactories) {
                if (factory.getPushType() == item) {
                    JumpTracer.log("JumpPushAgreement.jumpToPage.before", "target=factory:" + factory.javaClass.getName())
                    factory.jump(extras)
                    JumpTracer.log("JumpPushAgreement.jumpToPage.after", "target=factory:" + factory.javaClass.getName())
                }
            }
        }
    }

    /**
     * If AliceScheduledPush extracts a route from the raw JSON, this overwrites MsgTag.
     * handlePushJump then treats the push as an Alice scheduled conversation even if it had no
     * MsgTag of its own, because this runs before the MsgTag check.
     */
    @Throws(JSONException::class)
    fun attachAliceScheduledUrl(item: JSONObject, jsonString: String?) {
        val url = AliceScheduledPush.extractRoute(jsonString, AliceChatConfig.get())
        if (url != null) {
            item.put("MsgTag", "AliceScheduledConversation")
            item.put("alice_scheduled_url", url)
        }
    }

    /**
     * Dispatches on the tag's prefix. "FunctionID…" gives ("pagejump", whole tag, ""). "FUNCTION:"
     * strips 9 characters and parses the rest as a function string. "FUNCTION64:" strips 11
     * characters, Base64-decodes the rest as UTF-8 and then parses it. An empty remainder or any
     * other prefix gives null. "FUNCTION64:" does not start with "FUNCTION:", so the order of the
     * checks does not matter.
     */
    fun parseFunctionTag(rawTag: String): Triple<String, String, String>? {
        var function: Triple<String, String, String>? = null
        if (rawTag.startsWith("FunctionID")) {
            function = Triple("pagejump", rawTag, "")
        } else if (rawTag.startsWith("FUNCTION:")) {
            val json = rawTag.substring(9)
            if (!TextUtils.isEmpty(json)) {
                function = FunctionJumper.parseFunctionStr(json)
            }
        } else if (rawTag.startsWith("FUNCTION64:")) {
            val json2 = rawTag.substring(11)
            if (!TextUtils.isEmpty(json2)) {
                function = FunctionJumper.parseFunctionStr(String(Base64.decode(json2), Charsets.UTF_8))
            }
        }
        return function
    }

    /**
     * Returns true whenever parsePushMessage yields a pair, including when the splash start is
     * skipped. Returns false for a missing or empty MsgTag, a null parse result, or any exception,
     * which covers JSON that fails to parse. The pair's launch-splash flag is only traced here;
     * the splash is started either way.
     */
    fun handlePushJump(context: Context?, title: String?, content: String?, customContentString: String?): Boolean {
        var title = title
        var content = content
        // A null title or content becomes the literal string "null", and content is passed on to
        // the factories in that form.
        if (title == null) {
            title = "null"
        }
        if (content == null) {
            content = "null"
        }
        Logger.getInstance().writeLog("push", "当前进程id=" + Process.myPid())
        Logger.getInstance().writeLog("push", "customContentString = " + customContentString + "; title = " + title + "; description = " + content)
        JumpTracer.log("JumpPushAgreement.parsePushJump.input", "context=" + (context?.javaClass?.name) + ", title=" + title + ", description=" + content + ", content=" + customContentString)
        try {
            val customContentJSONObject = JSONObject(customContentString)
            this.attachAliceScheduledUrl(customContentJSONObject, customContentString)
            // isNull is true both for a missing key and for an explicit JSON null.
            if (customContentJSONObject.isNull("MsgTag")) {
                return false
            }
            val messageTag = customContentJSONObject.optString("MsgTag")
            if (TextUtils.isEmpty(messageTag)) {
                return false
            }
            val resultBundle = this.parsePushMessage(messageTag, content, customContentJSONObject)
            JumpTracer.log("JumpPushAgreement.parsePushJump.parsed", "tag=" + messageTag + ", pairExists=" + (resultBundle != null) + ", launchSplash=" + (resultBundle?.first) + ", extras=" + (resultBundle?.second?.let(JumpTracer::bundleToString)))
            if (resultBundle != null) {
                val dialogIntent = Intent()
                dialogIntent.setPackage(WindInfoInit.getApplication().getPackageName())
                dialogIntent.putExtras(resultBundle.second)
                dialogIntent.putExtra("jumpFrom", "pushType")
                val top = ComponentManager.getInstance().getTopActivity()
                // When a before-main page is on top, the built intent is dropped, yet true is
                // still returned, so the caller sees the push as handled.
                if (top is BeforeMainPage && top.isBeforeMainActivity()) {
                    Logger.getInstance().writeLog("push", "customContentString = " + customContentString + "; title = " + title + "; description = " + content)
                    JumpTracer.log("JumpPushAgreement.parsePushJump.skipStart", "topActivity=" + top.javaClass.name)
                    return true
                }
                Logger.getInstance().writeLog("push", "启动WindStartAppSplash")
                // If no context is given, the application context is used instead; NEW_TASK is set
                // on both paths, as a non-Activity start needs it.
                if (context == null) {
                    val appContext = AppHolder.getAppContext()
                    dialogIntent.setClass(appContext, WindStartAppSplash::class.java)
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    JumpTracer.logIntent("JumpPushAgreement.parsePushJump.startSplash.appContext", dialogIntent)
                    AppHolder.getAppContext().startActivity(dialogIntent)
                } else {
                    dialogIntent.setClass(context, WindStartAppSplash::class.java)
                    dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    JumpTracer.logIntent("JumpPushAgreement.parsePushJump.startSplash.context", dialogIntent)
                    context.startActivity(dialogIntent)
                }
            }
            return resultBundle != null
        } catch (exception: Exception) {
            exception.printStackTrace()
            Logger.getInstance().writeLog("push", exception.stackTraceToString())
            return false
        }
    }

    /**
     * Splits funp on commas and then each item on ":". Example: "a:1,b:2,c" gives three slots:
     * (a,1), (b,2) and null. An item like "x:y:z" splits into three parts and also stays null. The
     * null slots are passed through to the report. An empty or null funp reports the action with
     * no parameters.
     */
    fun reportFunctionParams(funp: String?) {
        if (!TextUtils.isEmpty(funp)) {
            val items = funp!!.split(",".toRegex()).toTypedArray()
            val itemCount = items.size
            if (itemCount > 0) {
                val paramArray = arrayOfNulls<SkyUserAction.ParamItem>(itemCount)
                for (j in 0 until itemCount) {
                    if (items[j].contains(":")) {
                        val pair = items[j].split(":".toRegex()).toTypedArray()
                        if (pair.size == 2) {
                            paramArray[j] = SkyUserAction.ParamItem(pair[0], pair[1])
                        }
                    }
                }
                UserActionReporter.report(AppConstants.ACTION_PUSH_FUNP, *paramArray.copyOf(itemCount))
                return
            }
        }
        UserActionReporter.report(AppConstants.ACTION_PUSH_FUNP)
    }

    /**
     * The Boolean is traced as launchSplash: true for news and ModuleCode routes, false for Alice
     * and function pushes. Returns null when a push is rejected or unsupported.
     */
    fun parsePushMessage(tag: String, content: String?, item: JSONObject): Pair<Boolean, Bundle>? {
        if ("AliceScheduledConversation" == tag) {
            val scheduledUrl = item.optString("alice_scheduled_url")
            if (AliceScheduledPush.rejectReason(scheduledUrl) != null) {
                return null
            }
            val resultBundle = Bundle()
            resultBundle.putString("pushType", "AliceScheduledConversation")
            resultBundle.putString("alice_scheduled_url", scheduledUrl)
            return Pair(false, resultBundle)
        } else {
            // Runs for every non-Alice tag, even if the tag later resolves to null. optString
            // gives "" for a missing funp, which reports with no parameters.
            this.reportFunctionParams(item.optString("funp"))
            // "NewsID" must match exactly, while "ClipNewsID" only needs to be a prefix.
            if ("NewsID" == tag || tag.startsWith("ClipNewsID")) {
                val newsId = item.optString("Id")
                val shareCode = item.optString("share")
                val resultBundle = Bundle()
                resultBundle.putString("pushType", "news")
                resultBundle.putString("newsid", newsId)
                if (!TextUtils.isEmpty(shareCode)) {
                    resultBundle.putString("PUSH_NEWS_ID_SHARE", shareCode)
                    Logger.getInstance().writeLog("push_new", "customJson:$item---share:$shareCode")
                }
                resultBundle.putInt("gateway", 1)
                JumpTracer.log("JumpPushAgreement.parsePushMessage.news", "newsId=" + newsId + ", share=" + shareCode)
                return Pair(true, resultBundle)
            } else if (tag.startsWith("FunctionID") || tag.startsWith("FUNCTION:") || tag.startsWith("FUNCTION64:")) {
                val result = this.parseFunctionTag(tag)
                if (result != null) {
                    val resultBundle2 = Bundle()
                    resultBundle2.putString("pushType", "FunctionID")
                    resultBundle2.putString("MsgTag", result.first)
                    resultBundle2.putString("data", result.second)
                    resultBundle2.putString("extends", result.third)
                    UserActionReporter.report(AppConstants.ACTION_PUSH_FUNCTION)
                    JumpTracer.log("JumpPushAgreement.parsePushMessage.function", "operate=" + result.first + ", data=" + result.second + ", extends=" + result.third)
                    return Pair(false, resultBundle2)
                }
                return null
            } else if (tag.startsWith("IWind")) {
                return null
            } else {
                // The tag is comma-split; the value after the first colon of segment 0 is the
                // module code, and the branches read segment 2. Example: "ModuleCode:1076,x,m:42"
                // gives module code "1076" and meeting id "42".
                if (tag.startsWith("ModuleCode")) {
                    val data = tag.split(",".toRegex()).toTypedArray()
                    val modeCode = data[0].substring(data[0].indexOf(":") + 1)
                    if (modeCode == "1076") {
                        val bundle = Bundle()
                        val meetingId = data[2].substring(data[2].indexOf(":") + 1)
                        // An empty id in segment 2 opens the meeting list instead of a single
                        // meeting.
                        if (TextUtils.isEmpty(meetingId)) {
                            bundle.putString("pushType", "W3C_MEET_LIST")
                        } else {
                            bundle.putString("pushType", "W3C_MEETING")
                            bundle.putString("meetingId", meetingId)
                        }
                        JumpTracer.log("JumpPushAgreement.parsePushMessage.w3c", "moduleCode=" + modeCode + ", param=" + meetingId)
                        try {
                            // A non-empty "Sign" segment overrides the meeting id
                            var signParams: Array<String>
                            var signParamsSize: Int
                            var i: Int
                            var str: String
                            signParams = data
                            signParamsSize = data.size
                            i = 0
                            // Every segment is scanned, so the last non-empty "Sign" value wins.
                            // It can also turn a list push into a single-meeting push.
                            while (i < signParamsSize) {
                                str = signParams[i]
                                if (str.startsWith("Sign")) {
                                    val substring = str.substring(str.indexOf(":") + 1)
                                    if (!TextUtils.isEmpty(substring)) {
                                        bundle.putString("pushType", "W3C_MEETING")
                                        bundle.putString("meetingId", substring)
                                    }
                                }
                                i++
                            }
                            return Pair(false, bundle)
                        } catch (e: Exception) {
                            return Pair(false, bundle)
                        }
                    } else if (modeCode == "1061") {
                        val windCode = Bundle()
                        windCode.putString("pushType", "ecoid")
                        val substring2 = data[2].substring(data[2].indexOf(":") + 1)
                        windCode.putString("ecoid", substring2)
                        JumpTracer.log("JumpPushAgreement.parsePushMessage.edb", "windCode=" + substring2)
                        return Pair(true, windCode)
                    } else if (modeCode == "1057") {
                        val windCode2 = Bundle()
                        windCode2.putString("pushType", "/F5Adapter/f5detail")
                        val substring3 = data[2].substring(data[2].indexOf(":") + 1)
                        windCode2.putString("windcode", substring3)
                        JumpTracer.log("JumpPushAgreement.parsePushMessage.f5Detail", "windCode=" + substring3)
                        return Pair(true, windCode2)
                    } else {
                        JumpTracer.log("JumpPushAgreement.parsePushMessage.alert", "moduleCode=" + modeCode + ", rawTag=" + tag)
                        // Module codes that buildModuleBundle does not know still return a pair,
                        // with an empty bundle and no pushType.
                        return Pair(true, this.buildModuleBundle(modeCode, data, item))
                    }
                }
                // ModuleCode tags never reach here, since every ModuleCode branch returns. The
                // first factory that supports the tag and returns a pair wins, and its pushType is
                // stamped into the bundle so that the factory loop in jumpToPage can match it
                // later.
                for (factory in pushJumpFactories) {
                    if (factory.isSupportType(tag)) {
                        val pair = factory.configBundle(tag, content, item)
                        if (pair != null) {
                            pair.second.putString("pushType", factory.getPushType())
                            return pair
                        }
                    }
                }
                return null
            }
        }
    }

    /**
     * Declares no members of its own; a new instance is passed with each live-detail jump.
     */
    class W3cLiveCallback : W3cLiveService.LiveCallback
}
