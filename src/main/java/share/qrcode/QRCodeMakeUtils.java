/*
 * Builds QR code bitmaps for sharing, first asking a remote service to turn a long URL into a
 * short key and then encoding the resulting short URL. requestShortKey sends the request, and its
 * listener passes the raw response JSON through handleShortKeyResponse to handleShortKeyJson,
 * which reports either a composed short URL or an error to a UrlCallback. createNewsQrCode and
 * createQrBitmapForContent turn that URL into a bitmap with createQrBitmap, which overlays the app
 * logo through overlayLogo, and hand the bitmap to a BitmapCallback. When the short URL cannot be
 * obtained or encoded, they substitute a fallback: a QR code for a fixed address for news, or a
 * packaged share image from loadShareQrBitmap for other content. Most methods log throwables
 * instead of propagating them, so failures surface as null results or error callbacks.
 */
package share.qrcode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.selmetix.log.log1.Logger;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.Token;
import com.selmetix.sky.protocol.processor.InterfaceFactory;

import java.util.Hashtable;

import app.common.AppResources;
import app.common.AppStateHelper;
import app.common.JsonUtils;
import app.common.StringUtils2;
import app.common.ThreadHelper;
import app.resources.DrawableRes2;

/**
 * All members are static and the class keeps no fields, so each request carries its own callbacks
 * and results through the chain.
 */
public final class QRCodeMakeUtils {

    /**
     * Returns the packaged share image, or null if loading it throws; createQrBitmapForContent
     * uses it as the fallback when a content QR code cannot be produced.
     */
    public static Bitmap getDefaultQrBitmap() {
        try {
            return loadShareQrBitmap();
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
        return null;
    }

    /**
     * Forwards to handleShortKeyJson and logs any throwable that escapes it, so nothing propagates
     * back into the response hand-off.
     */
    public static void handleShortKeyResponse(UrlCallback callback, String responseJson) {
        try {
            handleShortKeyJson(callback, responseJson);
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
    }

    /**
     * 覆盖 LOGO
     *
     * @param source 原始图片
     * @param logo   LOGO 图片
     * @param scale  缩放比例
     * @return 加了 LOGO 的图片
     */
    public static Bitmap overlayLogo(Bitmap source, Bitmap logo, float scale) {
        // A null source yields null, and a null logo returns the source untouched and unrecycled.
        try {
            if (source == null) {
                return null;
            }

            if (logo == null) {
                return source;
            }

            //获取原图和Logo图片的边长
            int srcWidth = source.getWidth();
            int srcHeight = source.getHeight();
            int logoWidth = logo.getWidth();
            int logoHeight = logo.getHeight();

            //logo大小占二维码整体大小的比例
            if (scale < 0 || scale > 1) {
                scale = 0.2f;
            }

            try {
                //创建一个bitmap
                Bitmap newBmp = Bitmap.createBitmap(srcWidth, srcHeight, Bitmap.Config.ARGB_8888);
                //创建一个新的画布
                Canvas canvas = new Canvas(newBmp);
                //将原始二维码bitmap绘制到画布上
                canvas.drawBitmap(source, 0, 0, null);

                //计算LOGO缩放比例
                float clipScaleX = srcWidth * scale / logoWidth;
                float clipScaleY = scale * srcHeight / logoHeight;
                //计算画布缩放的宽高
                canvas.scale(clipScaleX, clipScaleY, srcWidth / 2f, srcHeight / 2f);

                //计算LOGO缩放后的居中显示坐标
                int paddingLeft = (srcWidth / 2) - (logoWidth / 2);
                int paddingTop = (srcHeight / 2) - (logoHeight / 2);

                //在居中位置画LOGO
                canvas.drawBitmap(logo, paddingLeft, paddingTop, null);

                //最后将原来的原图bitmap回收
                source.recycle();
                return newBmp;
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }

        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
        return null;
    }

    public static void handleShortKeyJson(UrlCallback callback, String responseJson) {
        try {
            JSONObject jo = JsonUtils.parseObject(responseJson);
            String resultCode = null;

            // When parsing yields null, the result code becomes -1, which takes the error branch.
            if (jo != null) {
                resultCode = jo.getString("resultCode");
            } else {
                resultCode = "-1";
            }

            // Success requires a callback, parsed JSON and a resultCode of exactly "0". Any other
            // code, including a missing one, reports onError, and with no callback the response is
            // dropped.
            if (callback != null && jo != null && StringUtils2.equals(resultCode, "0")) {
                String baseUrl = jo.getString("baseUrl");
                JSONObject ar = jo.getJSONObject("addResult");
                String shortKey = null;
                if (ar != null) {
                    shortKey = ar.getString("shortKey");
                }


                // Both parts must be non-empty, otherwise the address would lack its key, so this
                // case is also reported as an error.
                if (TextUtils.isEmpty(baseUrl) || TextUtils.isEmpty(shortKey)) {
                    callback.onError();
                    return;
                }
                String url = baseUrl + "/rd/" + shortKey;
                callback.onSuccess(url);
            } else {
                if (callback != null) {
                    callback.onError();
                }
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
    }


    public static Bitmap createQrBitmap(String content, String charset) {
        try {
            // Empty or null content returns null before any encoding work.
            if (TextUtils.isEmpty(content)) {
                return null;
            }

            try {
                // The output is a fixed 170x170 pixel square, regardless of how long the content
                // is.
                int imageWidth = 170;
                int imageHeight = 170;
                Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();

                if (!TextUtils.isEmpty(charset)) {
                    hints.put(EncodeHintType.CHARACTER_SET, charset);
                }

                // Level H error correction lets the code still scan with part of it covered, which
                // the centred logo relies on; at scale 0.2 the logo covers about 4% of the area.
                // Margin 0 removes the white border.
                hints.put(EncodeHintType.ERROR_CORRECTION, "H");
                hints.put(EncodeHintType.MARGIN, "0");// 设置白色边框的大小

                // 图像数据转换，使用了矩阵转换
                BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, imageWidth, imageHeight, hints);
                // Pixels are stored row by row, so module x=3, y=2 lands at index 2*170+3 = 343.
                // Set modules become opaque black and the rest opaque white.
                int[] pixels = new int[imageWidth * imageHeight];

                for (int y = 0; y < imageHeight; y++) {
                    for (int x = 0; x < imageWidth; x++) {
                        if (matrix.get(x, y)) {
                            pixels[y * imageWidth + x] = 0xff000000;
                        } else {
                            pixels[y * imageWidth + x] = 0xffffffff;
                        }
                    }
                }
                // 生成二维码图片的格式，使用ARGB_8888
                Bitmap bitmap = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);

                bitmap.setPixels(pixels, 0, imageWidth, 0, 0, imageWidth, imageHeight);
                //获取Logo图片
                Bitmap logoBitmap = null;
                // The logo resource is used through a BitmapDrawable cast. A different drawable
                // type throws, is logged by the outer catch, and makes the method return null.
                Drawable logoDrawable = AppResources.getDrawable(DrawableRes2.icon_logo);

                if (logoDrawable != null) {
                    logoBitmap = ((BitmapDrawable) logoDrawable).getBitmap();
                }
                // Without a logo the plain code is returned. With one, overlayLogo recycles this
                // intermediate bitmap and returns a new one.
                if (logoBitmap != null) {
                    return overlayLogo(bitmap, logoBitmap, 0.2f);
                }
                return bitmap;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
        return null;
    }

    /**
     * Chooses one of two packaged share images by the app's current state. It returns the
     * drawable's bitmap, or null when the resource is missing or not bitmap-backed.
     */
    public static Bitmap loadShareQrBitmap() {
        try {
            try {
                Drawable drawable;
                if (AppStateHelper.isStatusOne()) { // 股票
                    drawable = AppResources.getDrawable(DrawableRes2.stock_share_qr_code);
                } else {
                    // 资讯
                    drawable = AppResources.getDrawable(DrawableRes2.app_share_qr_code);
                }

                if (drawable != null && drawable instanceof BitmapDrawable) {
                    return ((BitmapDrawable) drawable).getBitmap();
                } else {
                    return null;
                }
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }
        } catch (Throwable e) {
            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
        }
        return null;
    }

    public static void createNewsQrCode(@NonNull String newsId, final BitmapCallback bitmapCallback) {
        try {
            try {
                // Builds the page-jump config
                // {"operate":"pagejump","data":{"functionid":...,"parameter":{"newsID":id}}}.
                // Uri.encode percent-encodes it so its braces and quotes survive as a single
                // config query value on the web server's QR landing page before shortening.
                JSONObject parameter = new JSONObject();
                parameter.put("newsID", newsId);

                JSONObject data = new JSONObject();
                data.put("functionid", "802300020021");
                data.put("parameter", parameter);

                JSONObject jsonObject = new JSONObject();
                jsonObject.put("operate", "pagejump");
                jsonObject.put("data", data);

                String jsonData = jsonObject.toJSONString();
                String urlAfterEncoded = Uri.encode(jsonData);

                String baseUrl = ServerConfig2.getInstance().getServerUrl(ServerConfig2.WEB_SERVER);

                String fullUrl = baseUrl + "/Mob.WFT.Web/web/oauth/QRCodeCount.html?functionCategory=5" + "&config=" + urlAfterEncoded;

                // The bitmap reaches the caller only through bitmapCallback; in every branch, a
                // null bitmapCallback means nothing is delivered.
                requestShortKey(fullUrl, new UrlCallback() {
                    @Override
                    public void onSuccess(String url) {
                        try {
                            try {
                                Bitmap result = null;
                                if (!TextUtils.isEmpty(url)) {
                                    Uri uri = Uri.parse(url);
                                    String path = uri.getPath();
                                    // The short URL is encoded only if it uses http or https, has
                                    // a host, has no user info, and its path has a segment after
                                    // /rd/ that is not a literal null. This rejects addresses
                                    // composed from an empty key or the string null.
                                    if (("https".equalsIgnoreCase(uri.getScheme())
                                            || "http".equalsIgnoreCase(uri.getScheme()))
                                            && !TextUtils.isEmpty(uri.getHost())
                                            && TextUtils.isEmpty(uri.getUserInfo())
                                            && path != null
                                            && path.contains("/rd/")
                                            && !path.endsWith("/rd/")
                                            && !path.endsWith("/null")) {
                                        result = createQrBitmap(url, "utf-8");
                                    }
                                }

                                // A rejected URL or a failed encoding falls back to a QR code for
                                // a fixed address, so the callback still gets a code.
                                if (result == null) {
                                    Logger.getInstance().writeLog("AliceNewsDetail", "新闻短码无效，使用iOS同源后备二维码 | result=fallback");
                                    result = createQrBitmap("https://share.example/rd/pnFCTe", "utf-8");
                                }

                                if (bitmapCallback != null) {
                                    bitmapCallback.onBitmap(result);
                                }
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$2", e);
                            }
                        } catch (Throwable e_) {
                            throw e_;
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            Logger.getInstance().writeLog("AliceNewsDetail", "新闻短码请求失败，使用iOS同源后备二维码 | result=fallback");
                            if (bitmapCallback != null) {
                                bitmapCallback.onBitmap(createQrBitmap("https://share.example/rd/pnFCTe", "utf-8"));
                            }
                        } catch (Throwable e_) {
                            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$2", e_);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }
        } catch (Throwable e_) {
            throw e_;
        }
    }

    /**
     * Unlike the news path, the short URL is encoded without validation. The fallback here is the
     * packaged share image from getDefaultQrBitmap, which may itself be null.
     */
    public static void createQrBitmapForContent(@NonNull ShareContent shareContent, final BitmapCallback bitmapCallback) {
        try {
            try {
                requestShortKeyForContent(shareContent, new UrlCallback() {
                    @Override
                    public void onSuccess(String url) {
                        try {
                            try {
                                // The QR code is built even with a null bitmapCallback, but it is
                                // delivered only when one is present.
                                Bitmap result = createQrBitmap(url, "utf-8");
                                if (bitmapCallback != null) {
                                    if (result == null) {
                                        result = getDefaultQrBitmap();
                                    }
                                    bitmapCallback.onBitmap(result);
                                }
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$1", e);
                            }
                        } catch (Throwable e_) {
                            throw e_;
                        }
                    }

                    @Override
                    public void onError() {
                        try {
                            if (bitmapCallback != null) {
                                bitmapCallback.onBitmap(getDefaultQrBitmap());
                            }
                        } catch (Throwable e_) {
                            Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$1", e_);
                        }
                    }
                });
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }
        } catch (Throwable e_) {
            throw e_;
        }
    }

    public static void requestShortKey(String url, final UrlCallback callback) {
        try {
            try {
                try {
                    ShortKeyRequest request = new ShortKeyRequest();
                    // ShortKeyBo builds the request body, desc names the remote conversion method,
                    // and InterfaceFactory supplies the IQueryShortKey implementation that sends
                    // it.
                    request.requestJson = ShortKeyBo.makeRequestJson(url);
                    request.desc = "IUrlConvertService.convertSimpleUrlMapping";

                    IQueryShortKey queryShortKey = InterfaceFactory.getInterface(IQueryShortKey.class, ShortKeyBo.class, null);
                    queryShortKey.queryShortKey(request, new BaseRequestObjectListener() {
                        @Override
                        public void render(Object object) {
                            try {
                                try {
                                    // The result object is cast to ShortKeyResponse. If the cast
                                    // or anything before the hand-off throws, the error is only
                                    // logged and the callback receives neither result.
                                    onShortKeyResponse((ShortKeyResponse) object);
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$3", e);
                                }
                            } catch (Throwable e_) {
                                throw e_;
                            }
                        }

                        @Override
                        public void onError(com.selmetix.sky.protocol.model.Error error, Token token, BaseHandle handle, Object object) {
                            try {
                                try {
                                    if (callback != null) {
                                        callback.onError();
                                    }
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$3", e);
                                }
                            } catch (Throwable e_) {
                                throw e_;
                            }
                        }

                        public void onShortKeyResponse(final ShortKeyResponse response) {
                            try {
                                try {
                                    Logger.getInstance().writeLog("QRCodeMakeUtils", "QueryShortKey response = " + response.responseJson);
                                    // Parsing and the callback are handed to
                                    // ThreadHelper.runOnCpuPool instead of running inside render.
                                    // For a received response, UrlCallback and the callers' bitmap
                                    // creation therefore run wherever that pool runs them.
                                    ThreadHelper.runOnCpuPool(() -> {
                                        deliverResponse(callback, response);
                                    });
                                } catch (Throwable e) {
                                    Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$3", e);
                                }
                            } catch (Throwable e_) {
                                throw e_;
                            }
                        }

                        // Passes the response body on to handleShortKeyResponse, which parses it
                        // and chooses between onSuccess and onError.
                        public static void deliverResponse(UrlCallback callback_, ShortKeyResponse response) {
                            try {
                                QRCodeMakeUtils.handleShortKeyResponse(callback_, response.responseJson);
                            } catch (Throwable e) {
                                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils$3", e);
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.getInstance().saveThrowableLog(QRCodeMakeUtils.class.getName(), e);
                    if (callback != null) {
                        callback.onError();
                    }
                }
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }
        } catch (Throwable e_) {
            throw e_;
        }
    }

    /**
     * Turns the share content into a plain URL with ShortKeyBo.makePlaintextUrl and shortens it.
     * If building that URL throws, the throwable is only logged and the callback is never invoked.
     */
    public static void requestShortKeyForContent(@NonNull ShareContent shareContent, final UrlCallback callback) {
        try {
            try {
                String url = ShortKeyBo.makePlaintextUrl(shareContent);
                requestShortKey(url, callback);
            } catch (Throwable e) {
                Logger.getInstance().tryCatchLog("share.qrcode.QRCodeMakeUtils", e);
            }
        } catch (Throwable e_) {
            throw e_;
        }
    }

    /**
     * Outcome of a short-key request: onSuccess gets the composed baseUrl/rd/shortKey address,
     * while onError carries no detail.
     */
    public interface UrlCallback {
        void onSuccess(String url);

        void onError();
    }

    /**
     * Receives the finished QR bitmap, which can be null, for example when the fallback image
     * cannot be loaded.
     */
    public interface BitmapCallback {
        void onBitmap(Bitmap bmp);
    }
}
