package com.selmetix.infoimpl.model.research

import com.selmetix.init.iface.IData

/**
 * 研报 SSO 取码接口的应答：success 为 true 时 data 带单点登录所需的码和应用签名。
 */
class DataResponseSsoAppInfo : IData {
    var success: Boolean? = null
    var data: SspAppInfo? = null

    class SspAppInfo : IData {
        var code: String? = null
        var timeStamp: String? = null
        var appKey: String? = null
        var appSign: String? = null
    }
}
