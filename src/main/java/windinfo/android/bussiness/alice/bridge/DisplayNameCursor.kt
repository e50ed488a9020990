/*
 * Wraps a FileProvider query cursor so that reads of the _display_name column return the name
 * registered in Metadata, while every other column comes from the wrapped cursor.
 */
package windinfo.android.bussiness.alice.bridge

import android.database.Cursor
import android.database.CursorWrapper
import com.selmetix.log.log1.Logger
import windinfo.android.bussiness.alice.bridge.AliceFileInputProvider.Companion.Metadata

class DisplayNameCursor(
    cursor: Cursor,
    private val metadata: Metadata
) : CursorWrapper(cursor) {
    /**
     * Matches the column by name, so this works wherever _display_name sits in the projection.
     */
    override fun getString(columnIndex: Int): String? {
        try {
            return if (getColumnName(columnIndex) == "_display_name")
                metadata.getName()
            else
                super.getString(columnIndex)
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$query\$1", th)
            return null
        }
    }
}
