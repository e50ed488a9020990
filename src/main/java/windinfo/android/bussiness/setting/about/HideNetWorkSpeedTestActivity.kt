/*
 * A screen that repeatedly sends an upload request of a chosen payload size at a chosen interval
 * and appends each request's round-trip time to a result text. Two radio groups pick the payload
 * size and the period, and both report to the same onCheckedChanged handler. The start button
 * schedules a java.util.Timer whose task fires each request from the timer's background thread.
 * Replies are handed off through a handler before the view is written, and failures are posted
 * back with runOnUiThread. Changing either selection, a failure, or destroying the screen cancels
 * the timer, and the next start builds a fresh one.
 */
package windinfo.android.bussiness.setting.about

import android.os.Bundle
import android.widget.RadioGroup
import android.widget.Toast
import app.databinding.ActivityHideNetWorkSpeedTestBinding
import app.strings.ColorRes2
import com.selmetix.log.log1.LogHelper
import com.selmetix.sky.SkyLog
import com.selmetix.sky.SkyProcessor
import com.selmetix.sky.protocol.model.HugeString
import com.selmetix.sky.protocol.processor.IRequestCall
import server.ServerManager
import handler.MainHandlers
import windinfo.android.common.BaseActivity4WindInfo
import java.util.Timer
import java.util.TimerTask

class HideNetWorkSpeedTestActivity : BaseActivity4WindInfo(), RadioGroup.OnCheckedChangeListener {
    private lateinit var binding: ActivityHideNetWorkSpeedTestBinding

    /**
     * Zero-filled request payload, replaced on each size selection; the first size button being
     * checked in initListeners guarantees it is set before any start.
     */
    private lateinit var byteArray: ByteArray

    /**
     * Timer period in milliseconds, set from the second radio group; it must be positive when
     * scheduling, which the default selection ensures.
     */
    private var intervalMillis: Long = 0

    /**
     * Label written into each result line, built only when the connection is up and a server block
     * exists.
     */
    private lateinit var skyServer: String

    private var timer: Timer? = null

    private var timerTask: TimerTask? = null

    private lateinit var packageSize: String

    private lateinit var frequency: String

    /**
     * Start time of the latest request; later ticks overwrite it.
     */
    private var startTimeMillis: Long = 0

    /**
     * 1 means a test is running; both the timer task and the reply handler check it.
     */
    private var runState = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityHideNetWorkSpeedTestBinding.inflate(layoutInflater)
        setContentView(binding.root)
        navigationBar.setTitle("网速测试")
        loadSkyServer()
        initListeners()
        initTimer()
    }

    private fun initListeners() {
        // Each listener is attached before its default button is checked, so checking the button
        // fires onCheckedChanged and fills in the payload and interval defaults.
        binding.group.setOnCheckedChangeListener(this)
        binding.btn1.isChecked = true
        binding.secondRag.setOnCheckedChangeListener(this)
        binding.secondBtn1.isChecked = true
        binding.skyTestBtn.setOnClickListener {
            // The button's own text serves as the running flag for toggling.
            if (binding.skyTestBtn.text == "SKY测试中") {
                stopTimer()
                binding.skyTestBtn.text = "开启SKY测试"
            } else {
                // stopTimer nulls the timer because a cancelled Timer cannot be scheduled again,
                // so a restart needs a new one.
                if (timer == null) {
                    initTimer()
                }
                binding.resultTv.text = ""
                binding.skyTestBtn.text = "SKY测试中"
                runState = 1
                // A delay of 0 sends the first request at once, then repeats every intervalMillis,
                // for example every 5000 ms with the 5-second option.
                timer?.schedule(timerTask, 0, intervalMillis)
            }
        }
    }

    private fun loadSkyServer() {
        val serverBlock = ServerManager.getCurrentBlock()
        if (SkyProcessor.getInstance().isConnected2 && serverBlock != null) {
            skyServer = "sky:${serverBlock.ip}:${serverBlock.port}"
        }
    }

    private fun initTimer() {
        timer = Timer()
        timerTask = object : TimerTask() {
            // Runs on the Timer's own thread, not the UI thread.
            override fun run() {
                if (runState == 1) {
                    runSkyUploadTest()
                }
            }
        }
    }

    /**
     * Must run on the UI thread because it touches views and shows a toast; the error callback
     * posts it with runOnUiThread.
     */
    private fun showStartFailure() {
        stopTimer()
        binding.skyTestBtn.text = "开启SKY测试"
        val toast = Toast.makeText(
            applicationContext,
            "开启失败",
            Toast.LENGTH_LONG
        )
        toast.show()
    }


    private fun runSkyUploadTest() {
        startTimeMillis = System.currentTimeMillis()
        // A local copy lets this request's callback measure from its own start, even after a later
        // tick overwrites startTimeMillis.
        val requestStartMillis = startTimeMillis
        SpeedTestRequestBundle()
            .setAppClass(10)
            .setCommandId(162)
            .setRequestData(byteArray)
            .setSkyLog(SkyLog("SKY上传网速测试"))
            .setListener(object : IRequestCall<HugeString> {
                override fun error(errorCode: Int, serialNum: Int) {
                    LogHelper.e("HideNetWorkSpeedTestActivity", "serialNum = $serialNum,error = $errorCode")
                    runOnUiThread { showStartFailure() }
                }

                override fun call2(t: HugeString?, serialCode: Int) {
                    // The end time is taken as soon as the reply arrives, before the handoff, so
                    // any queueing delay in the handler is not counted. For example, a start of
                    // 1000 and an end of 1250 give "耗时:250毫秒".
                    val endTimeMillis = System.currentTimeMillis()
                    MainHandlers.create {
                        if (runState == 1) {
                            // Appends one line per reply beneath the earlier results.
                            binding.resultTv.text =
                                "${binding.resultTv.text}\n${skyServer},大小:${packageSize},频率:${frequency},耗时:${endTimeMillis - requestStartMillis}毫秒"

                        }
                    }.sendEmptyMessage(0)

                }

            }).postRequest()

    }


    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        // Any change of selection while a test runs stops it, so each run keeps a single size and
        // interval.
        if (binding.skyTestBtn.text == "SKY测试中") {
            stopTimer()
            binding.skyTestBtn.text = "开启SKY测试"
        }

        // Both groups share this handler; comparing group ids picks which setting changes, and a
        // null group matches neither branch.
        if (group?.id == binding.group.id) {
            binding.btn1.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.btn2.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.btn3.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.btn4.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.btn5.setTextColor(resources.getColor(ColorRes2.default_black_color))
            when (checkedId) {
                binding.btn1.id -> {
                    binding.btn1.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    byteArray = ByteArray(64)
                    packageSize = "64bytes"
                }

                binding.btn2.id -> {
                    binding.btn2.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    byteArray = ByteArray(512)
                    packageSize = "512bytes"
                }

                binding.btn3.id -> {
                    binding.btn3.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    // For example, choosing btn3 sends a 1024-byte payload labelled "1k".
                    byteArray = ByteArray(1024)
                    packageSize = "1k"
                }

                binding.btn4.id -> {
                    binding.btn4.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    byteArray = ByteArray(2048)
                    packageSize = "2k"
                }

                binding.btn5.id -> {
                    binding.btn5.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    byteArray = ByteArray(4096)
                    packageSize = "4k"
                }
            }
        }
        if (group?.id == binding.secondRag.id) {
            binding.secondBtn1.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.secondBtn2.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.secondBtn3.setTextColor(resources.getColor(ColorRes2.default_black_color))
            binding.secondBtn4.setTextColor(resources.getColor(ColorRes2.default_black_color))
            when (checkedId) {
                binding.secondBtn1.id -> {
                    binding.secondBtn1.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    intervalMillis = 1000
                    frequency = "1秒"
                }

                binding.secondBtn2.id -> {
                    binding.secondBtn2.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    intervalMillis = 2000
                    frequency = "2秒"
                }

                binding.secondBtn3.id -> {
                    binding.secondBtn3.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    intervalMillis = 5000
                    frequency = "5秒"
                }

                binding.secondBtn4.id -> {
                    binding.secondBtn4.setTextColor(resources.getColor(ColorRes2.wind_chart_color_7))
                    intervalMillis = 10000
                    frequency = "10秒"
                }
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the timer so its thread stops firing requests after the screen is gone.
        stopTimer()

    }

    /**
     * Safe to call repeatedly; nulling both fields makes the next start create new instances.
     */
    private fun stopTimer() {
        if (timer != null) {
            timer?.cancel()
            timer = null
        }
        if (timerTask != null) {
            timerTask?.cancel()
            timerTask = null
        }
    }
}
