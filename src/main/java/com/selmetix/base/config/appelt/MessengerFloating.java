/*
 * Floating entry for the Messenger applet, giving it a fixed function id, title and float type. It
 * keeps an unread-dot flag that callers set and read. Launching does nothing when the messaging
 * screen is already on top; otherwise it routes to the same function id and marks the launch as
 * coming from the float.
 */
package com.selmetix.base.config.appelt;

import android.content.Context;

import com.blankj.utilcode.util.ActivityUtils;

import app.jump.RouteJumper;

public class MessengerFloating extends AppeltFloating {
    private boolean showUnReadPoint;

    public MessengerFloating() {
        functionId = "802300040001";
        title = "Messenger";
    }

    @Override
    public String getFloatType() {
        return "MESSENGER";
    }

    @Override
    public boolean isShowUnReadPoint() {
        return showUnReadPoint;
    }

    @Override
    public void launchActivity(Context context) {
        // The match is by simple class name only, so any top activity named ImMainActivity
        // suppresses the launch.
        if ("ImMainActivity".equals(ActivityUtils.getTopActivity().getClass().getSimpleName())) {
            return;
        }
        RouteJumper.INSTANCE.functionRoute("802300040001", (p) -> {
            p.withBoolean("launchFromFloat", true);
        }).navigate();
    }

    @Override
    public void setShowUnReadPoint(boolean showUnReadPoint) {
        this.showUnReadPoint = showUnReadPoint;
    }
}
