/*
 * Builds shareable images on a Canvas in two ways: a poster that stacks a themed header, a
 * supplied bitmap and a footer, or a screenshot of the activity's decor view with the same footer.
 * The footer holds the app icon, name, description and a QR code. createSharePoster sizes a
 * destination bitmap, calls createCanvas, drawBitmapRegion, drawHeader and drawFooter in that
 * order, and passes the result to CommonImageUtil.savePicCacheAndInsertImage with the caller's
 * PathCallback; captureScreenWithCode takes the same path from a drawing-cache snapshot. Every
 * color goes through getThemeColor. Each drawing block pairs canvas.save with restoreToCount in a
 * finally, so its translate is undone before the next block positions itself, and errors are
 * logged rather than rethrown.
 */
package share.impl

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.TextPaint
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.blankj.utilcode.util.ScreenUtils
import com.blankj.utilcode.util.SizeUtils
import com.selmetix.base.RootWindActivity
import com.selmetix.explorer.DirType
import com.selmetix.explorer.MediaType
import com.selmetix.init.config.CommonValue
import com.selmetix.log.log1.Logger
import com.selmetix.util.WindFileUtil
import app.strings.ColorRes2
import app.resources.DrawableRes2
import app.strings.StringIds
import app.filepicker.FileHelper
import app.skin.TrendColors
import app.common.AppResources
import app.common.ServerClock
import java.io.File

class ShareUtils {
    companion object {
        /**
         * Returns the color for colorBlackResId when the style is STYLE_BLACK and the color for
         * colorWhiteResId for any other style. The style comes from the activity when it is a
         * RootWindActivity with a non-null getStyleType(), and from the global
         * CommonValue.styleType otherwise. If anything throws, including a null global style
         * reaching !!, the error is logged and 0 is returned. As an ARGB color int that is fully
         * transparent, so the fill or text that asked for it draws invisibly instead of crashing.
         */
        fun getThemeColor(
            act: Activity,
            colorBlackResId: Int,
            colorWhiteResId: Int
        ): Int {
            try {
                val styleType =
                    if (act is RootWindActivity && (act).getStyleType() != null) (act).getStyleType()!! else CommonValue.styleType!!
                return if (styleType == CommonValue.StyleType.STYLE_BLACK) {
                    ContextCompat.getColor(act, colorBlackResId)
                } else {
                    ContextCompat.getColor(act, colorWhiteResId)
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
            return 0
        }

        @JvmStatic
        fun createCanvas(act: Activity, dest: Bitmap): Canvas? {
            try {
                val frame = Rect()
                act.window.decorView.getWindowVisibleDisplayFrame(frame)
                val canvas = Canvas(dest)
                canvas.drawColor(
                    getThemeColor(
                        act,
                        ColorRes2.view_bg_black_windinfo,
                        ColorRes2.view_bg_white_windinfo
                    )
                )
                return canvas
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
            return null
        }

        @JvmStatic
        fun drawBitmapRegion(
            canvas: Canvas,
            bmp: Bitmap,
            dest: Bitmap,
            startY: Int,
            endY: Int
        ) {
            try {
                val toDraw = Rect(0, 0, bmp.width, bmp.height)
                canvas.drawBitmap(
                    bmp,
                    toDraw,
                    Rect(0, startY, dest.width, endY),
                    null
                )
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
        }

        @JvmStatic
        fun drawFooter(
            act: Activity,
            canvas: Canvas,
            dest: Bitmap,
            bottomHeight: Int,
            qrcode: Bitmap? = null
        ) {
            try {
                val qrcodeBitmap =
                    qrcode ?: AppResources.getDrawable(DrawableRes2.home_component_share_qrcode).toBitmap()
                val appIcon = AppResources.getDrawable(DrawableRes2.app_share_icon).toBitmap()
                val paint = Paint()
                paint.setColor(
                    getThemeColor(
                        act,
                        ColorRes2.view_bg_item_color_black,
                        ColorRes2.view_bg_item_color_white
                    )
                )
                // At a density of 3, qrCodeSize is 174 px. One paint object is reused and
                // recolored for the rectangle, the name and the description.
                val qrCodeSize = SizeUtils.dp2px(58f)
                // drawHeight is the top of the footer band in dest coordinates. The translate
                // below makes the band's top-left the origin, so the rectangle and QR offsets are
                // relative to it.
                val drawHeight = dest.height - bottomHeight

                // qrcode draw area
                val footerSave = canvas.save()
                canvas.translate(0f, drawHeight.toFloat())
                try {
                    canvas.drawRect(0f, 0f, dest.width.toFloat(), bottomHeight.toFloat(), paint)
                    // Example at density 3 with dest 1080 px wide and bottomHeight 210 px:
                    // qrCodeDrawWidth is 1044, so the QR's left edge lands at 870 and its right
                    // edge sits 12 dp from the border. qrCodeDrawHeight is 18, which centers the
                    // 174 px code vertically in the band.
                    val qrCodeDrawWidth = dest.width - SizeUtils.dp2px(12f).toFloat()
                    val qrCodeDrawHeight = (bottomHeight - qrCodeSize).toFloat() / 2

                    // qrcode
                    val qrCodeSave = canvas.save()
                    canvas.translate((qrCodeDrawWidth - qrCodeSize), qrCodeDrawHeight)
                    try {
                        // The source rect covers the whole QR bitmap and the destination rect is
                        // qrCodeSize square, so a QR bitmap of any size is scaled to 58 dp.
                        canvas.drawBitmap(
                            qrcodeBitmap,
                            Rect(0, 0, qrcodeBitmap.width, qrcodeBitmap.height),
                            Rect(0, 0, qrCodeSize, qrCodeSize),
                            null
                        )
                    } finally {
                        canvas.restoreToCount(qrCodeSave)
                    }
                } finally {
                    canvas.restoreToCount(footerSave)
                }

                try {
                    // app info draw area
                    val appIconSize = SizeUtils.dp2px(38f)
                    val infoTranslateX = SizeUtils.dp2px(12f).toFloat()
                    // This block starts from the untranslated canvas, because footerSave was
                    // already restored, so the vertical offset is absolute: the band top plus half
                    // the height the icon leaves free. With bottomHeight 210 and a 114 px icon at
                    // density 3, the icon starts 48 px below the band top, and the Int division
                    // drops any odd pixel.
                    val appInfoDrawHeight =
                        (dest.height - bottomHeight + (bottomHeight - appIconSize) / 2).toFloat()
                    val appInfoSave = canvas.save()
                    canvas.translate(infoTranslateX, appInfoDrawHeight)
                    try {
                        canvas.drawBitmap(
                            appIcon,
                            Rect(0, 0, appIcon.width, appIcon.height),
                            Rect(0, 0, appIconSize, appIconSize),
                            null
                        )
                        paint.setTextSize(SizeUtils.dp2px(13f).toFloat())
                        paint.setColor(
                            getThemeColor(
                                act,
                                ColorRes2.wind_neutral_normal_text_color_black,
                                ColorRes2.wind_neutral_normal_text_color_white
                            )
                        )
                        // The name's position is relative to the icon's top-left corner: 10 dp
                        // past the icon's right edge, and down by CommonImageUtil.computeBaseLineY
                        // for the 13 dp paint plus 10 dp.
                        val nameTranslateX = (appIconSize + SizeUtils.dp2px(10f)).toFloat()
                        var nameTranslateY =
                            (CommonImageUtil.computeBaseLineY(paint) + SizeUtils.dp2px(10f)).toFloat()
                        val nameSave = canvas.save()
                        canvas.translate(nameTranslateX, nameTranslateY)
                        try {

                            // app name
                            canvas.drawText(
                                AppResources.getString(StringIds.wx_share_app_name),
                                0f,
                                0f,
                                paint
                            )

                            // app desc
                            paint.setColor(
                                getThemeColor(
                                    act,
                                    ColorRes2.wind_neutral_three_text_color_black,
                                    ColorRes2.wind_neutral_three_text_color_white
                                )
                            )
                            paint.setTextSize(SizeUtils.dp2px(11f).toFloat())
                            // This offset is recomputed with the 11 dp description paint and
                            // applied relative to the name's origin, so the description's first
                            // line sits below the name.
                            nameTranslateY =
                                (CommonImageUtil.computeBaseLineY(paint) + SizeUtils.dp2px(11f)).toFloat()
                            val descSave = canvas.save()
                            canvas.translate(0f, nameTranslateY)
                            try {
                                // The width available to the description is the app screen width,
                                // not dest.width, less two 12 dp margins, two 10 dp gaps, the QR
                                // code and the icon. At density 3 on a 1080 px screen that is 1080
                                // - 72 - 60 - 174 - 114 = 660 px.
                                val lineWidth = ScreenUtils.getAppScreenWidth().toFloat() -
                                        SizeUtils.dp2px(12f) * 2 - SizeUtils.dp2px(10f) * 2 - qrCodeSize - appIconSize
                                val desc: String =
                                    AppResources.getString(StringIds.text_share_ad)
                                // split the description into lines of as many characters as fit the width
                                val rect = Rect()
                                // The widest character's advance width stands in for every
                                // character's width, so no line is wider than lineWidth. A description
                                // shorter than two characters throws here, and the outer catch
                                // skips the rest of the app info.
                                paint.getTextBounds(desc.substring(1, 2), 0, 1, rect)
                                // Characters per line are lineWidth divided by the widest single
                                // character, truncated. With lineWidth 660 and a widest character
                                // of 33 px that gives 20. If not even one character fits,
                                // lineCount is 0, the modulo below throws ArithmeticException, and
                                // the app-info catch logs it.
                                val lineCount = (lineWidth / desc.maxOf { paint.measureText(it.toString()) }).toInt()
                                // The line count is the ceiling of desc.length / lineCount. For
                                // example, 45 characters at 20 per line give 3 lines: 20, 20 and a
                                // 5-character remainder. Exactly 40 characters give 2 full lines
                                // and no remainder.
                                val lineLoopCount: Int =
                                    if (desc.length % lineCount > 0) desc.length / lineCount + 1 else desc.length / lineCount
                                for (i in 0 until lineLoopCount) {
                                    var endIndex = lineCount * (i + 1)
                                    // endIndex passes desc.length only on the last iteration,
                                    // which then draws the remainder from lineCount * i to the
                                    // end.
                                    if (endIndex <= desc.length) {
                                        canvas.drawText(
                                            desc.substring(
                                                lineCount * i,
                                                endIndex
                                            ), 0f, 0f, paint
                                        )
                                        // Each full line moves the next one down by the paint's
                                        // line spacing. The remainder line is always last, so it
                                        // does not move the canvas.
                                        canvas.translate(0f, paint.fontSpacing)
                                    } else {
                                        canvas.drawText(
                                            desc.substring(lineCount * i),
                                            0f,
                                            0f,
                                            paint
                                        )
                                    }
                                }

                            } finally {
                                // The restores unwind in reverse order of the saves, so the
                                // per-line translations, the name offset and the icon offset are
                                // all dropped before drawFooter returns.
                                canvas.restoreToCount(descSave)
                            }
                        } finally {
                            canvas.restoreToCount(nameSave)
                        }
                    } finally {
                        canvas.restoreToCount(appInfoSave)
                    }
                } catch (e: Throwable) {
                    Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
        }

        @JvmStatic
        fun drawHeader(
            act: Activity,
            canvas: Canvas,
            dest: Bitmap,
            topHeight: Int,
            title: String,
            isF5: Boolean,
            speedItem: Map<String, String>?
        ) {
            try {
                val paint = Paint()
                paint.setColor(
                    getThemeColor(
                        act,
                        ColorRes2.wind_neutral_normal_text_color_black,
                        ColorRes2.wind_neutral_normal_text_color_white
                    )
                )
                // draw other type
                if (!isF5) {
                    // draw title
                    val timeStr: String =
                        AppResources.getString(StringIds.updated_share) + ServerClock.getInstance()
                            .formatAt(System.currentTimeMillis(), "MM-dd HH:mm")
                    // The time string is the updated_share text followed by the current time
                    // formatted by ServerClock as MM-dd HH:mm. Its width is measured at the same
                    // 11 dp size it is later drawn with, before the paint switches to the 19 dp
                    // title size.
                    paint.setTextSize(SizeUtils.dp2px(11f).toFloat())
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_neutral_second_text_color_black,
                            ColorRes2.wind_neutral_second_text_color_white
                        )
                    )
                    val timeStrDrawWidth = paint.measureText(timeStr)
                    paint.setTextSize(SizeUtils.dp2px(19f).toFloat())
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_neutral_normal_text_color_black,
                            ColorRes2.wind_neutral_normal_text_color_white
                        )
                    )
                    val titleX = SizeUtils.dp2px(12f).toFloat()
                    val padding = SizeUtils.dp2px(16f).toFloat()
                    // The title's width budget is dest width minus the left margin, the time
                    // string's width, a 16 dp gap and a right margin. At density 3 on 1080 px with
                    // a 200 px time string: 1080 - 36 - 200 - 48 - 36 = 760 px.
                    val maxWidth = dest.width - titleX - timeStrDrawWidth - padding - titleX
                    var ellipsize: String
                    // Titles that fit are drawn unchanged. Longer ones are cut with a trailing
                    // ellipsis by TextUtils.ellipsize, measured with a TextPaint copied from the
                    // current 19 dp paint.
                    if (paint.measureText(title) > maxWidth) {
                        ellipsize = TextUtils.ellipsize(
                            title, TextPaint(paint), maxWidth,
                            TextUtils.TruncateAt.END
                        ).toString()
                    } else {
                        ellipsize = title
                    }
                    // topHeight / 2 is Int division, so the baseline offset from computeBaseLineY
                    // is added to the band's middle rounded down.
                    val drawTitleY: Float =
                        topHeight / 2 + CommonImageUtil.computeBaseLineY(paint).toFloat()
                    val titleSave = canvas.save()
                    canvas.translate(titleX, drawTitleY)
                    try {
                        canvas.drawText(ellipsize, 0f, 0f, paint)
                    } finally {
                        canvas.restoreToCount(titleSave)
                    }

                    // draw updated
                    paint.setTextSize(SizeUtils.dp2px(11f).toFloat())
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_neutral_second_text_color_black,
                            ColorRes2.wind_neutral_second_text_color_white
                        )
                    )
                    // The time string is right-aligned with a 12 dp right margin. Its vertical
                    // offset is the 11 dp baseline offset plus 4 dp, so it sits lower than the
                    // title.
                    val timeStrDrawX: Float =
                        dest.width - timeStrDrawWidth - titleX
                    val drawTimeStrY: Float =
                        topHeight / 2 + CommonImageUtil.computeBaseLineY(paint)
                            .toFloat() + SizeUtils.dp2px(4f)
                    val timeSave = canvas.save()
                    canvas.translate(timeStrDrawX, drawTimeStrY)
                    try {
                        canvas.drawText(timeStr, 0f, 0f, paint)
                    } finally {
                        canvas.restoreToCount(timeSave)
                    }
                    // draw f5 type
                } else {
                    // name and code, price with change and range, trade status and data time, then title
                    val item = speedItem ?: return
                    val name = item.get("name") ?: "--"
                    val windCode = item.get("windCode") ?: "--"
                    val newPrice = item.get("newPrice") ?: "--"
                    // change and changeRange get no "--" default here. When either is missing, the
                    // string template below prints "--" in its place.
                    val trade = item.get("change")
                    val range = item.get("changeRange")
                    // A missing tradeStatus or dataTime becomes an empty string, which measures as
                    // 0 width and draws nothing.
                    val tradeStatus = item.get("tradeStatus") ?: ""
                    var dataTime = item.get("dataTime") ?: ""

                    // 1) name/code
                    paint.setTextSize(SizeUtils.dp2px(16f).toFloat())
                    val nameCodeX = SizeUtils.dp2px(12f).toFloat()
                    // The name's baseline sits 36 dp plus the 16 dp baseline offset below the top
                    // of dest.
                    val nameCodeY = (CommonImageUtil.computeBaseLineY(paint) + SizeUtils.dp2px(36f)).toFloat()
                    val nameCodeSave = canvas.save()
                    canvas.translate(nameCodeX, nameCodeY)
                    try {
                        canvas.drawText(name, 0f, 0f, paint)
                        // 2) code
                        val nameDrawWidth = paint.measureText(name)
                        paint.setTextSize(SizeUtils.dp2px(12f).toFloat())
                        paint.setColor(
                            getThemeColor(
                                act,
                                ColorRes2.wind_neutral_normal_text_color_black,
                                ColorRes2.wind_neutral_normal_text_color_white
                            )
                        )
                        // These coordinates are relative to the name's translated origin. The code
                        // starts 6 dp after the name's width, measured at 16 dp before the size
                        // dropped to 12 dp, and 1 dp lower.
                        val codeX = (nameDrawWidth + SizeUtils.dp2px(6f)).toFloat()
                        val codeY = SizeUtils.dp2px(1f).toFloat()
                        val codeSave = canvas.save()
                        canvas.translate(codeX, codeY)
                        try {
                            canvas.drawText(windCode, 0f, 0f, paint)
                        } finally {
                            canvas.restoreToCount(codeSave)
                        }
                    } finally {
                        canvas.restoreToCount(nameCodeSave)
                    }


                    // 2) price/trade/range
                    val value = TrendColors.getTrendIconFromString(trade)
                    val drawable = AppResources.getDrawable(value)
                    val bitmap: Bitmap = drawable.toBitmap()
                    // 1) price
                    paint.setColor(TrendColors.getTrendColorFromString(trade))
                    paint.setTextSize(SizeUtils.dp2px(24f).toFloat())
                    val priceX = SizeUtils.dp2px(12f).toFloat()
                    // The price baseline is 60 dp plus the 24 dp baseline offset from the top of
                    // dest. The change row is then placed relative to this baseline.
                    val priceY =
                        (CommonImageUtil.computeBaseLineY(paint) + SizeUtils.dp2px(60f)).toFloat()
                    val priceSave = canvas.save()
                    canvas.translate(priceX, priceY)
                    try {
                        canvas.drawText(newPrice, 0f, 0f, paint)
                        // 2) trade/range/image
                        paint.setTextSize(SizeUtils.dp2px(12f).toFloat())
                        // The change row's origin is the price baseline moved down by the 12 dp
                        // baseline offset plus 12 dp. The trend color set for the price is still
                        // on the paint, so change and range share it.
                        val tradeAndRangeY: Float =
                            CommonImageUtil.computeBaseLineY(paint).toFloat() + SizeUtils.dp2px(12f)
                        val tradeAndRangeSave = canvas.save()
                        canvas.translate(0f, tradeAndRangeY)
                        try {
                            val fontImageSize = SizeUtils.dp2px(8f)
                            // The 8 dp icon is lifted by its own height, so its bottom edge rests
                            // on the text baseline. The text then starts at 12 dp, 4 dp right of
                            // the icon.
                            val fontImageY = (-SizeUtils.dp2px(8f)).toFloat()
                            val fontImageSave = canvas.save()
                            canvas.translate(0f, fontImageY)
                            try {
                                canvas.drawBitmap(bitmap,
                                    Rect(0, 0, bitmap.width, bitmap.height),
                                    Rect(0, 0,
                                        fontImageSize,
                                        fontImageSize),
                                    null
                                )
                            } finally {
                                canvas.restoreToCount(fontImageSave)
                            }
                            canvas.drawText(
                                "${trade ?: "--"} ${range ?: "--"}",
                                SizeUtils.dp2px(12f).toFloat(),
                                0f,
                                paint
                            )
                        } finally {
                            canvas.restoreToCount(tradeAndRangeSave)
                        }
                    } finally {
                        canvas.restoreToCount(priceSave)
                    }
                    // 3) tradeStatus/dataTime
                    paint.setTextSize(SizeUtils.dp2px(12f).toFloat())
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_neutral_normal_text_color_black,
                            ColorRes2.wind_neutral_normal_text_color_white
                        )
                    )
                    val tradeStatusWidth = paint.measureText(tradeStatus)
                    // Trade status is right-aligned 12 dp from the right edge of dest. Its
                    // baseline is 66 dp plus the 12 dp baseline offset below the top.
                    val tradeStatusX =
                        (dest.width - SizeUtils.dp2px(12f) - tradeStatusWidth)
                    val tradeStatusY: Float =
                        (SizeUtils.dp2px(60f) + SizeUtils.dp2px(6f) +
                                CommonImageUtil.computeBaseLineY(paint).toFloat())
                    val tradeStatusSave = canvas.save()
                    canvas.translate(tradeStatusX.toFloat(), tradeStatusY)
                    try {
                        canvas.drawText(
                            tradeStatus,
                            0f, 0f, paint
                        )
                        paint.setColor(
                            getThemeColor(
                                act,
                                ColorRes2.wind_neutral_second_text_color_black,
                                ColorRes2.wind_neutral_second_text_color_white
                            )
                        )
                        val dataTimeWidth = paint.measureText(tradeStatus)
                        val dataTimeX = dataTimeWidth - paint.measureText(dataTime)
                        val dataTimeY: Float = (
                                CommonImageUtil.computeBaseLineY(paint) + SizeUtils.dp2px(12f)).toFloat()
                        val dataTimeSave = canvas.save()
                        canvas.translate(dataTimeX, dataTimeY)
                        try {
                            canvas.drawText(dataTime, 0f, 0f, paint)
                        } finally {
                            canvas.restoreToCount(dataTimeSave)
                        }
                    } finally {
                        canvas.restoreToCount(tradeStatusSave)
                    }
                    // 3) drawH Line
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_split_line_color_black,
                            ColorRes2.wind_split_line_color_white
                        )
                    )
                    // A 0.5 dp stroke across the full width of dest at 90 dp separates the quote
                    // block from the title. The later drawText calls use the paint's default fill
                    // style, so this stroke width does not affect them.
                    paint.setStrokeWidth(SizeUtils.dp2px(0.5f).toFloat())
                    canvas.drawLine(
                        0f,
                        SizeUtils.dp2px(90f).toFloat(),
                        dest.width.toFloat(),
                        SizeUtils.dp2px(90f).toFloat(),
                        paint
                    )

                    // 3) title
                    paint.setTextSize(SizeUtils.dp2px(16f).toFloat())
                    paint.setColor(
                        getThemeColor(
                            act,
                            ColorRes2.wind_neutral_normal_text_color_black,
                            ColorRes2.wind_neutral_normal_text_color_white
                        )
                    )
                    val titleDrawX: Float = SizeUtils.dp2px(12f).toFloat()
                    // The title's baseline is 92 dp plus 16 dp plus the 16 dp baseline offset,
                    // which places it below the divider. Unlike the non-F5 title, it is not
                    // ellipsized.
                    val titleDrawY: Float =
                        (CommonImageUtil.computeBaseLineY(paint).toFloat() +
                                SizeUtils.dp2px(92f) + SizeUtils.dp2px(16f)).toFloat()
                    val titleSave = canvas.save()
                    canvas.translate(titleDrawX, titleDrawY)
                    try {
                        canvas.drawText(
                            title, 0f,
                            0f, paint
                        )
                    } finally {
                        canvas.restoreToCount(titleSave)
                    }
                }
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
        }

        @JvmStatic
        fun captureScreenWithCode(
            act: Activity, isUpdateToMediaStore: Boolean,
            qrcode: Bitmap?, result: PathCallback
        ) {
            // Any exception is logged and reported through the result callback as an empty path.
            try {
                val view: View = act.getWindow().getDecorView()
                // Enabling the drawing cache before getDrawingCache makes the view render into a
                // bitmap. Both normal exits below turn it off again, and the success path also
                // destroys the cache once its pixels are copied.
                view.isDrawingCacheEnabled = true
                val originBitmap = view.getDrawingCache()
                if (originBitmap == null || originBitmap.isRecycled) {
                    view.isDrawingCacheEnabled = false
                    result.onResult("")
                    return
                }
                val frame = Rect()
                act.window.decorView.getWindowVisibleDisplayFrame(frame)
                Logger.getInstance().writeLog("ShareLog", "frame width=" + frame.width() + " height=" + frame.height()
                        + " act=" + act.javaClass.getSimpleName())
                // frame.top is the top of the visible window area. It is used as the number of
                // rows to skip at the top of the snapshot.
                val statusBarHeight = frame.top
                // The output bitmap takes the default display's full width and height, not the
                // snapshot's size.
                val width = act.windowManager.defaultDisplay.width
                val height = act.windowManager.defaultDisplay.height
                Logger.getInstance().writeLog("ShareLog", "width=" + width + " height=" + height)
                val bottomHeight = SizeUtils.dp2px(70f)
                val destBmp: Bitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888)
                Logger.getInstance().writeLog("ShareLog", "createBitmap width=" + destBmp.width + " height=" + destBmp.height)
                // background
                val canvas = Canvas(destBmp)
                canvas.drawColor(
                    getThemeColor(
                        act,
                        ColorRes2.view_bg_black_windinfo,
                        ColorRes2.view_bg_white_windinfo
                    )
                )

                // image content
                val originRect = Rect(0, statusBarHeight, originBitmap.width,
                    originBitmap.height)
                Logger.getInstance().writeLog("ShareLog", "originRect width=" + originBitmap.width + " height=" + originBitmap.height)
                // The snapshot from statusBarHeight down is drawn at the top of destBmp. It is
                // stretched to destBmp's width but keeps its own height, so any rows left at the
                // bottom keep the background color.
                canvas.drawBitmap(
                    originBitmap,
                    originRect,
                    Rect(0, 0, destBmp.width, originRect.height()),
                    null
                )
                // The cache is released right after the copy, before the footer and file work, and
                // the snapshot bitmap is not touched again.
                view.destroyDrawingCache()
                view.isDrawingCacheEnabled = false
                // drawFooter paints over the bottom bottomHeight rows of destBmp, so it covers
                // that part of the screenshot rather than extending the image.
                drawFooter(act, canvas, destBmp, bottomHeight, qrcode)
                // The file name is the current epoch milliseconds plus .jpg, so two captures in
                // the same millisecond get the same name.
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                val fileDir = WindFileUtil.getCacheDirPath() + "/" + "screen_shot"
                CommonImageUtil.savePicCacheAndInsertImage(
                    act,
                    destBmp, File(fileDir, fileName), fileName, isUpdateToMediaStore, result
                )
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
                result.onResult("")
            }
        }

        @JvmStatic
        fun captureScreen(
            act: Activity, isUpdateToMediaStore: Boolean,
            result: PathCallback
        ) {
            try {
                captureScreenWithCode(
                    act, isUpdateToMediaStore, null, result
                )
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
            }
        }

        @JvmStatic
        fun createSharePoster(
            act: Activity, bmp: Bitmap?, title: String,
            isUpdateToMediaStore: Boolean, isF5: Boolean,
            speedItem: Map<String, String>?, result: PathCallback
        ) {
            try {
                if (bmp == null) {
                    result.onResult("")
                    return
                }
                val bottomHeight = SizeUtils.dp2px(70f)
                val topHeight = if (isF5) SizeUtils.dp2px(130f) else SizeUtils.dp2px(60f)
                // bmp.width * scaleFactor works back to bmp.height. At density 3, a 1080 x 1920
                // bitmap with the 60 dp header gives 180 + 1920 + 210 + 36 = 2346 px. The extra 12
                // dp leaves a gap between the image and the footer, since drawFooter anchors to
                // the bottom.
                val scaleFactor = bmp!!.height.toDouble() / bmp.width
                val destBmp: Bitmap = Bitmap.createBitmap(
                    bmp.width,
                    (topHeight + bmp.width * scaleFactor + bottomHeight).toInt() + SizeUtils.dp2px(
                        12f
                    ), Bitmap.Config.ARGB_8888
                )
                // If createCanvas returns null, this throws. The catch below logs it and reports
                // an empty path through the result callback.
                val canvas: Canvas = createCanvas(act, destBmp)!!
                // The image fills the band from topHeight to topHeight + bmp.height at full width.
                // The header and footer are then drawn in the bands above and below it.
                drawBitmapRegion(
                    canvas, bmp, destBmp, topHeight, topHeight + bmp.height
                )
                drawHeader(
                    act, canvas, destBmp, topHeight, title, isF5,
                    speedItem
                )
                drawFooter(act, canvas, destBmp, bottomHeight)
                val fileName = System.currentTimeMillis().toString() + ".jpg"
                // Unlike captureScreenWithCode, the poster is written to the directory FileHelper
                // returns for EXTERNAL_CACHE images.
                val fileDir = FileHelper
                    .getDirectory(DirType.EXTERNAL_CACHE, MediaType.IMAGE)
                    .absolutePath
                CommonImageUtil.savePicCacheAndInsertImage(
                    act,
                    destBmp, File(fileDir, fileName), fileName, isUpdateToMediaStore, result
                )
            } catch (e: Throwable) {
                Logger.getInstance().tryCatchLog("share.impl.ShareUtils\$Companion", e)
                result.onResult("")
            }
        }
    }
}
