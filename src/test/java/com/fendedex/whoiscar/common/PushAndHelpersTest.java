/*
 * Robolectric tests for the push-message service, token refresh, the push HTTP helpers, the image
 * and database-backup helpers, Kakao link sharing, the server address choice, the file-list
 * adapter and the date helpers. Each test starts from freshInstall, which clears the cloud
 * database, writes the version node, empties the captured-plate map and signs the package. The
 * push test follows a message from the service's notification through its content intent into
 * Splash. The HTTP test runs a loopback HttpServer to see which headers each helper sends.
 */
package com.fendedex.whoiscar.common;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.service.Splash;
import com.google.firebase.iid.FirebaseInstanceId;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.sun.net.httpserver.HttpServer;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 18 and 20: push messages and token refresh, and the helpers the screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class PushAndHelpersTest {

    @Before
    public void setUp() {
        // Resets the shared cloud and process state, so no test sees data left by another.
        freshInstall();
    }

    @Test
    public void pushMessageBecomesANotificationThatOpensSplashWithItsCode() {
        // The _gcm_code and _gcm_value extras are expected to ride along into the notification's
        // intent and end up as Splash's global params 01 and 02.
        Intent message = new Intent().putExtra("message", "새 공지가 있습니다")
                .putExtra("_gcm_code", "001").putExtra("_gcm_value", "notice-7");
        // Creating the service and starting it with the message intent stands for a push arriving.
        Robolectric.buildService(FirebaseMessagingService.class, message).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals(app().getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("새 공지가 있습니다", notification.extras.getString(Notification.EXTRA_TEXT));
        // getSavedIntent reads the intent that the PendingIntent wraps without firing it.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(Splash.class.getName(), tap.getComponent().getClassName());

        // Launching Splash with that tap intent is what copies the code and value into CommonVar.
        Robolectric.buildActivity(Splash.class, tap).setup();
        assertEquals("001", CommonVar.getGlobalParam01(app()));
        assertEquals("notice-7", CommonVar.getGlobalParam02(app()));

        // a message without a code still opens Splash, with empty code and value
        Robolectric.buildService(FirebaseMessagingService.class, new Intent().putExtra("message", "안내")).create().startCommand(0, 2);
        Intent plain = shadowOf(shadowOf(manager).getAllNotifications().get(0).contentIntent).getSavedIntent();
        // Missing code and value extras must come through as empty strings, not null.
        assertEquals("", plain.getStringExtra("_gcm_code"));
        assertEquals("", plain.getStringExtra("_gcm_value"));
    }

    @Test
    public void tokenRefreshFetchesTheToken() {
        ServiceController<FirebaseInstanceIDService> refresh =
                Robolectric.buildService(FirebaseInstanceIDService.class, new Intent()).create().startCommand(0, 1);
        // The refresh service must stop itself once it has fetched the token.
        assertTrue(shadowOf(refresh.get()).isStoppedBySelf());
        assertFalse(FirebaseInstanceId.getInstance().getToken().isEmpty());
    }

    @Test
    public void pushSendRefusesEmptyFieldsAndKeepsItsServerKeyOffOtherRequests() throws Exception {
        // With empty first and fourth arguments, this only checks that the call returns without
        // throwing; the server below starts later and counts only its own two requests.
        CommonUtil.attemptSendPushMessage("", "공지", "내용", "", "/topics/notice");

        final Map<String, String> authorization = new ConcurrentHashMap<>();
        // The count of two is one request per helper below, and the wait is bounded at 20 seconds.
        final CountDownLatch received = new CountDownLatch(2);
        // Port 0 lets the system pick a free loopback port, which base reads back.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> {
            // String.valueOf turns a missing Authorization header into "null", which is what the
            // /app check compares against.
            authorization.put(exchange.getRequestURI().getPath(), String.valueOf(exchange.getRequestHeaders().getFirst("Authorization")));
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
            received.countDown();
        });
        server.start();
        // The responses are ignored; only what the server received matters here.
        TextHttpResponseHandler ignore = new TextHttpResponseHandler() {
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
            }

            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        };
        try {
            String base = "http://127.0.0.1:" + server.getAddress().getPort();
            AsyncHttpUtil.post2(base + "/push", new RequestParams(), ignore);
            AsyncHttpUtil.postdirect(base + "/app", new RequestParams(), ignore);
            assertTrue(received.await(20, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
        // post2 must send a "key=" Authorization header, while postdirect must send none.
        assertTrue(authorization.get("/push").startsWith("key="));
        assertEquals("null", authorization.get("/app"));
    }

    @Test
    public void savingHelpersReportAFailedWriteAndAMissingDatabase() {
        Bitmap image = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888);
        assertTrue(ResizeImage.ConvertBitmapToJpegFile(image, 80, new File(app().getFilesDir(), "plate.jpg").getPath()));
        // Writes to /dev/full fail, so the JPEG helper has to report false instead of throwing.
        assertFalse(ResizeImage.ConvertBitmapToJpegFile(image, 80, "/dev/full"));

        // Mounted external storage with a Downloads folder lets backupDBFile reach its lookup of
        // the database file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowEnvironment.setExternalStoragePublicDirectory(Environment.getExternalStorageDirectory().toPath());
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdirs();
        // With empty names the four-argument form returns an empty string; the two-argument form
        // returns null, because no whoiscar.db exists in this test.
        assertEquals("", CommonUtil.backupDBFile(app().getPackageName(), "", "whoiscar.db", ""));
        assertNull(CommonUtil.backupDBFile(app().getPackageName(), "whoiscar.db"));
    }

    @Test
    public void resizingAnImageToItsOwnWidthKeepsTheResultUsable() {
        // copy with false gives an immutable bitmap of 80 × 40.
        Bitmap image = Bitmap.createBitmap(80, 40, Bitmap.Config.ARGB_8888).copy(Bitmap.Config.ARGB_8888, false);
        // Resizing to the same width, 80, must leave the result unrecycled and usable by the old
        // helper.
        Bitmap same = ResizeImage.getResizedBitmap(image, 80);
        assertFalse(same.isRecycled());
        assertFalse(CommonUtil.getResizedBitmap_old(same, 80).isRecycled());
        // Halving 80 to 40 must give width 40 and recycle the source bitmap.
        Bitmap half = ResizeImage.getResizedBitmap(same, 40);
        assertEquals(40, half.getWidth());
        assertTrue(same.isRecycled());
    }

    /**
     * Takes the next started activity, which must be a VIEW of a kakaolink URI.
     */
    private static Uri lastLink() {
        Intent link = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("kakaolink", link.getData().getScheme());
        return link.getData();
    }

    @Test
    public void kakaoShareStartsTheLinkWhenKakaoTalkIsInstalledAndLogsOtherwise() throws Exception {
        // With no activity registered for kakaolink, nothing starts and the KakaoSDK log tag
        // records the missing app.
        CommonUtil.shareKakao(app(), "12가3456 차량을 찾습니다", "보기");
        assertNull(shadowOf(app()).getNextStartedActivity());
        assertTrue(ShadowLog.getLogsForTag("KakaoSDK").get(0).msg.contains("KakaoTalk is not installed"));

        // Registering a VIEW filter for the kakaolink scheme makes the link resolvable, so later
        // shares start an activity.
        ComponentName talk = new ComponentName("com.kakao.talk", "com.kakao.talk.LinkActivity");
        shadowOf(app().getPackageManager()).addActivityIfNotPresent(talk);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("kakaolink");
        shadowOf(app().getPackageManager()).addIntentFilterForActivity(talk, filter);

        CommonUtil.shareKakao(app(), "12가3456 차량을 찾습니다", "보기");
        // The text and button title travel as JSON in the template_json query parameter.
        JSONObject template = new JSONObject(lastLink().getQueryParameter("template_json"));
        assertEquals("12가3456 차량을 찾습니다", template.getString("text"));
        assertEquals("보기", template.getString("button_title"));
        assertEquals("https://developers.kakao.com", template.getJSONObject("link").getString("web_url"));
        // A template constant is sent as template_id.
        CommonUtil.shareKakao(app(), CommonVar.KAKAO_LINK_TEMPLATEID_001);
        assertEquals("12337", lastLink().getQueryParameter("template_id"));
        // Even with empty arguments, this form sends the template id, args and extras checked
        // below.
        CommonUtil.shareKakao(app(), "", "", 0, 0, "", new HashMap<String, String>());
        Uri custom = lastLink();
        assertEquals("12301", custom.getQueryParameter("template_id"));
        assertTrue(custom.getQueryParameter("template_args").contains("프로방스 자동차 여행"));
        assertTrue(custom.getQueryParameter("extras").contains("12345"));
        // A scrap message also carries template_args.
        CommonUtil.sendScrapMessage(app(), "https://scrap.example");
        assertTrue(lastLink().getQueryParameter("template_args").contains("라벤더"));
    }

    @Test
    public void serverAddressFollowsTheDevMode() {
        // Dev mode "0" gives the local address, "1" BASE_URL_DEV and "2" BASE_URL, each with
        // "member/list" appended.
        CommonVar.setGlobalDevMode(app(), "0");
        assertEquals("http://localhost:8080/WhoIsCar/member/list", AsyncHttpUtil.getAbsoluteUrl("member/list"));
        CommonVar.setGlobalDevMode(app(), "1");
        assertEquals(AsyncHttpUtil.BASE_URL_DEV + "member/list", AsyncHttpUtil.getAbsoluteUrl("member/list"));
        CommonVar.setGlobalDevMode(app(), "2");
        assertEquals(AsyncHttpUtil.BASE_URL + "member/list", AsyncHttpUtil.getAbsoluteUrl("member/list"));
    }

    @Test
    public void fileRowShowsTheItemAndItsDrawable() {
        // The row resolves the Item's image name, edittext_line, to the drawable of that name.
        FileArrayAdapter adapter = new FileArrayAdapter(app(), R.layout.file_view,
                Arrays.asList(new Item("history.txt", "2 KB", "2024-05-01", "edittext_line")));
        // A null convertView makes the adapter inflate a fresh row.
        View row = adapter.getView(0, null, new LinearLayout(app()));
        assertEquals("history.txt", ((TextView) row.findViewById(R.id.TextView01)).getText().toString());
        assertEquals("2 KB", ((TextView) row.findViewById(R.id.TextView02)).getText().toString());
        assertEquals("2024-05-01", ((TextView) row.findViewById(R.id.TextViewDate)).getText().toString());
        assertEquals(R.drawable.edittext_line,
                shadowOf(((ImageView) row.findViewById(R.id.fd_Icon1)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void dateHelpersFormatStoredTimes() {
        // Eight digits become year-month-day joined by the separator, fourteen digits add the
        // time, an already formatted value passes through, and four digits come back unchanged.
        assertEquals("2024-01-05", CommonUtil.getStringNumToDate("-", "20240105"));
        assertEquals("2024-01-05 08:30:00", CommonUtil.getStringNumToDate("-", "20240105083000"));
        assertEquals("2024-01-05 08:30:00", CommonUtil.getStringNumToDate("-", "2024-01-05 08:30:00"));
        assertEquals("2024", CommonUtil.getStringNumToDate("-", "2024"));
        // getCustomDateType gives year.month.day without leading zeros plus the weekday in
        // parentheses, and an empty string for empty input.
        assertEquals("2024.1.5 (금)", CommonUtil.getCustomDateType("20240105"));
        assertEquals("", CommonUtil.getCustomDateType(""));
        // Parsing with a pattern that includes a time and formatting as yyyyMMdd drops the time.
        assertEquals("20240105", CommonUtil.getFormatDateString("yyyyMMdd",
                CommonUtil.getFormatDate("yyyy-MM-dd HH:mm", "2024-01-05 23:59")));
    }
}
