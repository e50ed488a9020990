package ui.listener

import android.content.res.Configuration
import androidx.lifecycle.LiveData

/**
 * A page that reports its configuration changes (size, orientation), for views that lay
 * themselves out again.
 */
interface ConfigurationChangedProvider {
    val configChangedLiveData: LiveData<Configuration>
}
