/*
 * An implementer can override either the panel-facing method or its Click target; overriding
 * onAddToMyApp, for example, skips onAddToMyAppClick. The pairs differ in name, so onMoveFromMyApp
 * goes to onRemoveFromMyAppClick and onMoreOfMyApp goes to onAllMyAppClick. onAppCastScreen,
 * onTitleLongClick and onThreeFingerSlide forward nothing.
 */
package share.plugin;

/**
 * 分享面板上“我的应用”类操作的回调，各项默认不处理。插件按面板项调用 onAddToMyApp 等，它们交给
 * 页面的同名点击回调（onAddToMyAppClick 等）。
 */
public interface ShareListener {
    default void onAddToMyApp() {
        onAddToMyAppClick();
    }

    default void onMoveFromMyApp() {
        onRemoveFromMyAppClick();
    }

    default void onMoreOfMyApp() {
        onAllMyAppClick();
    }

    default void onShareToOthers() {
        onShareClick();
    }

    default void onAddToDesktop() {
        onAddToDesktopClick();
    }

    default void onAppCastScreen() {
    }

    default void onAddToFloat() {
        onAddToFloatClick();
    }

    default void onAddToMyAppClick() {
    }

    default void onRemoveFromMyAppClick() {
    }

    default void onAllMyAppClick() {
    }

    default void onShareClick() {
    }

    default void onAddToDesktopClick() {
    }

    default void onAddToFloatClick() {
    }

    default void onTitleLongClick() {
    }

    default void onThreeFingerSlide() {
    }
}
