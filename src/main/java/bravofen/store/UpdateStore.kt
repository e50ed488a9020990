/*
 * Sends update queries, update records and task results to the update service as JSON over one
 * shared OkHttpClient, and keeps the chosen server environment in private shared preferences.
 * Every URL is ServerUrls.selectUrl() plus a fixed path, so the mode set by savePromptType, or
 * restored at the start of query, picks the host. query and saveRecord run asynchronously, while
 * reportTask blocks its caller.
 */
package bravofen.store

import android.content.Context
import android.content.SharedPreferences
import app.callback.ResultCallback
import app.update2.UpdateRequest
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.blankj.utilcode.util.ThreadUtils
import com.selmetix.bravofen.service.donwloader.UpdateRecordStore
import com.selmetix.bravofen.service.donwloader.model.UpdateSubmitRecord
import com.selmetix.bravofen.service.wrapper.UpdateInfoWrapper
import com.selmetix.bravofen.task.internal.UpdateTask
import com.selmetix.bravofen.util.AppContextHolder
import com.selmetix.bravofen.util.BravoFenLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import java.io.IOException

/**
 * 更新服务的请求与本地存储。请求发往 ServerUrls.selectUrl()，JSON 格式：
 * 查询 {params, items} → {code, message, updates[], tasks[]}；提交记录、任务结果 → {code}。
 */
object UpdateStore {
    private const val PREFS_NAME = "BravoFenUpdate"
    private const val KEY_PROMPT_TYPE = "promptType"
    private const val PATH_QUERY = "/bravofen/update/query"
    private const val PATH_RECORD = "/bravofen/update/record"
    private const val PATH_TASK = "/bravofen/task/report"
    private val JSON_TYPE = "application/json; charset=utf-8".toMediaType()
    private val client = OkHttpClient()

    /**
     * Throws IllegalArgumentException with this message if AppContextHolder has no context yet, so
     * every store access fails until the library is initialized.
     */
    @JvmStatic
    fun getStore(): SharedPreferences =
        requireNotNull(AppContextHolder.getContext()) { "BravoFen is not initialized" }
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /** 提示类型即服务环境（见 ServerUrls），保存后下次查询使用 */
    @JvmStatic
    fun savePromptType(type: Int) {
        getStore().edit().putInt(KEY_PROMPT_TYPE, type).apply()
        // apply writes to disk later, so the mode is also set on ServerUrls directly and takes
        // effect in this process at once.
        ServerUrls.setEnvMode(type)
    }

    /**
     * 查询更新，结果在主线程回调：有更新时 onSuccess，否则 onFailed。
     * 任务列表只在没有任务在执行（running 为 false）时交给 onTasks。
     */
    fun query(
        request: UpdateRequest,
        running: Boolean,
        onTasks: (List<UpdateTask>) -> Unit,
        callback: ResultCallback<MutableList<UpdateInfoWrapper>>,
    ) {
        // With nothing saved, the default is the current mode, so the mode stays as it is.
        ServerUrls.setEnvMode(getStore().getInt(KEY_PROMPT_TYPE, ServerUrls.getEnvMode()))
        val body = JSONObject().fluentPut("params", request.params).fluentPut("items", request.items)
        post(PATH_QUERY, body.toJSONString(), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // OkHttp calls this on its own thread. The code -1 marks a transport failure,
                // distinct from HTTP and server codes.
                ThreadUtils.runOnUiThread { callback.onFailed(-1, e.message ?: "network error") }
            }

            override fun onResponse(call: Call, response: Response) {
                // use closes the response on both paths. A non-2xx status gives null text and,
                // like unparsable JSON below, ends in onFailed with the HTTP status code.
                val text = response.use { if (it.isSuccessful) it.body?.string() else null }
                val json = text?.let { runCatching { JSON.parseObject(it) }.getOrNull() }
                if (json == null) {
                    ThreadUtils.runOnUiThread { callback.onFailed(response.code, "bad response") }
                    return
                }
                // fastjson's getIntValue gives 0 for a missing code, so a reply without one counts
                // as code 0. Missing updates or tasks arrays become empty lists.
                val code = json.getIntValue("code")
                val message = json.getString("message").orEmpty()
                val result = CheckVersionResult(
                    json.getJSONArray("updates")?.toJavaList(UpdateInfoWrapper::class.java).orEmpty(),
                    json.getJSONArray("tasks")?.toJavaList(UpdateTask::class.java).orEmpty()
                )
                ThreadUtils.runOnUiThread {
                    // Tasks are handed over before the result callback runs.
                    if (!running && result.tasks.isNotEmpty()) onTasks(result.tasks)
                    try {
                        // Only code 0 with at least one update reaches onSuccess. For example,
                        // {code:0, updates:[]} with no message goes to onFailed(0, "no update").
                        if (code == 0 && result.updates.isNotEmpty()) {
                            callback.onSuccess(result.updates.toMutableList())
                        } else {
                            callback.onFailed(code, message.ifEmpty { "no update" })
                        }
                    } catch (e: Exception) {
                        // An exception thrown by the callback is logged here instead of reaching
                        // the main thread's looper.
                        BravoFenLogger.error("UpdateStore", "Update callback threw", e.toString())
                    }
                }
            }
        })
    }

    /** 提交更新记录，成功后清除本地记录 */
    @JvmStatic
    fun saveRecord(record: UpdateSubmitRecord) {
        post(PATH_RECORD, JSON.toJSONString(record), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                BravoFenLogger.warn("UpdateStore", "Record submit failed", e.toString())
            }

            override fun onResponse(call: Call, response: Response) {
                // Only a 2xx status clears the stored record. A failed call or an error status
                // leaves it in UpdateRecordStore.
                if (response.use { it.isSuccessful }) UpdateRecordStore.clear()
            }
        })
    }

    /** 报告任务执行结果，在调用线程上同步发送 */
    fun reportTask(task: UpdateTask, success: Boolean, userId: String, terminalId: String) {
        val body = JSONObject().fluentPut("taskId", task.taskId).fluentPut("taskType", task.taskType)
            .fluentPut("success", success).fluentPut("userId", userId).fluentPut("terminalId", terminalId)
        try {
            // execute blocks until the reply arrives, so callers must stay off the main thread,
            // where Android forbids network I/O. The response is closed unread and its status is
            // not checked.
            client.newCall(request(PATH_TASK, body.toJSONString())).execute().close()
        } catch (e: IOException) {
            BravoFenLogger.warn("UpdateStore", "Task report failed", "taskId=${task.taskId}", e.toString())
        }
    }

    private fun post(path: String, json: String, callback: Callback) {
        client.newCall(request(path, json)).enqueue(callback)
    }

    /**
     * trimEnd avoids a double slash: a base ending in "/" plus "/bravofen/task/report" still gives
     * one slash before bravofen.
     */
    private fun request(path: String, json: String): Request =
        Request.Builder().url(ServerUrls.selectUrl().trimEnd('/') + path).post(json.toRequestBody(JSON_TYPE)).build()
}
