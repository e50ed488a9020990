package share;

import static host.Screens.consentGivenEarlier;
import static host.Screens.idle;
import static host.Screens.launch;
import static host.Screens.loggedInEarlier;
import static host.Screens.mineTab;
import static host.Screens.open;
import static host.Screens.startSky;
import static host.Screens.toastText;
import static host.Screens.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;
import com.selmetix.sky.SkyProcessor;
import com.selmetix.util.WindFileUtil;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import app.resources.StringIds;
import cn.com.selmetix.alice.R;
import host.MediaStoreProvider;
import host.WeChatApp;
import standin.SkyStandIn;
import windinfo.android.bussiness.alice.IndexActivity;
import windinfo.android.bussiness.alice.info.AliceNewsDetailActivity;
import windinfo.android.bussiness.alice.page.H5TabFragment;
import windinfo.android.bussiness.shell.WindJsInterface;

/**
 * Sharing from the pages as the program runs it: from the start with an account that logs in against the Sky
 * stand-in, a tab page of the main screen calls its bridge (wdobject) as the page would.
 */
@RunWith(RobolectricTestRunner.class)
// the OpenSDK's classes carry no stack map frames: Robolectric rewrites them as it loads them (as WeChatEntryTest)
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class ShareFromPagesTest {
    private static SkyStandIn sky;
    private Application app;
    private IndexActivity index;

    @Before
    public void setUp() throws Exception {
        sky = startSky(sky);
        app = RuntimeEnvironment.getApplication();
        consentGivenEarlier();
    }

    @After
    public void tearDown() {
        SkyProcessor.getInstance().logout(0, 0);
    }

    @Test
    public void theNewsPagesShareButtonOpensThePicturePanelWithItsChannels() throws Exception {
        newsPanel();
        assertEquals(List.of(app.getString(StringIds.wechat), app.getString(StringIds.wechatmoments),
                app.getString(StringIds.save_photos), app.getString(StringIds.more)), items(R.id.line1));
    }

    @Test
    public void savingTheNewsPictureWritesItToTheAlbum() throws Exception {
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        ByteArrayOutputStream albumFile = new ByteArrayOutputStream();
        shadowOf(app.getContentResolver()).registerOutputStream(
                Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), albumFile);
        newsPanel();
        tap(R.id.line1, app.getString(StringIds.save_photos));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(StringIds.success_save2album), toastText());
        // the album's new picture is the news picture the share button made (its QR code in the footer)
        File[] made = new File(WindFileUtil.getCacheDirPath(), "screen_shot").listFiles();
        assertEquals(1, made.length);
        assertArrayEquals(Files.readAllBytes(made[0].toPath()), albumFile.toByteArray());
    }

    @Test
    public void weChatWithoutTheAppGivesTheNotInstalledAnswer() throws Exception {
        newsPanel();
        tap(R.id.line1, app.getString(StringIds.wechat));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(StringIds.not_have_weixin), toastText());
    }

    @Test
    public void aPagesWebShareOpensThePanelWithItsChannels() throws Exception {
        tabPage().webShare(0, "Title", "Content", "https://news.portal.example/a", 0);
        waitFor(ShareFromPagesTest::panelShowing);
        assertEquals(List.of(app.getString(StringIds.wechat), app.getString(StringIds.wechatmoments),
                app.getString(StringIds.weibo), app.getString(StringIds.shortmessage), app.getString(StringIds.email_share)),
                items(R.id.line1));
        assertEquals(List.of(app.getString(StringIds.browse_open), app.getString(StringIds.share_url),
                app.getString(StringIds.copy_link), app.getString(StringIds.more)), items(R.id.line2));
        // the panel's pictures load through the Glide that the app's module set up: a URL would go to its OkHttp client
        assertTrue(Glide.get(app).getRegistry().getModelLoaders(new GlideUrl("http://127.0.0.1/a.png")).get(0)
                instanceof OkHttpUrlLoader);
    }

    @Test
    public void theSystemShareStartsAChooserWithTheTextAndLink() throws Exception {
        tabPage().webShare(0, "Title", "Content", "https://news.portal.example/a", 0);
        waitFor(ShareFromPagesTest::panelShowing);
        tap(R.id.line2, app.getString(StringIds.more));
        Intent chooser = shadowOf(index).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("TitleContenthttps://news.portal.example/a", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void theCustomerCardShareSendsItsMiniProgramCardWithACover() throws Exception {
        WindJsInterface page = tabPage();
        // a card without its mini-program path is refused at once
        assertFalse(page.sharePreparedCustomerContent("{\"title\":\"名片\"}"));
        assertTrue(page.sharePreparedCustomerContent("{\"path\":\"pages/card/index?id=7\",\"title\":\"名片\"}"));
        // with no cover of its own the card takes the default one; without one the share would end at the cover stage
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(app.getString(StringIds.alice_card_share_wechat_unavailable), toastText());
    }

    @Test
    public void weChatsAnswerToACardReachesThePageAndTheNextCardGoesOut() throws Exception {
        WeChatApp.install(app);
        WindJsInterface page = tabPage();
        assertTrue(page.sharePreparedCustomerContent("{\"path\":\"pages/card/index?id=7\",\"title\":\"名片\"}"));
        SendMessageToWX.Req card = cardSentToWeChat();
        assertEquals("pages/card/index.html?id=7", ((WXMiniProgramObject) card.message.mediaObject).path);
        answerCard(BaseResp.ErrCode.ERR_OK);
        assertEquals(app.getString(StringIds.alice_card_share_sent), toastText());

        // the first card's answer frees the way for the next one, whose cancel in WeChat the page hears
        assertTrue(page.sharePreparedCustomerContent("{\"path\":\"pages/card/index?id=8\",\"title\":\"名片\"}"));
        assertEquals("pages/card/index.html?id=8", ((WXMiniProgramObject) cardSentToWeChat().message.mediaObject).path);
        answerCard(BaseResp.ErrCode.ERR_USER_CANCEL);
        assertEquals(app.getString(StringIds.alice_card_share_cancelled), toastText());
    }

    /** The card the app hands to WeChat, once its cover is loaded. */
    private SendMessageToWX.Req cardSentToWeChat() throws Exception {
        waitFor(() -> {
            Intent next = shadowOf(app).peekNextStartedActivity();
            if (next != null && !"com.tencent.mm".equals(next.getComponent().getPackageName())) {
                shadowOf(app).getNextStartedActivity();
            }
            return next != null && "com.tencent.mm".equals(next.getComponent().getPackageName());
        });
        SendMessageToWX.Req card = new SendMessageToWX.Req();
        card.fromBundle(shadowOf(app).getNextStartedActivity().getExtras());
        return card;
    }

    /** WeChat answers the card to the app's wxapi page, and the page's toast tells the result. */
    private void answerCard(int errCode) throws Exception {
        ShadowToast.reset();
        SendMessageToWX.Resp answer = new SendMessageToWX.Resp();
        answer.errCode = errCode;
        open(WeChatApp.answer(app, answer, "WXEntryActivity"));
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** The news detail a tab page opens, its share allowed by the page, and its panel opened by the share button. */
    private AliceNewsDetailActivity newsPanel() throws Exception {
        tabPage().shellreq("{\"serviceId\":\"shellNoticeDetail\",\"param1\":\"N1001\"}");
        idle();
        AliceNewsDetailActivity news = (AliceNewsDetailActivity) open(shadowOf(index).getNextStartedActivity());
        ((WindJsInterface) shadowOf(news.webView).getJavascriptInterface("wdobject"))
                .shellreq("{\"serviceId\":\"getNewsOpenStyle\",\"data\":{\"type\":\"wind\",\"siteright\":1}}");
        idle();
        ViewGroup content = (ViewGroup) ((ViewGroup) news.findViewById(android.R.id.content)).getChildAt(0);
        View shareButton = content.getChildAt(1);
        assertEquals(View.VISIBLE, shareButton.getVisibility());
        shareButton.performClick();
        waitFor(ShareFromPagesTest::panelShowing);
        return news;
    }

    /** From the start with the account an earlier login cached: the main screen's "mine" tab page and its bridge. */
    private WindJsInterface tabPage() throws Exception {
        loggedInEarlier();
        index = (IndexActivity) open(shadowOf(launch()).getNextStartedActivity());
        waitFor(SkyProcessor::isLoggedIn);
        H5TabFragment mine = mineTab(index);
        return (WindJsInterface) shadowOf(mine.getWebView()).getJavascriptInterface("wdobject");
    }

    private static boolean panelShowing() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing();
    }

    /** The labels of a row of the panel. */
    private static List<String> items(int row) {
        RecyclerView line = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < line.getChildCount(); i++) {
            labels.add(((TextView) line.getChildAt(i).findViewById(R.id.tv_name)).getText().toString());
        }
        return labels;
    }

    private static void tap(int row, String label) {
        ShadowToast.reset();
        RecyclerView line = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(row);
        for (int i = 0; i < line.getChildCount(); i++) {
            if (label.equals(line.getChildAt(i).getTag())) {
                line.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }
}
