/*
 * Passes each report to the single UserAction instance, which drops a blank id and hands the rest
 * on.
 */
package com.selmetix.eagle.useraction;

/**
 * 埋点上报的静态入口：功能点 id 加可选参数，交给 UserAction。
 */
public final class UserActionReporter {

    private UserActionReporter() {
    }

    public static void report(String functionId, SkyUserAction.ParamItem... params) {
        UserAction.getInstance().submitAction(functionId, params);
    }
}
