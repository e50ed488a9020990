/*
 * Request bundle whose reply is parsed as AliceInfoResponse.
 */
package windinfo.android.bussiness.alice.info

import com.selmetix.sky.protocol.processor.RequestBundle

class AliceSearchRequest : RequestBundle<AliceInfoResponse>()
