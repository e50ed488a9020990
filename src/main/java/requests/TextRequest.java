/*
 * Holds one text for a plain share; ShareInit's WeChat path uses it as both the text object and
 * the message description.
 */
package requests;

import com.selmetix.share.config.ShareType;

import app.sharehandler.ShareParams;

/**
 * 纯文本分享。
 */
public class TextRequest implements ShareParams {
    private String text = "";

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    @Override
    public ShareType type() {
        return ShareType.TEXT;
    }
}
