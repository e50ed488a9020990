package share.plugin;

import com.selmetix.app.share.ShareChannelEnum;
import com.selmetix.init.config.CommonValue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 应用对分享与更新的定制，由各应用以 @AutoService 提供；ShareFacade 选用包名与当前应用
 * 相同的那个。没有覆写的项按默认处理。
 */
public interface SharePlugin {

    String getPackageName();

    CommonValue.StyleType getStyleType();

    default String localizeTitle(String title) {
        return title;
    }

    /**
     * Checks for an update; disturb asks for a prompt even when the user muted them.
     */
    default void requestUpdate(boolean disturb) {
        requestUpdate(disturb, false);
    }

    default void requestUpdate(boolean disturb, boolean isActive) {
    }

    /**
     * The plugins the app ships; null for the default set.
     */
    default String[] getPluginNames() {
        return null;
    }

    /**
     * Adds the app's own items to a share panel's labels.
     */
    default void addShareItems(ArrayList<String> nameList, String functionId) {
    }

    /**
     * A share panel item with this label was tapped.
     */
    default void onShareAction(String text, ShareListener listener) {
    }

    default boolean isShareEnabled() {
        return false;
    }

    default List<ShareChannelEnum> getShareChannels(ShareChannelEnum[] channels) {
        return Arrays.asList(channels);
    }

    /**
     * The address that answers the current service-agreement version; "" for the default one.
     */
    default String getProtocolVersionUrl() {
        return "";
    }
}
