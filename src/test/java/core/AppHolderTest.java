/*
 * Checks AppHolder's consent gates and its start-up order. runWhenAgreed and checkPoliciesAgreed
 * hold work per key until that key is agreed; waitForAgreement makes the tasks the config adds
 * during init wait for their key, then run by priority; setInitClasses runs Initializer classes
 * dependencies first, each once, filtered by the current process name. Every callback appends to
 * the static log, which setUp clears, and the process name is set back to the package name before
 * each test.
 */
package core;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selmetix.init.component.InitTask;
import com.selmetix.init.config.BaseConfig;
import com.selmetix.init.config.ConfigCallback;
import com.selmetix.init.config.ConfigInfo;
import com.selmetix.init.iface.Initializer;
import com.selmetix.init.iface.ProcessSet;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppHolderTest {
    /**
     * Static so the nested TestConfig and Step classes can write to it.
     */
    static final List<String> log = new ArrayList<>();

    private Application app;

    @Before
    public void setUp() {
        log.clear();
        app = RuntimeEnvironment.getApplication();
        ShadowApplication.setProcessName(app.getPackageName());
        // Attaches the application without a config; init is called only by the tests that need
        // it.
        AppHolder.attach(app, false);
    }

    @Test
    public void workUnderAKeyRunsOnceWhenThatKeyIsAgreed() {
        // The check returns false, so the work is held under gate.a.
        AppHolder.runWhenAgreed("gate.a", () -> false, () -> log.add("a"));
        // Agreeing a different key leaves gate.a's work waiting.
        AppHolder.checkPoliciesAgreed("gate.other");
        assertEquals(Collections.emptyList(), log);

        AppHolder.checkPoliciesAgreed("gate.a");
        // A second agreement of the same key runs nothing again: "a" appears once.
        AppHolder.checkPoliciesAgreed("gate.a");
        assertEquals(Collections.singletonList("a"), log);

        // once agreed, or when the check passes, work runs at once
        AppHolder.runWhenAgreed("gate.a", () -> false, () -> log.add("a2"));
        // gate.b is never agreed, but the check returns true, so the work runs at once.
        AppHolder.runWhenAgreed("gate.b", () -> true, () -> log.add("b"));
        assertEquals(Arrays.asList("a", "a2", "b"), log);
    }

    @Test
    public void initTasksWaitForTheAwaitedKeyThenRunByPriority() {
        // Called before init, so the tasks initComponents adds are held until gate.tasks is
        // agreed.
        AppHolder.waitForAgreement("gate.tasks");
        AppHolder.init(app, new TestConfig(app), false);
        assertEquals(Collections.emptyList(), log);

        AppHolder.checkPoliciesAgreed("gate.tasks");
        // "first" with priority 0 runs before "second" with priority 1, although it was added
        // later.
        assertEquals(Arrays.asList("task0", "task1"), log);
        AppHolder.checkPoliciesAgreed("gate.tasks");
        // Agreeing again leaves the log at two entries, so each task runs once.
        assertEquals(2, log.size());
    }

    @Test
    public void initializersRunDependenciesFirstOnceAndOnlyInTheirProcesses() {
        AppHolder.init(app, new TestConfig(app), false);
        // Clears anything init logged, so only the initializers' steps are compared.
        log.clear();
        AppHolder.setInitClasses(Arrays.asList(Top.class, Mid.class, WebOnly.class));
        // Dependencies come first and each class runs once: Base, Mid, Top, with every attach
        // before any onCreate. WebOnly is left out because its process list names only the web
        // process.
        assertEquals(Arrays.asList("attach Base", "attach Mid", "attach Top",
                "create Base", "create Mid", "create Top"), log);

        log.clear();
        // The process name now ends in ":webProcess", the name WebOnly registers.
        ShadowApplication.setProcessName(app.getPackageName() + ":webProcess");
        AppHolder.setInitClasses(Arrays.asList(Top.class, WebOnly.class));
        // Here Base still runs, reached through Top's dependencies, while Top itself is left out
        // and WebOnly joins.
        assertEquals(Arrays.asList("attach Base", "attach WebOnly", "create Base", "create WebOnly"), log);
    }

    static class TestConfig extends BaseConfig {
        TestConfig(Context context) {
            super(context);
        }

        @Override
        public void initComponents() {
            // The tasks are added in the opposite order to their priority, so the test shows they
            // are sorted.
            AppHolder.addTask(new InitTask("second", 1) {
                @Override
                public void execute() {
                    log.add("task1");
                }
            });
            AppHolder.addTask(new InitTask("first", 0) {
                @Override
                public void execute() {
                    log.add("task0");
                }
            });
        }

        @Override public String getAppVersion() { return "1.0"; }
        @Override public String getChannelId() { return "1"; }
        @Override public String getProductName() { return "test"; }
        @Override public int getAppType() { return 1; }
        @Override public String getTerminalForLogin(int appType) { return "t" + appType; }
        @Override public ConfigInfo getInitConfig() { return null; }
        @Override public String getAppId() { return "1"; }
        @Override public String getAppKey() { return "1"; }
    }

    /** Records its steps; runs in every process unless a subclass narrows it. */
    abstract static class Step implements Initializer {
        /**
         * Runs in all processes unless a subclass overrides this method.
         */
        @Override public void setSupportProcesses(ProcessSet processSet) { processSet.setSupportAllProcess(true); }
        @Override public Initializer attach(Context context, ConfigCallback config) { log.add("attach " + getClass().getSimpleName()); return this; }
        /**
         * null stands for no dependencies.
         */
        @Override public List<Class<? extends Initializer>> dependencies() { return null; }
        @Override public void onCreate() { log.add("create " + getClass().getSimpleName()); }
        @Override public void onTerminate() { }
        @Override public void onConfigurationChanged(Configuration newConfig) { }
    }

    static class Base extends Step {
    }

    static class Mid extends Step {
        /**
         * Adds nothing: Mid and Top, which inherits this, run in the main process but not in the
         * web process.
         */
        @Override public void setSupportProcesses(ProcessSet processSet) { }
        @Override public List<Class<? extends Initializer>> dependencies() { return Collections.singletonList(Base.class); }
    }

    static class Top extends Mid {
        /**
         * Base is listed again although Mid depends on it already; the log shows it attached only
         * once.
         */
        @Override public List<Class<? extends Initializer>> dependencies() { return Arrays.asList(Mid.class, Base.class); }
    }

    static class WebOnly extends Step {
        @Override public void setSupportProcesses(ProcessSet processSet) {
            // Names only the web process, so WebOnly does not run in the main process.
            processSet.getSupportProcessesList().add(RuntimeEnvironment.getApplication().getPackageName() + ":webProcess");
        }
    }
}
