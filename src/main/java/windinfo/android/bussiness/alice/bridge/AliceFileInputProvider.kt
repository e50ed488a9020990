/*
 * Hands out content URIs for selected files through a FileProvider and keeps, per URI path, the
 * display name, MIME type and capture flag that decide how each file is served. registerFile must
 * run before a URI is used: it builds the URI under the package-specific authority and stores a
 * Metadata entry in the shared concurrent map under that URI's path. getType, openFile and query
 * then look that path up to answer with the registered MIME type, to refuse writes unless capture
 * was set, and to report the registered display name. clearDirectory drops entries for files under
 * a directory, after which openFile treats their URIs as expired. Each method catches any
 * Throwable, logs it and returns a fallback value instead of throwing.
 */
package windinfo.android.bussiness.alice.bridge

import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.core.content.FileProvider
import com.selmetix.log.log1.Logger
import java.io.File
import java.io.FileNotFoundException
import java.util.concurrent.ConcurrentHashMap

class AliceFileInputProvider : FileProvider() {
    companion object {
        /**
         * Immutable record of how one registered file is presented: name feeds the _display_name
         * column, mime feeds getType, and capture decides whether modes other than "r" are allowed
         * in openFile. equals and hashCode cover all four fields, so equal records hash alike.
         */
        class Metadata(
            private val file: File,
            private val name: String,
            private val mime: String,
            private val capture: Boolean
        ) {
            fun getFile(): File? {
                try {
                    return this.file
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return null
                }
            }

            fun getName(): String? {
                try {
                    return this.name
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return null
                }
            }

            fun getMime(): String? {
                try {
                    return this.mime
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return null
                }
            }

            fun isCapture(): Boolean {
                try {
                    return this.capture
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return false
                }
            }

            override fun equals(any: Any?): Boolean {
                if (this === any) {
                    return true
                }
                try {
                    if (any !is Metadata) {
                        return false
                    }
                    return this.file == any.file && this.name == any.name && this.mime == any.mime && this.capture == any.capture
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return false
                }
            }

            override fun hashCode(): Int {
                try {
                    return (((this.file.hashCode() * 31 + this.name.hashCode()) * 31 + this.mime.hashCode()) *
                            31) + this.capture.hashCode()
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return 0
                }
            }

            override fun toString(): String {
                try {
                    return "Metadata(file=" + this.file + ", name=" + this.name + ", mime=" + this.mime + ", capture=" + this.capture + ")"
                } catch (th: Throwable) {
                    Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion\$Metadata", th)
                    return ""
                }
            }
        }

        // Selected files handed out through this provider, keyed by content URI path
        private val metadataByPath = ConcurrentHashMap<String, Metadata>()

        /**
         * Builds the content URI for file under the authority packageName + ".alice.fileinput" and
         * records its metadata under that URI's path. Registering the same file again replaces the
         * earlier entry. Returns null when anything fails, for example when getUriForFile rejects
         * a file outside the provider's configured paths.
         */
        @JvmStatic
        fun registerFile(context: Context, file: File, name: String, mime: String, capture: Boolean): Uri? {
            try {
                val authority = context.packageName + ".alice.fileinput"
                val uriForFile = FileProvider.getUriForFile(
                    context,
                    authority,
                    file
                )
                val cache = metadataByPath
                // The key is the path alone, not the full URI, so lookups in getType, openFile and
                // query match on the path only.
                val path = uriForFile.path!!
                cache.put(
                    path,
                    Metadata(file, name, mime, capture)
                )
                return uriForFile
            } catch (th: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion", th)
                return null
            }
        }

        /**
         * Forgets every registration whose file lies anywhere beneath directory, including nested
         * folders; the files stay on disk. Afterwards openFile fails for those URIs as expired,
         * and getType reports application/octet-stream for them.
         */
        fun clearDirectory(directory: File) {
            try {
                // The trailing separator keeps siblings that share a prefix: clearing /cache/pick
                // removes /cache/pick/a.jpg but keeps /cache/picked/a.jpg.
                val prefix = directory.absolutePath + File.separator
                metadataByPath.entries.removeAll {
                    // If the check for one entry throws, that entry is logged and kept, and the
                    // rest of the removal continues.
                    try {
                        it.value.getFile()!!.absolutePath.startsWith(prefix)
                    } catch (th: Throwable) {
                        Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion", th)
                        false
                    }
                }
            } catch (th: Throwable) {
                Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider\$Companion", th)
            }
        }
    }

    override fun getType(uri: Uri): String? {
        try {
            super.getType(uri)
            // The type comes from the registered metadata. An unregistered path reports
            // application/octet-stream rather than null, and null is returned only after a caught
            // exception.
            return metadataByPath[uri.path]?.getMime() ?: "application/octet-stream"
        } catch (th: Throwable) {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider", th)
            return null
        }
    }

    /**
     * Serves registered paths only. An unknown path fails as expired, and any mode other than
     * exactly "r" (for example "w" or "rw") requires capture. These FileNotFoundExceptions are
     * caught and logged, so callers receive null instead of an exception.
     */
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor? {
        try {
            val metadata = metadataByPath[uri.path]
                ?: throw FileNotFoundException("Expired file-input selection")
            if (mode != "r" && !metadata.isCapture()) {
                throw FileNotFoundException("Read-only file-input selection")
            }
            return super.openFile(uri, mode)
                ?: throw FileNotFoundException("Unreadable file-input selection")
        } catch (th: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider", th)
            return null
        }
    }

    /**
     * Delegates to FileProvider's query. For a registered path it wraps the cursor so that
     * _display_name shows the registered name instead of the file's own name.
     */
    override fun query(
        uri: Uri,
        projection: Array<String>?,
        selection: String?,
        selectionArgs: Array<String>?,
        sortOrder: String?
    ): Cursor {
        try {
            val cursor = super.query(uri, projection, selection, selectionArgs, sortOrder)
            // Unregistered paths get the superclass cursor unchanged.
            val metadata = metadataByPath[uri.path] ?: return cursor
            return DisplayNameCursor(cursor, metadata)
        } catch (th: Throwable) {
            Logger.getInstance()
                .tryCatchLog("windinfo.android.bussiness.alice.bridge.AliceFileInputProvider", th)
            // On failure, returns an empty cursor with the requested columns, or with no columns
            // when projection is null.
            return MatrixCursor(projection ?: arrayOf())
        }
    }
}
