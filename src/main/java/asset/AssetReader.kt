package asset

import android.content.Context

object AssetReader {

    /**
     * The text of an asset, read as UTF-8.
     */
    @JvmStatic
    fun readAsset(name: String, context: Context): String =
        context.assets.open(name).bufferedReader(Charsets.UTF_8).use { it.readText() }
}
