/*
 * Bridges a WebView's file-input requests to native pickers: gallery, camera or video capture, a
 * document chooser, or a dialog that lets the user pick one of these. onShowFileChooser stores the
 * page's callback as the single pendingCallback, reads the accept types and capture flag, and
 * routes to one picker path. Each path captures that callback at launch; results come back through
 * onFilesSelected or onSelectionChosen, which copy through WebFileChooserFiles when one is
 * installed. completePending then delivers to the page only if the captured callback is still the
 * pending one. Any newer request, reset or destroy cancels the older one with null first, so a
 * late result is dropped.
 */
package windinfo.android.bussiness.alice.bridge;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.filepicker.WebMediaPicker;
import app.lantara.WebVideoFullscreen;
import app.resources.StringIds;

import com.selmetix.explorer.MediaType;
import com.selmetix.log.log1.Logger;
import com.selmetix.shell.delegate.H5SharedChromeClient;

import windinfo.android.bussiness.alice.share.AliceWebFilePicker;

/**
 * Takes over the WebView's chrome callbacks via install, adding file upload and optional
 * fullscreen video handling to the shared client it extends.
 */
public class WebFileChooserClient extends H5SharedChromeClient {
   public final Activity activity;
   public final WebVideoFullscreen fullscreen;
   /**
    * The one dialog currently shown by showDialog, or null; cleared on dismissal only if it is
    * still the same instance.
    */
   public AlertDialog dialog;
   /**
    * Identity of the one outstanding page request; every async result compares its captured
    * callback against this field before delivering. Volatile because results can arrive from other
    * threads.
    */
   public volatile ValueCallback<Uri[]> pendingCallback;
   public WebView webView;
   /**
    * Copies picked content and issues temporary capture URIs; null until install, in which case
    * selections pass straight through to the page.
    */
   public WebFileChooserFiles files;
   public WebFileChooserCapabilities capabilities;
   /**
    * Normalized accept types used for routing and passed to the pickers.
    */
   public String[] acceptedTypes;
   /**
    * Accept strings exactly as the page sent them; starts empty so the clone() calls never see
    * null.
    */
   public String[] rawAcceptTypes;

   public WebFileChooserClient(Activity activity) {
      this(activity, (WebChromeClient)null);
   }

   public WebFileChooserClient(Activity activity, WebChromeClient viewClient) {
      this(activity, viewClient, (WebVideoFullscreen)null);
   }

   /**
    * The optional view client is handed to the parent's setViewClient; fullscreen may be null, in
    * which case custom views fall back to the parent behaviour.
    */
   public WebFileChooserClient(Activity activity, WebChromeClient viewClient, WebVideoFullscreen fullscreen) {
      this.acceptedTypes = new String[0];
      this.rawAcceptTypes = new String[0];
      this.activity = activity;
      this.fullscreen = fullscreen;
      if(viewClient != null) {
         this.setViewClient(viewClient);
      }

   }

   /**
    * Must be called once before use: it creates the files helper and exposes the capabilities
    * object to page script as "aliceFileChooser". A second call throws inside its own try, so it
    * is only logged and the first WebView stays bound.
    */
   public void install(WebView view) {
      try {
         if(this.webView != null) {
            throw new IllegalStateException("Chooser already installed");
         } else {
            this.webView = view;
            this.files = new WebFileChooserFiles(view.getContext());
            this.capabilities = new WebFileChooserCapabilities();
            view.setWebChromeClient(this);
            view.addJavascriptInterface(this.capabilities, "aliceFileChooser");
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Cancels any outstanding request before tearing down, so the page receives null rather than a
    * stale callback surviving. The capabilities object is disabled before the interface is
    * removed, so a script still holding it can no longer use it.
    */
   public void destroy() {
      try {
         this.reset();
         if(this.capabilities != null) {
            this.capabilities.disable();
         }

         if(this.webView != null) {
            try {
               this.webView.removeJavascriptInterface("aliceFileChooser");
            } catch (RuntimeException ignored) {
               // the WebView may already be torn down
            }
         }

         if(this.files != null) {
            this.files.close();
         }

         this.webView = null;
         this.files = null;
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   public boolean hasPendingCallback() {
      try {
         return this.pendingCallback != null;
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return false;
      }
   }

   /**
    * Cancels the page request with null, cancels in-flight copies, then closes any dialog; the
    * WebView and helpers stay installed.
    */
   public void reset() {
      try {
         this.resetPending((Uri[])null);
         WebFileChooserFiles files = this.files;
         if(files != null) {
            files.cancelAll();
         }

         this.dismissDialog();
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Activity results are not routed here; pickers report through the callbacks built by
    * createSelectionCallback or launchCamera.
    */
   public void onActivityResult(int requestCode, int resultCode, Intent data) {
   }

   @Override
   public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
      // Returning true tells WebView the callback will be invoked; every path below either
      // launches a picker holding the callback or completes it with null.
      try {
         // A previous request still waiting is cancelled with null first, because only one
         // callback can be pending.
         this.resetPending((Uri[])null);
         // the page callback is stored wrapped, pending callbacks are compared by identity
         this.pendingCallback = (new ValueCallbackWrapper<Uri[]>(filePathCallback::onReceiveValue))::deliver;
         // With a finishing or destroyed activity no picker can be shown, so the else branch
         // answers the page immediately with null.
         if(this.activity != null && !this.activity.isFinishing() && !this.activity.isDestroyed()) {
            FilePickerRules.LegacyUploadKind legacy = FilePickerRules.legacyUploadKind(fileChooserParams == null?null:fileChooserParams.getAcceptTypes());
            this.rawAcceptTypes = fileChooserParams != null && fileChooserParams.getAcceptTypes() != null?(String[])fileChooserParams.getAcceptTypes().clone():new String[0];
            this.acceptedTypes = FilePickerRules.normalizeAcceptTypes(fileChooserParams != null?fileChooserParams.getAcceptTypes():null, (type) -> {
               return getMimeType(type);
            });
            if(legacy == FilePickerRules.LegacyUploadKind.CAMERA) {
               this.takePhoto();
            } else if(legacy == FilePickerRules.LegacyUploadKind.IMAGE) {
               this.acceptedTypes = new String[]{"image/*"};
               this.openImagePicker(fileChooserParams);
            } else if(legacy == FilePickerRules.LegacyUploadKind.FILE) {
               this.openFileChooser(fileChooserParams);
            } else {
               FilePickerRules.InputKind kind = FilePickerRules.inputKind(this.acceptedTypes, fileChooserParams != null && fileChooserParams.isCaptureEnabled());
               // needsFileChooser is consulted before the capture kinds, so mixed or unusual raw
               // types open the generic chooser even when capture was requested.
               if(FilePickerRules.needsFileChooser(this.rawAcceptTypes, this.acceptedTypes)) {
                  this.openFileChooser(fileChooserParams);
               } else if(kind == FilePickerRules.InputKind.PHOTO_CAPTURE) {
                  // Photo capture only happens if the raw types admit a JPEG named capture.jpg;
                  // otherwise the page gets the file chooser instead.
                  if(FilePickerRules.supportsCapture(this.rawAcceptTypes, "capture.jpg", "image/jpeg")) {
                     this.takePhoto();
                  } else {
                     this.openFileChooser(fileChooserParams);
                  }
               } else if(kind == FilePickerRules.InputKind.VIDEO_CAPTURE) {
                  if(FilePickerRules.supportsCapture(this.rawAcceptTypes, "capture.mp4", "video/mp4")) {
                     this.recordVideo();
                  } else {
                     this.openFileChooser(fileChooserParams);
                  }
               } else if(kind == FilePickerRules.InputKind.FILE) {
                  this.openFileChooser(fileChooserParams);
               } else if(kind == FilePickerRules.InputKind.DEFAULT) {
                  this.showSourceDialog(fileChooserParams);
               } else {
                  // only pure image/video wildcards go to the gallery picker
                  boolean mediaOnly = true;
                  String[] types = this.acceptedTypes;
                  int length = types.length;

                  for(int index = 0; index < length; ++index) {
                     String type = types[index];
                     if(!type.equals("image/*") && !type.equals("video/*")) {
                        mediaOnly = false;
                     }
                  }

                  if(mediaOnly) {
                     this.openImagePicker(fileChooserParams);
                  } else {
                     this.openFileChooser(fileChooserParams);
                  }
               }

               return true;
            }

            return true;
         } else {
            this.resetPending((Uri[])null);
            return true;
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return false;
      }
   }

   @Override
   public void onShowCustomView(View view, CustomViewCallback callback) {
      try {
         if(this.fullscreen != null) {
            this.fullscreen.enterFullscreen(view, callback);
         } else {
            super.onShowCustomView(view, callback);
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   @Override
   public void onHideCustomView() {
      try {
         if(this.fullscreen != null) {
            this.fullscreen.exitFullscreen();
         } else {
            super.onHideCustomView();
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Picks the gallery's media type from the current accepted types: video-only gives VIDEO,
    * image-only gives IMAGE, anything else both. Multiple selection is allowed only when the page
    * asked for MODE_OPEN_MULTIPLE.
    */
   public final void openImagePicker(FileChooserParams params) {
      try {
         FilePickerRules.InputKind kind = FilePickerRules.inputKind(this.acceptedTypes, false);
         MediaType type = kind == FilePickerRules.InputKind.VIDEO?MediaType.VIDEO:(kind == FilePickerRules.InputKind.IMAGE?MediaType.IMAGE:MediaType.IMAGE_VIDEO);
         boolean multiple = params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
         WebMediaPicker.INSTANCE.launchGalleryPicker(this.activity, multiple, type, this.createSelectionCallback());
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   public final void takePhoto() {
      try {
         this.startCapture(false);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   public final void recordVideo() {
      try {
         this.startCapture(true);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Without a files helper the picker's own capture flow is used; with one, a temporary capture
    * URI is created and the camera writes into it.
    */
   public final void startCapture(boolean video) {
      try {
         WebFileChooserFiles files = this.files;
         if(files == null) {
            if(video) {
               WebMediaPicker.INSTANCE.startVideoCapture(this.activity, (ValueCallback<Uri>)null, this.createSelectionCallback());
            } else {
               WebMediaPicker.INSTANCE.startCameraCapture(this.activity, (ValueCallback<Uri>)null, this.createSelectionCallback());
            }

         } else {
            ValueCallback callback = this.pendingCallback;
            // The raw types are copied now so a later request changing the field does not affect
            // how this capture is opened.
            String[] acceptSnapshot = (String[])this.rawAcceptTypes.clone();
            Uri uri = files.createCaptureUri(video);
            if(uri == null) {
               // No capture URI could be made, so the request is cancelled with null rather than
               // left pending.
               this.completePending(callback, (Uri[])null);
            } else {
               WebMediaPicker.INSTANCE.launchCamera(this.activity, video, uri, () -> {
                  // The camera checks this before delivering, so results for a superseded request
                  // or a dead activity are skipped.
                  return this.isActive(callback);
               }, (uris) -> {
                  this.onSelectionChosen(callback, files, uri, acceptSnapshot, uris);
               });
            }
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   public final void openFileChooser(FileChooserParams params) {
      try {
         // Uses the normalized accept types; the selection is routed back through onFilesSelected.
         AliceWebFilePicker.openChooser(this.activity, params, this.acceptedTypes, this.createSelectionCallback());
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Offers three sources; the list positions 0, 1 and 2 must stay in the order
    * onSourceItemClicked expects. The pending callback is captured so clicks after a newer request
    * do nothing.
    */
   public final void showSourceDialog(FileChooserParams params) {
      try {
         ValueCallback callback = this.pendingCallback;
         // Cancelling (back press or outside touch) completes the request with null; choosing an
         // item only dismisses, leaving the request pending for the next picker.
         this.showDialog((new AlertDialog.Builder(this.activity)).setTitle(StringIds.alice_upload_source_title).setItems(new CharSequence[]{this.activity.getString(StringIds.alice_upload_photo_library), this.activity.getString(StringIds.alice_upload_camera_or_video), this.activity.getString(StringIds.alice_upload_choose_file)}, (di, which) -> {
            this.onSourceItemClicked(callback, params, di, which);
         }).setOnCancelListener((di) -> {
            this.onSourceCancelled(callback, di);
         }).create());
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Second-level dialog: position 0 takes a photo, 1 records video, matching
    * onCaptureItemClicked.
    */
   public final void showCaptureDialog(final ValueCallback<Uri[]> callback) {
      try {
         this.showDialog((new AlertDialog.Builder(this.activity)).setTitle(StringIds.alice_upload_camera_or_video).setItems(new CharSequence[]{this.activity.getString(StringIds.alice_upload_take_photo), this.activity.getString(StringIds.alice_upload_record_video)}, (di, which) -> {
            this.onCaptureItemClicked(callback, di, which);
         }).setOnCancelListener((di) -> {
            this.onCaptureCancelled(callback, di);
         }).create());
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Only one dialog is kept; an open one is dismissed before the new one is stored. The dismiss
    * listener checks identity so the old dialog's dismissal cannot clear the new field.
    */
   public final void showDialog(AlertDialog c) {
      try {
         this.dismissDialog();
         this.dialog = c;
         c.setOnDismissListener((di) -> {
            this.onDialogDismissed(c, di);
         });
         c.show();
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   public final void dismissDialog() {
      try {
         Dialog current = this.dialog;
         // The field is cleared before dismiss so a listener firing from dismiss sees no match.
         this.dialog = null;
         if(current != null) {
            current.dismiss();
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Delivers at most once per request: the field is cleared before the page callback runs, so a
    * second completion for the same callback fails the identity test, and a new request started
    * from inside onReceiveValue is not wiped out. Any open dialog is closed too.
    */
   public final void completePending(ValueCallback<Uri[]> callback, Uri[] value) {
      try {
         if(callback != null && this.pendingCallback == callback) {
            this.pendingCallback = null;
            this.dismissDialog();
            callback.onReceiveValue(value);
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Cancels or completes whatever request is current; a no-op when nothing is pending.
    */
   public final void resetPending(Uri[] value) {
      try {
         this.completePending(this.pendingCallback, value);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }
   }

   /**
    * Binds the result to the request that is pending now, plus a copy of its raw types, so a
    * selection arriving after a newer request is ignored by onFilesSelected.
    */
   public final ValueCallback<Uri[]> createSelectionCallback() {
      try {
         ValueCallback callback = this.pendingCallback;
         String[] callbackTypes = (String[])this.rawAcceptTypes.clone();
         return (uris) -> {
            this.onFilesSelected(callback, callbackTypes, uris);
         };
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return null;
      }
   }

   /**
    * A stale request or a cancelled capture (uris null) still frees the temporary capture URI;
    * completePending then answers only if the callback is still pending.
    */
   public final void onSelectionChosen(ValueCallback<Uri[]> callback, WebFileChooserFiles files, Uri uri, String[] acceptSnapshot, Uri[] uris) {
      try {
         if(this.pendingCallback != callback || uris == null) {
            files.releaseUri(uri);
            this.completePending(callback, (Uri[])null);
            return;
         }

         // The copy checks isPending while it runs so work for a superseded request can stop
         // early.
         files.open(uris, acceptSnapshot, () -> {
            return this.isPending(callback);
         }, (picked) -> {
            this.onCaptureCopied(files, uri, callback, picked);
         });
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   public final boolean isPending(ValueCallback<Uri[]> callback) {
      try {
         return this.pendingCallback == callback;
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return false;
      }
   }

   /**
    * The temporary capture URI is released before the copied results are handed to the page.
    */
   public final void onCaptureCopied(WebFileChooserFiles files, Uri uri, ValueCallback<Uri[]> callback, Uri[] picked) {
      try {
         files.releaseUri(uri);
         this.completePending(callback, picked);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Results for a request that is no longer pending are dropped here without calling the page.
    */
   public final void onFilesSelected(ValueCallback<Uri[]> callback, String[] acceptSnapshot, Uri[] uris) {
      try {
         if(this.pendingCallback != callback) {
            return;
         }

         WebFileChooserFiles files = this.files;
         if(files == null) {
            // With no files helper installed, the picker's URIs go to the page unchanged.
            this.completePending(callback, uris);
            return;
         }

         files.open(uris, acceptSnapshot, () -> {
            return this.isCurrentCallback(callback);
         }, (picked) -> {
            this.completeSelection(callback, picked);
         });
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   public final boolean isCurrentCallback(ValueCallback<Uri[]> callback) {
      try {
         return this.pendingCallback == callback;
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return false;
      }
   }

   public final void completeSelection(ValueCallback<Uri[]> callback, Uri[] uris) {
      try {
         this.completePending(callback, uris);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Like isCurrentCallback, but also fails once the activity is finishing or destroyed, so the
    * camera does not deliver into a dead screen.
    */
   public final boolean isActive(ValueCallback<Uri[]> callback) {
      try {
         return this.pendingCallback == callback && !this.activity.isFinishing() && !this.activity.isDestroyed();
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return false;
      }
   }

   /**
    * Lookup handed to normalizeAcceptTypes; MimeTypeMap returns null for unknown extensions, and
    * any thrown error also yields null.
    */
   public static String getMimeType(String extension) {
      try {
         return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
         return null;
      }
   }

   /**
    * Ignores clicks from a dialog belonging to an older request. Item 1 opens the capture dialog,
    * which replaces this one through showDialog.
    */
   public final void onSourceItemClicked(ValueCallback<Uri[]> callback, FileChooserParams params, DialogInterface di, int which) {
      try {
         if(this.pendingCallback != callback) {
            return;
         }

         if(which == 0) {
            this.openImagePicker(params);
         } else if(which == 1) {
            this.showCaptureDialog(callback);
         } else if(which == 2) {
            this.openFileChooser(params);
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Cancelling the source dialog ends the request with null, unless a newer request has already
    * replaced it.
    */
   public final void onSourceCancelled(ValueCallback<Uri[]> callback, DialogInterface di) {
      try {
         this.completePending(callback, (Uri[])null);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   public final void onCaptureItemClicked(ValueCallback<Uri[]> callback, DialogInterface di, int which) {
      try {
         if(this.pendingCallback != callback) {
            return;
         }

         if(which == 0) {
            this.takePhoto();
         } else if(which == 1) {
            this.recordVideo();
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   public final void onCaptureCancelled(ValueCallback<Uri[]> callback, DialogInterface di) {
      try {
         this.completePending(callback, (Uri[])null);
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }

   /**
    * Clears the field only when the dismissed dialog is still the stored one, since a replaced
    * dialog's dismissal can arrive after the newer one is stored.
    */
   public final void onDialogDismissed(AlertDialog target, DialogInterface di) {
      try {
         if(this.dialog == target) {
            this.dialog = null;
         }
      } catch (Throwable e) {
         Logger.getInstance().tryCatchLog("windinfo.android.bussiness.alice.bridge.WebFileChooserClient", e);
      }

   }
}
