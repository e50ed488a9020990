/*
 * Empty subclass fixing RequestBundle's response type to HugeString for speed-test requests.
 */
package windinfo.android.bussiness.setting.about

import com.selmetix.sky.protocol.model.HugeString
import com.selmetix.sky.protocol.processor.RequestBundle

class SpeedTestRequestBundle : RequestBundle<HugeString>() {
}
