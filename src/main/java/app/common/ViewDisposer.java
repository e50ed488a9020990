/*
 * Calls dispose only on a Disposable that is also a View; null and non-View instances are ignored.
 */
package app.common;

import android.view.View;

import common.Disposable;

public class ViewDisposer {
    public static void disposeIfView(Disposable disposer) {
        if (disposer != null) {
            if (disposer instanceof View) {
                disposer.dispose();
            }
        }
    }
}
