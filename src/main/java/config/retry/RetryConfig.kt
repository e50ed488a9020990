/*
 * Mutable retry settings; isActive and isEnabled are only settable internally.
 */
package config.retry

/**
 * 重试配置类
 */
class RetryConfig {
    var level = 1
    var timeoutSec = 15
    var retryCount = 10
    var isActive = false
        private set
    var isEnabled = false
        private set
}
