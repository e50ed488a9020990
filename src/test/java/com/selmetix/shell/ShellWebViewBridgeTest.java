/*
 * Checks how ShellWebView dispatches page actions to AnnotationDelegate subclasses by their
 * @JSBridge action names, both through the ReactHandler passed to a registered IWindJsInterface
 * and through getReactHandler. The nested delegates differ only in @Extend and in an overriding
 * back(), so the two tests show whether inherited actions are found and which implementation
 * answers.
 */
package com.selmetix.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.robolectric.RuntimeEnvironment;

import com.selmetix.shell.delegate.AnnotationDelegate;
import com.selmetix.shell.handler.ReactHandler;
import com.selmetix.shell.jsintf.Extend;
import com.selmetix.shell.jsintf.IWindJsInterface;
import com.selmetix.shell.jsintf.JSBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class ShellWebViewBridgeTest {

    /**
     * Declares both actions; echo is marked isSyncResult and returns its jsonData argument
     * unchanged.
     */
    static class Base extends AnnotationDelegate {
        @JSBridge(action = "shellBack")
        public String back() {
            return "base";
        }

        @JSBridge(action = "echo", isSyncResult = true)
        public String echo(Map<String, String> args) {
            return args.get("jsonData");
        }
    }

    @Extend
    static class Page extends Base {
        @JSBridge(action = "shellBack")
        @Override
        public String back() {
            return "page";
        }
    }

    static class Plain extends Base {
    }

    @Test
    public void pageActionsReachTheDelegatesThroughTheJsInterface() {
        ShellWebView view = new ShellWebView(RuntimeEnvironment.getApplication());
        // A one-slot array lets the lambda store the ReactHandler the view hands to the interface.
        ReactHandler[] proxy = new ReactHandler[1];
        view.addJavascriptInterface((IWindJsInterface) converter -> proxy[0] = converter, "WindJs");
        // proxy[0] must have been set by the time the calls below run, or they would fail with a
        // NullPointerException.
        view.addDelegate(new Page());

        // @Extend takes the parent's actions too, and the subclass's own one wins
        assertEquals("page", proxy[0].execute("shellBack"));
        assertEquals("{}", proxy[0].execute("echo", Collections.singletonMap("jsonData", "{}")));
        // An action that no delegate declares returns null.
        assertNull(proxy[0].execute("unknown"));
    }

    @Test
    public void withoutExtendOnlyOwnActionsAnswer() {
        ShellWebView view = new ShellWebView(RuntimeEnvironment.getApplication());
        view.addDelegate(new Plain());
        // Plain lacks @Extend, so the shellBack it inherits from Base is not found and null comes
        // back.
        assertNull(view.getReactHandler().execute("shellBack"));
    }
}
