/*
 * Empty subclass that adds nothing to the inherited push service behaviour.
 */
package cn.com.selmetix.alice.push;

import wind.push.service.HuaweiPushService4Wind;

public class HuaWeiPushService4WInfo extends HuaweiPushService4Wind {
}
