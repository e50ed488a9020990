/*
 * One shared root interceptor answers both function-id and path routes. It builds its interceptor,
 * factory and meta lists once, on first use. It then asks the registered interceptors, then the
 * factories wrapped in before/after, then the factories' metas, and stops at the first that
 * handles the jump.
 */
package com.selmetix.init.jump.interceptor

import android.content.Context
import app.jump.RouteBuilder
import com.selmetix.init.component.ComponentLoader

/**
 * 路由的拦截：功能号与路径先交给根拦截器，它按 priority 从高到低询问各模块登记的拦截器
 * （IJumpInterceptor），再问跳转工厂（IJumpFactory）；都不接手的路径再交给 ARouter。
 */
object JumpInterceptors {
    private val root = RootJumpInterceptor()

    @JvmStatic
    fun getRootInterceptor(): RootJumpInterceptor = root

    class RootJumpInterceptor {
        /**
         * Sorted by descending priority, so with priorities 10, 5 and 0 the interceptor with 10 is
         * asked first; by lazy builds the list once, on the first route.
         */
        private val interceptors: List<IJumpInterceptor> by lazy {
            ComponentLoader.loadAll(IJumpInterceptor::class.java).sortedByDescending { it.priority() }
        }
        private val factories: List<IJumpFactory> by lazy {
            ComponentLoader.loadAll(IJumpFactory::class.java).sortedByDescending { it.priority() }
        }
        /**
         * Each factory, in priority order, appends its metas to one shared list, so for a repeated
         * expression the higher-priority factory's meta comes first and is the one open uses.
         */
        private val metas: List<JumpMeta<out JumpTarget>> by lazy {
            ArrayList<JumpMeta<out JumpTarget>>().also { list -> factories.forEach { it.configJumpMeta(list) } }
        }

        /**
         * True when the function id's page was opened here.
         */
        fun interceptFunctionId(context: Context, builder: RouteBuilder): Boolean {
            val id = builder.routerPathOrId
            val meta = JumpParams(builder.postcard.extras)
            // A route without a "data" extra passes an empty string, never null, to the handlers.
            val data = meta.getParam("data") ?: ""
            // any stops at the first handler that returns true, so later interceptors, factories
            // and metas are not asked.
            return interceptors.any { it.jumpWithFunction(context, id, data, meta) } ||
                factories.any { process(it, id, meta) { it.processWithFucId(context, id, data, meta) } } ||
                open(context, id, data)
        }

        /**
         * True when the path was handled here instead of by ARouter.
         */
        fun interceptPath(context: Context, builder: RouteBuilder): Boolean {
            val path = builder.routerPathOrId
            val meta = JumpParams(builder.postcard.extras)
            val data = meta.getParam("data") ?: ""
            return interceptors.any { it.jumpWithPath(context, path, data, meta) } ||
                factories.any { process(it, path, meta) { it.processWithPath(context, path, data, meta) } } ||
                open(context, path, data)
        }

        /**
         * The target a factory's meta gives the function id or path opens the jump's data.
         */
        private fun open(context: Context, expression: String, data: String): Boolean {
            val target = metas.firstOrNull { it.expression == expression }?.target ?: return false
            target.open(context, data)
            return true
        }

        private fun process(factory: IJumpFactory, tag: String, meta: JumpParams, jump: () -> Boolean): Boolean {
            factory.before(tag, meta)
            val handled = jump()
            factory.after(tag, meta)
            return handled
        }
    }
}
