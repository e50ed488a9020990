package share.plugin;

/**
 * 分享面板上“我的应用”类操作的回调，各项默认不处理。
 */
public interface ShareListener {
    default void onAddToMyApp() {
    }

    default void onMoveFromMyApp() {
    }

    default void onMoreOfMyApp() {
    }

    default void onShareToOthers() {
    }

    default void onAddToDesktop() {
    }

    default void onAppCastScreen() {
    }

    default void onAddToFloat() {
    }
}
