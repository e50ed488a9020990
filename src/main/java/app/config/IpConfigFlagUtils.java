/*
 * Chooses the IP address type for ServerManager from a stored preference flag, falling back to the
 * EnableIPV6 app config when the flag is unset. It then marks the IP configuration as loaded in
 * ServerConfig2 and re-applies the gateway domains. loadIpConfig drives this sequence, and
 * applyDomains runs last, after the type is set. The singleton is created lazily.
 */
package app.config;

import com.selmetix.base.config.myapp.manager.AppConfigManager;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.login.site.IpType;
import com.selmetix.sky.ServerConfig2;

import app.common.ConvertUtils2;
import app.common.PrefsHelper;
import server.ServerManager;

public class IpConfigFlagUtils {

    /**
     * Created on first getInstance call without locking, so concurrent first calls can each create
     * an instance.
     */
    public static IpConfigFlagUtils instance;

    public static IpConfigFlagUtils getInstance() {
        try {
            if (instance == null) {
                instance = new IpConfigFlagUtils();
            }
            return instance;
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.IpConfigFlagUtils", e);
        }
        return null;
    }

    /**
     * Applies four domains in a fixed order: primary, "fundgateway", secondary, tertiary. If one
     * call throws, the rest are skipped and the error is logged.
     */
    public final void applyDomains() {
        try {
            ServerConfig2.getInstance().applyDomain(ServerConfig2.PRIMARY_GATEWAY);
            ServerConfig2.getInstance().applyDomain("fundgateway");
            ServerConfig2.getInstance().applyDomain(ServerConfig2.SECONDARY_GATEWAY);
            ServerConfig2.getInstance().applyDomain(ServerConfig2.TERTIARY_GATEWAY);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.IpConfigFlagUtils", e);
        }
    }

    /**
     * 根据本地 IP_CONFIG_FLAG_V2 标识设置接口 IP 类型（未设置时依据 EnableIPV6 配置），然后重新加载各域名
     */

    public void loadIpConfig() {
        try {

            try {
                // "-1" is the default when nothing is stored and defers to the app config. Any
                // unmatched value, for example "5", leaves the current IP type unchanged but still
                // marks loaded and applies domains.
                String ipConfigFlag = PrefsHelper.getInstance().getString("IP_CONFIG_FLAG_V2", "-1");
                if (ConvertUtils2.isSameTextIgnoreCase(ipConfigFlag, "-1")) {
                    String isSupportIPV6 = AppConfigManager.getInstance().getConfig("EnableIPV6");
                    // Only a value matching "0" selects IPV4. Any other config value selects
                    // IPV6_IPV4.
                    if (ConvertUtils2.isSameText(isSupportIPV6, "0")) {
                        ServerManager.INSTANCE.setIpType(IpType.IPV4);
                    } else {
                        ServerManager.INSTANCE.setIpType(IpType.IPV6_IPV4);
                    }
                } else if (ConvertUtils2.isSameTextIgnoreCase(ipConfigFlag, "3")) {
                    ServerManager.INSTANCE.setIpType(IpType.IPV6_IPV4);
                } else if (ConvertUtils2.isSameTextIgnoreCase(ipConfigFlag, "2")) {
                    ServerManager.INSTANCE.setIpType(IpType.IPV6);
                } else if (ConvertUtils2.isSameTextIgnoreCase(ipConfigFlag, "1")) {
                    ServerManager.INSTANCE.setIpType(IpType.IPV4);
                }
                // Set after the IP type is chosen and before the domains are re-applied.
                ServerConfig2.getInstance().setIpConfigLoaded(true);
                applyDomains();
            } catch (Exception e) {
                // An Exception skips the remaining steps and is only printed. Errors fall through
                // to the outer catch, which logs them.
                e.printStackTrace();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("windinfo.android.utils.IpConfigFlagUtils", e);
        }
    }


}
