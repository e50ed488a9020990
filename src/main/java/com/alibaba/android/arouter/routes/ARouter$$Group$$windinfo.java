/*
 * Fills ARouter's route map for group windinfo with three activity routes, each keyed by the same
 * path string it carries inside.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

import web.base.AppletWebActivity;
import windinfo.android.WindWaitLoginActivity;
import windinfo.android.bussiness.alicechat.AliceChatActivity;

/**
 * What ARouter's annotation processor would generate for the @Route pages of group "windinfo" (see
 * ARouter$$Root$$app).
 */
public class ARouter$$Group$$windinfo implements IRouteGroup {
    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // RouteMeta.build takes the type, target class, path, group, a parameter-type map (none
        // here), priority -1 and extra Integer.MIN_VALUE. A path must begin with /windinfo/ to
        // land in this group, and callers must use its exact spelling, congfigWebview included.
        atlas.put("/windinfo/congfigWebview", RouteMeta.build(RouteType.ACTIVITY, AppletWebActivity.class,
                "/windinfo/congfigWebview", "windinfo", null, -1, -2147483648));
        atlas.put("/windinfo/WindWaitLogin", RouteMeta.build(RouteType.ACTIVITY, WindWaitLoginActivity.class,
                "/windinfo/WindWaitLogin", "windinfo", null, -1, -2147483648));
        atlas.put("/windinfo/aliceChat", RouteMeta.build(RouteType.ACTIVITY, AliceChatActivity.class,
                "/windinfo/aliceChat", "windinfo", null, -1, -2147483648));
    }
}
