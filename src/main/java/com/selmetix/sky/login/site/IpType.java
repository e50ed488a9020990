package com.selmetix.sky.login.site;

/**
 * Which address families the app connects over: IPv4 only, IPv6 only, or IPv6 first then IPv4.
 */
public enum IpType {
    IPV4,
    IPV6,
    IPV6_IPV4
}
