/*
 * Carries mail share fields from the caller to the share sender; type() files it under text
 * shares.
 */
package requests;

import android.net.Uri;

import com.selmetix.share.config.ShareType;

import java.util.ArrayList;
import java.util.List;

import app.sharehandler.ShareParams;

/**
 * 邮件分享：收件人、抄送、主题、正文，附件为本地路径或 Uri。
 */
public class MailRequest implements ShareParams {
    /**
     * Every field starts as "" or as an empty list, so a getter returns null only after its setter
     * was given null.
     */
    private String to = "";
    private String cc = "";
    private String subject = "";
    private String body = "";
    private List<Uri> uris = new ArrayList<>();
    private List<String> paths = new ArrayList<>();

    public String getTo() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public String getCc() {
        return cc;
    }

    public void setCc(String cc) {
        this.cc = cc;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public List<Uri> getUris() {
        return uris;
    }

    public void setUris(List<Uri> uris) {
        // Keeps the caller's list itself, so later changes to that list show up here; setPaths
        // works the same way.
        this.uris = uris;
    }

    public List<String> getPaths() {
        return paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
    }

    @Override
    public ShareType type() {
        // Mail reports TEXT even when it has attachments.
        return ShareType.TEXT;
    }
}
