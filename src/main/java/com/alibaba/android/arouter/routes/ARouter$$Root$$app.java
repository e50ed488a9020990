package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

/**
 * What ARouter's annotation processor (arouter-compiler, module "app") would generate for the
 * app's @Route pages; no annotation processor runs in this build. ARouter finds it by its package
 * at init and loads the groups it names.
 */
public class ARouter$$Root$$app implements IRouteRoot {
    @Override
    public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
        routes.put("windinfo", ARouter$$Group$$windinfo.class);
    }
}
