package com.selmetix.base.config.appelt;

/**
 * A page that hosts one applet function. AppeltActivityUtil finds applet pages in the activity
 * stack through this interface, so it does not need the applet activity class itself.
 */
public interface AppletPage {
    /** The function id the page hosts. */
    String getFunctionId();
}
