/*
 * Share request parameters; each implementation reports its share type.
 */
package app.sharehandler

import com.selmetix.share.config.ShareType

abstract interface ShareParams {
    fun type(): ShareType
}
