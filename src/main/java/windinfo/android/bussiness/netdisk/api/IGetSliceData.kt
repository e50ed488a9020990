package windinfo.android.bussiness.netdisk.api

import windinfo.android.bussiness.netdisk.data.SliceInfo

/**
 * A net-disk reply that carries one downloaded slice: its bytes and its description.
 */
interface IGetSliceData {
    fun getSliceData(): ByteArray?
    fun getSliceInfo(): SliceInfo?
}
