package share.qrcode;

/**
 * Passed whole to ShortKeyBo.makePlaintextUrl, whose result is shortened.
 */
public class ShareContent {
    // 内容类型
    public int contentType;
    // 标题
    public String title;
    // 摘要
    public String content;
    // 图片地址
    public String imageUrl;
}
