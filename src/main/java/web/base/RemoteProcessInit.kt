/*
 * Initializer for the webProcess process that links it to the main process through a bound
 * service. onCreate binds RequestService. When the binder arrives, RemoteServiceConnection turns
 * it into a Channel, registers an ActionResolver for incoming actions and stores the channel in
 * CallbackRegistry, which the web activities use to send their requests. onTerminate unbinds, and
 * a disconnect clears the stored channel.
 */
package web.base

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.os.IBinder
import android.os.RemoteException
import com.selmetix.base.Channel
import com.selmetix.base.ResultCallback
import com.selmetix.init.config.ConfigCallback
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet
import com.selmetix.log.log1.LogHelper
import com.selmetix.log.log1.Logger
import com.selmetix.shell.ShellInit
import core.AppHolder
import ipc.CallbackRegistry
import rpc.RemoteRequestHandler
import app.common.JsonUtils as ResponseFormatter
import app.pagemap.PageMapLoader
import process.ProcessUtils
import server.RequestService

class RemoteProcessInit : Initializer {

    private val serviceConnection = RemoteServiceConnection()

    /**
     * Connects to the main process's request service; the channel arrives in onServiceConnected.
     */
    override fun onCreate() {
        context.bindService(Intent(context, RequestService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun attach(context: Context, config: ConfigCallback): Initializer {
        return this
    }

    override fun onTerminate() {
        context.unbindService(serviceConnection)
    }

    override fun dependencies(): List<Class<out Initializer>> {
        return ArrayList()
    }

    override fun setSupportProcesses(processSet: ProcessSet) {
        // Registers the package's :webProcess process as the one this initializer supports.
        processSet.supportProcessesList.add(ShellInit.getApp().packageName + ":webProcess")
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    /**
     * Resolved once from AppHolder when the companion is first loaded; the binding, the unbinding
     * and the connection's process check all use this context.
     */
    companion object {
        @JvmStatic
        var context: Application = AppHolder.application

        @JvmStatic
        var config: ConfigCallback = AppHolder.getConfig()
    }

    class RemoteServiceConnection : ServiceConnection {

        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            // In the main process with the page map enabled, no channel is set up.
            if (ProcessUtils.isMainProcess(context) && PageMapLoader.isEnabled()) {
                return
            }
            val channel = Channel.ChannelStub.asInterface(service) ?: return

            // If registration throws a RemoteException, the error is logged and setChannel is
            // never reached, so CallbackRegistry keeps whatever channel it had.
            try {
                channel.register(ActionResolver())
                CallbackRegistry.setChannel(channel)
            } catch (e: RemoteException) {
                LogHelper.e("Remote Connect" + e.stackTraceToString())
                Logger.getInstance().saveThrowableLog(RemoteServiceConnection::class.java.name, e)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
            CallbackRegistry.clearChannel()
        }

        class ActionResolver: ResultCallback.Stub() {
            /**
             * Returns null when the action can't be parsed into a request or when CallbackRegistry
             * already handles it. Otherwise the action is mapped to a key, and the formatted key
             * is the reply.
             */
            override fun resolve(action: String?): String? {
                // 实现服务间的消息消费
                val request = ResponseFormatter.toRequest(action) ?: return null
                if (CallbackRegistry.isHandled(request)) {
                    return null
                }
                val key = RemoteRequestHandler.toKey(action)
                return ResponseFormatter.format(key)
            }
        }
    }
}
