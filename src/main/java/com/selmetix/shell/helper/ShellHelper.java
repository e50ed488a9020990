package com.selmetix.shell.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.selmetix.log.log1.Logger;

/**
 * 网页里的特殊链接交给系统应用处理。
 */
public final class ShellHelper {

    private ShellHelper() {
    }

    /**
     * An "sms:number?body=text" link opens the messaging app with the number and the text filled
     * in; without a messaging app nothing happens but a log line.
     */
    public static void processSMS(Context context, String url) {
        String rest = url.substring(url.indexOf(':') + 1);
        int query = rest.indexOf('?');
        String number = query < 0 ? rest : rest.substring(0, query);
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number));
        if (query >= 0) {
            String body = Uri.parse("sms://message" + rest.substring(query)).getQueryParameter("body");
            if (body != null) {
                intent.putExtra("sms_body", body);
            }
        }
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            Logger.getInstance().saveThrowableLog(ShellHelper.class.getName(), e);
        }
    }
}
