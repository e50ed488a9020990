/*
 * Prepares and sends the request that turns a long QR-code link into a short key. makePlaintextUrl
 * builds the long link from a ShareContent, and makeRequestJson wraps such a link in a JSON body.
 * queryShortKey hands a ShortKeyRequest to the inherited dealSkyOperation, with a callback that
 * receives the ShortKeyResponse. All three log any Throwable and return null instead of throwing.
 */
package share.qrcode;

import androidx.annotation.NonNull;

import com.selmetix.log.log1.Logger;
import com.selmetix.sky.api.BaseHandle;
import com.selmetix.sky.ServerConfig2;
import com.selmetix.sky.protocol.impl.BaseRequestObjectListener;
import com.selmetix.sky.protocol.model.IntegerToken;
import com.selmetix.sky.protocol.model.request.RequestSkyData;
import com.selmetix.sky.protocol.model.util.CommonUtil;
import com.selmetix.sky.protocol.processor.BaseBo;
import com.selmetix.sky.SkyLog;

import callback.ReceiveCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.common.JsonUtils;

public class ShortKeyBo extends BaseBo implements IQueryShortKey {

  /**
   * Query-string fragments are concatenated in sequence and then filled by String.format. Each %s
   * is consumed positionally, so the order of concatenation must match the argument order.
   */
  private static final String FUNCTION_CATEGORY = "?functionCategory=%s";
  private static final String FUNCTION_ID = "&functionId=%s";
  private static final String WIND_CODE = "&id=%s";
  private static final String SUB_FUNCTION_ID = "&subFunctionId=%s";
  private static final String NEWS_ID = "&id=%s";
  /**
   * Resolved once at class load from the web server address, so a later server change does not
   * reach this URL.
   */
  private static final String BASE_PLAINT_TEXT_URL =
      ServerConfig2.getInstance().getServerUrl(ServerConfig2.WEB_SERVER)
          + "/Mob.WFT.Web/web/oauth/QRCodeRecog.html";

  /**
   * Default constructor.
   *
   * @param handler Sky handler.
   */
  public ShortKeyBo(BaseHandle handler) {
    super(handler);
  }

  /**
   * 生成明文的正文url字段信息
   *
   * @param shareContent 正文内容
   */
  public static String makePlaintextUrl(@NonNull ShareContent shareContent) {
    try {
      // ShareContent fields are reused here: imageUrl supplies the id value and content supplies
      // the subFunctionId. Values are inserted without URL encoding.
      String windCode = shareContent.imageUrl;
      String title = shareContent.title;
      String newsId = shareContent.content;
      int contentType = shareContent.contentType;
      String plaintext;
      // contentType fills functionCategory and title fills functionId. Example: type 3, title T,
      // imageUrl A and content N give base?functionCategory=3&functionId=T&id=A&subFunctionId=N.
      // Types 1 and 5 stop after id.
      if (contentType == 1) {
        plaintext =
            BASE_PLAINT_TEXT_URL + FUNCTION_CATEGORY + FUNCTION_ID + WIND_CODE;
        return String.format(Locale.ROOT, plaintext, contentType, title, windCode);
      } else if (contentType == 3) {
        plaintext =
            BASE_PLAINT_TEXT_URL + FUNCTION_CATEGORY + FUNCTION_ID + WIND_CODE + SUB_FUNCTION_ID;
        return String.format(Locale.ROOT, plaintext, contentType, title, windCode, newsId);
      } else if (contentType == 5) {
        plaintext = BASE_PLAINT_TEXT_URL + FUNCTION_CATEGORY + FUNCTION_ID + WIND_CODE;
        return String.format(Locale.ROOT, plaintext, contentType, title, windCode);
      } else {
        // Other types omit the id fragment. windCode is still passed, but String.format ignores
        // surplus arguments.
        plaintext = BASE_PLAINT_TEXT_URL + FUNCTION_CATEGORY + FUNCTION_ID;
        return String.format(Locale.ROOT, plaintext, contentType, title, windCode);
      }
    } catch (Throwable e) {
      Logger.getInstance()
          .tryCatchLog("share.qrcode.ShortKeyBo", e);
      return null;
    }
  }

  /**
   * 生成短码请求的json字段
   *
   * @param contentUrl 二维码待转换的长连接信息
   */
  public static String makeRequestJson(String contentUrl) {
    try {
      // Only srcUrl varies; the other three entries are fixed for every request.
      Map<String, Object> jsonMap = new HashMap<>();
      jsonMap.put("srcUrl", contentUrl);
      jsonMap.put("stopDateType", 1);
      jsonMap.put("stopDateNum", 1);
      jsonMap.put("appClassId", 888888L);
      return JsonUtils.toJson(jsonMap);
    } catch (Throwable e) {
      Logger.getInstance()
          .tryCatchLog("share.qrcode.ShortKeyBo", e);
    }
    return null;
  }

  @Override
  public IntegerToken queryShortKey(final ShortKeyRequest request,
      final BaseRequestObjectListener<ShortKeyResponse> callback) {
    try {
      // The request carries a fixed app class and command id. CommonUtil.add wraps request, a
      // DefaultSkyCallbackHandler wraps callback, and skyLog is captured so that getSkylog returns
      // the same instance.
      SkyLog skyLog = new SkyLog();
      skyLog.cmdName = "转换短码";
      return dealSkyOperation(new RequestSkyData() {
        @Override
        public int getAppClass() {
          return 1389;
        }

        @Override
        public int getCommandId() {
          return 18312;
        }

        @Override
        public List<?> reqeustData() {
          try {
            return CommonUtil.add(request);
          } catch (Throwable e1) {
            Logger.getInstance()
                .tryCatchLog("share.qrcode.ShortKeyBo$1", e1);
            return null;
          }
        }

        @Override
        public ReceiveCallback getListener() {
          try {
            // A new handler wrapping the same callback is created each time getListener is called.
            return new DefaultSkyCallbackHandler<ShortKeyResponse>(callback) {
            };
          } catch (Throwable e1) {
            Logger.getInstance()
                .tryCatchLog("share.qrcode.ShortKeyBo$1", e1);
            return null;
          }
        }

        @Override
        public SkyLog getSkylog() {
          try {
            return skyLog;
          } catch (Throwable e1) {
            Logger.getInstance()
                .tryCatchLog("share.qrcode.ShortKeyBo$1", e1);
            return null;
          }
        }
      });
    } catch (Throwable e) {
      Logger.getInstance()
          .tryCatchLog("share.qrcode.ShortKeyBo", e);
    }
    // Returned when building the request throws; otherwise the token comes from dealSkyOperation.
    return null;
  }
}
