package page;

/**
 * 页面在启动链路中的角色：登录页、主页、主页之前的页面。跳转缓存、推送、微信回调
 * 与登录拦截据此判断当前页面。默认都不是。
 */
public interface BeforeMainPage {

    /**
     * A page shown before the main page (splash, agreement, login settings): pushes and WeChat
     * callbacks start the splash instead of jumping from it.
     */
    default boolean isBeforeMainActivity() {
        return false;
    }

    /**
     * The login page: a first-login interruption is not shown on it.
     */
    default boolean isLoginActivity() {
        return false;
    }

    /**
     * The main page: cached jumps are dispatched from it.
     */
    default boolean isMainActivity() {
        return false;
    }

    /**
     * Applet pages show a back-to-home icon only when their host says so.
     */
    default boolean isSupportBackHomeIcon() {
        return false;
    }

    /**
     * Whether the page may be closed with a swipe from the left edge.
     */
    default boolean isLeftSwipeSupported() {
        return false;
    }
}
