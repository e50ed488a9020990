/*
 * Lets a user type a URL and sends it as an HTTP GET through the shared OkHttp client. The reply
 * is shown both as a short toast and in the result text view. onCreateView finds the four views,
 * and onResume sizes the window and attaches the clear, copy and send handlers, so the views must
 * exist before the dialog resumes. ResponseCallback reaches back into the fragment only through
 * the static reportFailure, reportResponse and getResultView helpers. Every method catches
 * Throwable and logs it under the class name instead of letting it escape.
 */
package windinfo.android.bussiness.setting.about;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.strings.LayoutRes2;
import app.resources.StringIds;
import app.resources.ViewIds;

import com.selmetix.init.config.UIScreen;
import com.selmetix.log.log1.Logger;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import app.common.AppResources;
import app.common.ConvertUtils2;
import app.common.ToastHelper;

import http.HttpClientConfig;

public class HttpTestDialogFragment extends DialogFragment
{
    public EditText inputEditText;
    public Button submitButton;
    public TextView resultTextView;
    public ImageView deleteImageView;

    /**
     * Routes a network or read error from ResponseCallback to showError; a null fragment causes a
     * NullPointerException that is caught and logged.
     */
    public static void reportFailure(HttpTestDialogFragment fragment, Exception e)
    {
        try
        {
            fragment.showError(e);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    public static void reportResponse(HttpTestDialogFragment fragment, String responseData)
    {
        try
        {
            fragment.logResponse(responseData);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    /**
     * Returns null when fragment is null, and the field itself is null until onCreateView has run.
     */
    public static TextView getResultView(HttpTestDialogFragment fragment)
    {
        try
        {
            return fragment.resultTextView;
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
            return null;
        }
    }

    /**
     * Writes the full text to the log under the OkHttp tag, then toasts at most its first 50
     * characters. A 120-character body toasts characters 0 to 49, and a null body toasts the word
     * null because of the string concatenation.
     */
    public final void logResponse(String responseData)
    {
        try
        {
            Logger.getInstance().writeLog("OkHttp", "" + responseData);
            String res;
            if (responseData != null && responseData.length() > 50) {
                res = responseData.substring(0,50);
            }else {
                res =  responseData;
            }
            ToastHelper.showText("" + res);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        try
        {
            super.onActivityCreated(savedInstanceState);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        try
        {
            // attachToRoot is false because the dialog itself attaches the returned view; the view
            // is then sized to the full screen width and screen height.
            View v = inflater.inflate(LayoutRes2.layout_http_test, container, false);
            inputEditText = v.findViewById(ViewIds.text);
            submitButton = v.findViewById(ViewIds.submit);
            resultTextView = v.findViewById(ViewIds.result);
            deleteImageView = v.findViewById(ViewIds.delete);
            v.setLayoutParams(new ViewGroup.LayoutParams(UIScreen.getScreenWidth(getActivity()), UIScreen.screenHeightPx));
            return v;
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
            return null;
        }
    }

    @Override
    public void onResume()
    {
        try
        {
            super.onResume();
            Window mWindow = getDialog().getWindow();
            if (mWindow != null) {
                // The window is set to the screen width minus 10 dp and half the screen height
                // minus 10 dp; if 10 dp converts to 30 px on a 1080 by 2340 px screen, the window
                // is 1050 by 1140 px.
                mWindow.setLayout(UIScreen.getScreenWidth(getActivity()) - ConvertUtils2.dpToPx(10.0F), UIScreen.screenHeightPx / 2 - ConvertUtils2.dpToPx(10.0F));
            }
            // Handlers are set on every resume, and each setter replaces the earlier handler
            // instead of adding another.
            deleteImageView.setOnClickListener(this::clearFields);
            resultTextView.setOnLongClickListener(this::copyResult);
            submitButton.setOnClickListener(this::sendRequest);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    public final void clearFields(View v)
    {
        try
        {
            inputEditText.setText("");
            resultTextView.setText("");
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    public final boolean copyResult(View v)
    {
        try
        {
            ClipboardManager manager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            manager.setPrimaryClip(ClipData.newPlainText(null, resultTextView.getText()));
            ToastHelper.showText(AppResources.getString(StringIds.copied));
            // Returning false leaves the long click unconsumed, so other long-click handling on
            // the view can still run.
            return false;
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
            return false;
        }
    }

    public final void sendRequest(View v)
    {
        try
        {
            String url = inputEditText.getText().toString();
            // An empty field sends nothing and shows no message.
            if (TextUtils.isEmpty(url)) return;
            OkHttpClient client = HttpClientConfig.getInstance().getClient();
            Request request;
            try {
                // Request.Builder.url throws for text that is not an http or https URL; that case
                // only prints the stack trace and returns, with no toast.
                request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // enqueue returns at once and runs the call on OkHttp's threads, so the callback, not
            // this method, handles the reply.
            client.newCall(request).enqueue(new ResponseCallback(this));
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }

    public final void showError(Exception e)
    {
        try
        {
            // The message gets a fixed label and goes through logResponse, so errors are logged
            // and toasted, cut to 50 characters, like replies, but never written to the result
            // view.
            String errorMessage = "请求错误：" + e.getMessage();
            logResponse(errorMessage);
        }
        catch (Throwable t)
        {
            Logger.getInstance().tryCatchLog("windinfo.android.bussiness.setting.about.HttpTestDialogFragment", t);
        }
    }
}
