/*
 * Opens the system document picker for one file or for several, and turns the picker's result into
 * calls on a FilePickerCallback. Each pick method builds an ACTION_OPEN_DOCUMENT intent that asks
 * for read and persistable grants. It launches the intent through ActivityLauncher with a private
 * listener and reports a launch failure through onError. The listener checks the result code,
 * collects the returned URIs and passes each one through takePersistableUri. It then calls exactly
 * one of onUrisPicked, onError or onCanceled.
 */
package app.filepicker

import android.app.Activity
import android.content.ClipData
import android.content.Intent
import android.net.Uri

import com.selmetix.log.log1.LogHelper

import app.common.CollectionUtils

import launcher.ActivityLauncher
import launcher.ActivityResultCallback

// 统一文件选择管理类
object FilePicker {

  // 选择单个文件
  fun pickFile(activity: Activity, purpose: String, mimeType: String, extraMimeTypes: Array<String>?, result: FilePickerCallback) {
    // CATEGORY_OPENABLE limits the results to documents that can be opened as a stream. The
    // setType value is the main filter, and EXTRA_MIME_TYPES, when given, adds more types.
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      setType(mimeType)
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      // 获取持久访问权限
      addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

      // 添加其他MIME类型筛选
      if (CollectionUtils.isArrayNotEmpty(extraMimeTypes)) {
        putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes)
      }
    }

    try {
      // The listener keeps the activity so it can request the grant on that activity's content
      // resolver when the result arrives.
      ActivityLauncher.getInstance().launch(activity, intent, SingleResultListener(activity, result))
    } catch (e: Exception) {
      LogHelper.e("FilePicker", "启动文件选择器失败", e)
      result.onError("启动文件选择器失败: ${e.message}")
    }
  }

  private class SingleResultListener(private val activity: Activity, private val result: FilePickerCallback): ActivityResultCallback() {
    override fun handleResult(resultCode: Int, data: Intent?) {
      // Any non-OK result code, and an OK result with no intent, are both reported as a cancel.
      if (resultCode == Activity.RESULT_OK && data != null) {
        val data1 = data.data
        if (data1 != null) {
          // 保存URI权限
          if (takePersistableUri(activity, data1, data.flags)) {
            result.onUrisPicked(arrayOf(data1))
          } else {
            result.onError("获取文件访问权限失败")
          }
        } else {
          LogHelper.e("FilePicker","未获取到文件URI")
          result.onError("未获取到文件")
        }
      } else {
        LogHelper.d("FilePicker","用户取消选择文件")
        result.onCanceled()
      }
    }
  }

  // 选择多个文件
  fun pickMultiple(activity: Activity, purpose: String, mimeType: String, extraMimeTypes: Array<String>?, result: FilePickerCallback) {
    val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
      addCategory(Intent.CATEGORY_OPENABLE)
      setType(mimeType)
      // Multiple selection is allowed here, but a single choice may still come back in data rather
      // than in clipData.
      putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true)
      addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
      // 获取持久访问权限
      addFlags(Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION)

      // 添加其他MIME类型筛选
      if (CollectionUtils.isArrayNotEmpty(extraMimeTypes)) {
        putExtra(Intent.EXTRA_MIME_TYPES, extraMimeTypes)
      }
    }

    try {
      ActivityLauncher.getInstance().launch(activity, intent, MultiResultListener(activity, result))
    } catch (e: Exception) {
      LogHelper.e("FilePicker", "启动文件选择器失败", e)
      result.onError("启动文件选择器失败: ${e.message}")
    }
  }

  private class MultiResultListener(private val activity: Activity, private val result: FilePickerCallback): ActivityResultCallback() {
    override fun handleResult(resultCode: Int, data: Intent?) {
      if (resultCode == Activity.RESULT_OK && data != null) {
        val uris = ArrayList<Uri>()

        // 处理多选模式
        if (data.clipData != null) {
          val clipData: ClipData = data.clipData!!
          val count: Int = clipData.itemCount
          for (i in 0 until count) {
            val uri: Uri = clipData.getItemAt(i).uri
            // 保存URI权限
            if (takePersistableUri(activity, uri, data.flags)) {
              uris.add(uri)
            }
          }
        } else {
          // 处理单选模式
          val uri = data.data
          if (uri != null) {
            // 保存URI权限
            if (takePersistableUri(activity, uri, data.flags)) {
              uris.add(uri)
            }
          }
        }

        // An OK result that yields no URIs, such as an empty clipData, is reported as an error and
        // not as a cancel.
        if (uris.isNotEmpty()) {
          result.onUrisPicked(uris.toTypedArray())
          LogHelper.d("FilePicker", "获取文件URI成功: $uris")
        } else {
          LogHelper.e("FilePicker", "未获取到任何文件URI")
          result.onError("未获取到任何文件")
        }
      } else {
        LogHelper.d("FilePicker", "用户取消选择文件")
        result.onCanceled()
      }
    }
  }

  // 选择任何文件（不限制类型）
  fun pickAnyFiles(activity: Activity, purpose: String, result: FilePickerCallback) {
    // The wildcard type with no extra types lets every document show, and the multi-select path is
    // used.
    pickMultiple(activity, purpose, "*/*", null, result)
  }

  // 获取文件访问的持久授权
  fun takePersistableUri(activity: Activity, uri: Uri, flags: Int): Boolean {
    // 检查是否已经有持久传递权限
    if ((flags and Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION) != 0 &&
      (flags and Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0
    ) {
      // Persistent access is requested only when the result carries both the persistable and the
      // read flags. runCatching swallows any exception from the resolver, such as a refused grant.
      runCatching {
        // 获取权限，失败时忽略
        activity.contentResolver.takePersistableUriPermission(
          uri, Intent.FLAG_GRANT_READ_URI_PERMISSION
        )
      }
      return true
    } else {
      // 即使没有持久化权限，也返回true以继续使用
      return true
    }
  }
}
