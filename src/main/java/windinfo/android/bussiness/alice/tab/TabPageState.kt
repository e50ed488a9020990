/*
 * Tracks one TabWebView's lifecycle flags and drives its loading, URL changes, visibility and
 * pause/resume from them. A page is active only while it is both selected and shown, and
 * refreshActive turns each change of that pair into resume plus visible, or hidden plus pause.
 * URLs requested before the page reports loaded wait in pendingUrl until onLoaded replays them.
 * Every method wraps its body in runCatching and logs failures instead of throwing.
 */
package windinfo.android.bussiness.alice.tab

import com.selmetix.log.log1.Logger

/**
 * TabPageState - 标签页运行状态
 */
class TabPageState(
  val page: TabWebView
) {
  var initialized = false
  var loaded = false
  /**
   * Holds only the latest URL requested before loading finished, because later calls overwrite it.
   */
  var pendingUrl: String? = null
  var selected = false
  var shown = false
  var active = false

  fun loadIfInitialized() {
    kotlin.runCatching {
      // Does nothing until select or markInitialized has set initialized.
      if (initialized) {
        load()
      }
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun markInitialized() {
    kotlin.runCatching {
      initialized = true
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun load() {
    kotlin.runCatching {
      // Cleared before the reload so that loadUrl queues URLs until onLoaded runs again.
      loaded = false
      page.reload()
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun onLoaded() {
    kotlin.runCatching {
      loaded = true
      pendingUrl?.let {
        pendingUrl = null
        page.loadUrl(it)
      }
      // Reapplies the current active state once loading completes.
      page.setVisible(active)
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun onHidden() {
    kotlin.runCatching {
      shown = false
      refreshActive()
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun onShown() {
    kotlin.runCatching {
      shown = true
      refreshActive()
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun loadUrl(url: String) {
    kotlin.runCatching {
      if (loaded) {
        page.loadUrl(url)
      } else {
        pendingUrl = url
      }
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun select() {
    kotlin.runCatching {
      // The first selection loads the page; later selections only update the flags.
      if (!initialized) {
        initialized = true
        load()
      }
      selected = true
      refreshActive()
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun deselect() {
    kotlin.runCatching {
      selected = false
      refreshActive()
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }

  fun isActive(): Boolean {
    return kotlin.runCatching {
      active
    }.getOrElse {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
      false
    }
  }

  fun refreshActive() {
    kotlin.runCatching {
      val nextActive = selected && shown
      // This return leaves refreshActive when nothing changed, so repeated calls never resume or
      // pause twice; for example, selected true and shown false gives nextActive false, which is a
      // no-op if the page is already inactive.
      if (nextActive == active) return
      active = nextActive
      if (nextActive) {
        page.resume()
        page.setVisible(true)
      } else {
        page.setVisible(false)
        page.pause()
      }
    }.onFailure {
      Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.tab.TabPageState", it)
    }
  }
}
