package core

import android.app.Application
import android.content.ComponentCallbacks
import android.content.Context
import android.content.res.Configuration
import app.context.AppContextHolder
import callback.Callback
import com.selmetix.init.component.ActivityLifecycle
import com.selmetix.init.component.InitTask
import com.selmetix.init.component.NamedInitTask
import com.selmetix.init.config.BaseConfig
import com.selmetix.init.config.ConfigNotifyListener
import com.selmetix.init.iface.Initializer
import com.selmetix.init.iface.ProcessSet
import com.selmetix.log.log1.Logger

/**
 * The application, its config and its start-up, for the whole process.
 *
 * attach (from attachBaseContext) keeps the application; init (from onCreate) keeps the config,
 * lets it queue its tasks and runs them; setInitClasses creates the listed Initializers and their
 * dependencies and runs them, dependencies first, each once, in the processes it supports.
 *
 * The privacy gate: while a key given to waitForAgreement is not agreed, the tasks and the
 * Initializers wait; work given to runWhenAgreed waits for its own key. checkPoliciesAgreed(key)
 * agrees a key and runs what waited for it, once. Nothing runs before its key is agreed.
 */
class AppHolder private constructor() {

    companion object {
        private const val TAG = "AppHolder"

        private lateinit var sApp: Application
        private lateinit var sConfig: BaseConfig
        private var sDebug = false

        // privacy gate
        private val waitingKeys = LinkedHashSet<String>()
        private val agreedKeys = HashSet<String>()
        private val gatedWork = LinkedHashMap<String, MutableList<() -> Boolean>>()
        private val deferredInit = ArrayList<() -> Unit>()

        // tasks and initializers
        private val pendingTasks = ArrayList<InitTask>()
        private val taskNames = HashSet<String>()
        private var tasksStarted = false
        private val initializers = ArrayList<Initializer>()
        private var configCallbacksRegistered = false

        // services registered by type
        private val services = LinkedHashMap<Class<*>, MutableList<Any>>()

        @JvmStatic
        val instance: Companion
            get() = this

        @JvmStatic
        val application: Application
            get() = sApp

        @JvmStatic
        val app: Application
            get() = sApp

        /**
         * The context for resources: AppContextHolder's, which a language change replaces.
         */
        @JvmStatic
        fun getContext(): Context = AppContextHolder.currentContext

        @JvmStatic
        fun getAppContext(): Context = sApp

        @JvmStatic
        fun getConfig(): BaseConfig = sConfig

        @JvmStatic
        fun isDebug(): Boolean = sDebug

        /**
         * Screenshots are allowed on the login page while the config's debug switch is on.
         */
        @JvmStatic
        fun isSecureWindowExempt(): Boolean = ::sConfig.isInitialized && sConfig.isDebugMode()

        /**
         * Keeps the application and sets AppContextHolder; starts the page tracking. Repeated
         * calls for the same application change nothing.
         */
        @JvmStatic
        fun attach(application: Application, debug: Boolean) {
            if (::sApp.isInitialized && sApp === application) {
                return
            }
            // Another application is another run of the process (as the host starts one per run):
            // nothing is agreed for it yet.
            synchronized(this) {
                waitingKeys.clear()
                agreedKeys.clear()
                gatedWork.clear()
                deferredInit.clear()
            }
            sApp = application
            sDebug = debug
            AppContextHolder.application = application
            AppContextHolder.debugMode = debug
            application.registerActivityLifecycleCallbacks(ActivityLifecycle.getInstance())
        }

        /**
         * Keeps the config, lets it queue its tasks (initComponents) and runs them once the gate
         * is open.
         */
        @JvmStatic
        fun init(application: Application, config: BaseConfig, debug: Boolean) {
            attach(application, debug)
            sDebug = debug
            sConfig = config
            tasksStarted = false
            config.initComponents()
            whenAgreed {
                tasksStarted = true
                runTasks()
            }
        }

        // ------------------------------------------------------------ privacy gate

        /**
         * The tasks and the Initializers wait until this key is agreed.
         */
        @JvmStatic
        fun waitForAgreement(key: String) {
            synchronized(this) {
                if (!agreedKeys.contains(key)) {
                    waitingKeys.add(key)
                }
            }
        }

        /**
         * Runs action now when the key is agreed or check says so, else once when
         * checkPoliciesAgreed(key) is called.
         */
        @JvmStatic
        fun runWhenAgreed(key: String, check: () -> Boolean, action: () -> Boolean) {
            synchronized(this) {
                if (!agreedKeys.contains(key) && !check()) {
                    gatedWork.getOrPut(key) { ArrayList() }.add(action)
                    return
                }
            }
            action()
        }

        /**
         * Agrees the key: runs the work queued under it, each once, and, when no awaited key is
         * left, the tasks and Initializers that waited.
         */
        @JvmStatic
        fun checkPoliciesAgreed(key: String) {
            val work: List<() -> Boolean>
            val released: List<() -> Unit>
            synchronized(this) {
                agreedKeys.add(key)
                work = gatedWork.remove(key) ?: emptyList()
                waitingKeys.remove(key)
                released = if (waitingKeys.isEmpty()) ArrayList(deferredInit) else emptyList()
                if (waitingKeys.isEmpty()) {
                    deferredInit.clear()
                }
            }
            released.forEach { it() }
            if (tasksStarted && synchronized(this) { waitingKeys.isEmpty() }) {
                runTasks()
            }
            work.forEach { it() }
        }

        private fun whenAgreed(block: () -> Unit) {
            synchronized(this) {
                if (waitingKeys.isNotEmpty()) {
                    deferredInit.add(block)
                    return
                }
            }
            block()
        }

        // ------------------------------------------------------------ tasks

        @JvmStatic
        fun addTask(task: InitTask) {
            synchronized(pendingTasks) {
                pendingTasks.add(task)
            }
            if (tasksStarted && synchronized(this) { waitingKeys.isEmpty() }) {
                runTasks()
            }
        }

        /**
         * A named task is queued once: a second task of the same name is dropped.
         */
        @JvmStatic
        fun addNamedTask(task: NamedInitTask) {
            synchronized(pendingTasks) {
                if (!taskNames.add(task.name)) {
                    return
                }
            }
            addTask(task)
        }

        /**
         * Runs the queued tasks, lower priority first (in the order queued within a priority). A
         * task that throws is logged and the others still run.
         */
        private fun runTasks() {
            while (true) {
                val batch: List<InitTask>
                synchronized(pendingTasks) {
                    if (pendingTasks.isEmpty()) {
                        return
                    }
                    batch = pendingTasks.sortedBy { it.priority }
                    pendingTasks.clear()
                }
                for (task in batch) {
                    try {
                        task.execute()
                    } catch (e: Throwable) {
                        Logger.getInstance().saveThrowableLog(TAG + " task " + task.name, e)
                    }
                }
            }
        }

        // ------------------------------------------------------------ initializers

        /**
         * Creates the listed Initializers and the ones they depend on, then, in dependency order
         * and only for those whose ProcessSet includes this process: attach on each, then onCreate
         * on each. An empty list runs nothing.
         */
        @JvmStatic
        fun setInitClasses(classes: List<Class<*>>) {
            whenAgreed { startInitializers(classes) }
        }

        private fun startInitializers(classes: List<Class<*>>) {
            val ordered = ArrayList<Initializer>()
            val seen = HashSet<Class<*>>()
            for (cls in classes) {
                collect(cls, seen, ordered)
            }
            val attachedList = ArrayList<Initializer>()
            for (initializer in ordered) {
                val processSet = ProcessSet()
                initializer.setSupportProcesses(processSet)
                if (!processSet.contains(sApp)) {
                    continue
                }
                initializer.attach(sApp, sConfig)?.let { attachedList.add(it) }
            }
            runTasks()
            for (initializer in attachedList) {
                initializer.onCreate()
                synchronized(initializers) {
                    initializers.add(initializer)
                }
            }
            runTasks()
            registerConfigCallbacks()
        }

        /**
         * Depth first: an Initializer is added after everything it depends on. Each class is
         * created once, however many list it.
         */
        private fun collect(cls: Class<*>, seen: MutableSet<Class<*>>, out: MutableList<Initializer>) {
            if (!seen.add(cls)) {
                return
            }
            val initializer = cls.getDeclaredConstructor().newInstance() as Initializer
            initializer.dependencies()?.forEach { collect(it, seen, out) }
            out.add(initializer)
        }

        private fun registerConfigCallbacks() {
            if (configCallbacksRegistered) {
                return
            }
            configCallbacksRegistered = true
            sApp.registerComponentCallbacks(object : ComponentCallbacks {
                override fun onConfigurationChanged(newConfig: Configuration) {
                    snapshot().forEach { it.onConfigurationChanged(newConfig) }
                }

                override fun onLowMemory() {
                }
            })
        }

        private fun snapshot(): List<Initializer> = synchronized(initializers) { ArrayList(initializers) }

        /**
         * Tells every created Initializer the application is ending.
         */
        fun onTerminate() {
            snapshot().forEach { it.onTerminate() }
        }

        // ------------------------------------------------------------ services and listeners

        @JvmStatic
        fun <T : Any> registerService(type: Class<T>, service: T) {
            synchronized(services) {
                services.getOrPut(type) { ArrayList() }.add(service)
            }
        }

        /**
         * The first service registered for the type, else the one the config provides for it.
         */
        @JvmStatic
        fun <T : Any> getService(type: Class<T>): T? {
            val registered = synchronized(services) { services[type]?.firstOrNull() }
            if (registered != null) {
                return type.cast(registered)
            }
            return if (::sConfig.isInitialized) sConfig.getInstance(type) else null
        }

        /**
         * Calls action with each service registered for the type, in the order registered.
         */
        @JvmStatic
        fun <T : Any> dispatch(type: Class<T>, action: Callback<T>) {
            val list = synchronized(services) { services[type]?.let { ArrayList(it) } ?: emptyList<Any>() }
            list.forEach { action.call(type.cast(it)) }
        }

        /**
         * Calls action with each listener of the type registered on the config.
         */
        @JvmStatic
        fun <T : ConfigNotifyListener> notifyListeners(type: Class<T>, action: Callback<T>) {
            if (::sConfig.isInitialized) {
                sConfig.notifyListeners(type, action)
            }
        }

        /**
         * The value the config holds under key, when it is a T.
         */
        @JvmStatic
        fun <T> getValue(key: Any, type: Class<T>): T? {
            if (!::sConfig.isInitialized) {
                return null
            }
            val value = sConfig.resolveValue(key)
            return if (type.isInstance(value)) type.cast(value) else null
        }
    }
}
