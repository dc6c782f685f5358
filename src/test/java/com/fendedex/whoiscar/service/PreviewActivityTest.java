/*
 * Tests the main scanning screen PreviewActivity and its plate preview view under Robolectric.
 * Fake camera frames go through the shadow camera's preview callback, and the tests follow the
 * confirmation popup, history recording, the registration or call prompt, the results grid, zoom,
 * flash, pause and layout. setUp registers one back-facing camera. start() builds the activity and
 * fires surfaceCreated and surfaceChanged at 1280x720 on the camera SurfaceView's callbacks, which
 * brings up the camera that the tests reach through reflection. Display qualifiers and camera
 * parameters must be set before start(), because layout and preview size are chosen then.
 */
package com.fendedex.whoiscar.service;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.evrerex.licenseplate.scan.PaceLicensePlatePreview;
import com.fendedex.whoiscar.R;
import com.fendedex.whoiscar.common.CommonUtil;
import com.fendedex.whoiscar.common.CommonVar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;

import static com.fendedex.whoiscar.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 7-9, 17 and 19: plate scanning on the main screen, the preview's controls, the results grid. */
@RunWith(RobolectricTestRunner.class)
public class PreviewActivityTest {
    /**
     * Written into frames and expected back as the detected number.
     */
    private static final String PLATE = "12가3456";

    private ActivityController<PreviewActivity> controller;
    private PreviewActivity preview;

    @Before
    public void setUp() {
        freshInstall();
        signedIn();
        // Camera 0 is back-facing, so the preview finds a rear camera to open.
        Camera.CameraInfo info = new Camera.CameraInfo();
        info.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, info);
    }

    private void start() {
        controller = Robolectric.buildActivity(PreviewActivity.class).setup();
        preview = controller.get();
        SurfaceHolder holder = shadowOf(cameraView()).getFakeSurfaceHolder();
        // Iterates over a copy, so a callback that changes the callback list while running does
        // not disturb the loop.
        for (SurfaceHolder.Callback callback : new ArrayList<>(shadowOf(cameraView()).getFakeSurfaceHolder().getCallbacks())) {
            callback.surfaceCreated(holder);
            callback.surfaceChanged(holder, PixelFormat.RGBA_8888, 1280, 720);
        }
    }

    private PaceLicensePlatePreview plate() {
        return preview.findViewById(R.id.preview);
    }

    private SurfaceView cameraView() {
        // The first child of the plate view is the SurfaceView holding the camera.
        return (SurfaceView) plate().getChildAt(0);
    }

    /** The camera the preview opened (the device's camera). */
    private Camera camera() throws Exception {
        // Reads the private "camera" field of the SurfaceView's class; it is null once the preview
        // releases its camera.
        Field field = cameraView().getClass().getDeclaredField("camera");
        field.setAccessible(true);
        return (Camera) field.get(cameraView());
    }

    /** Preview frames whose recognition region's first row carries each plate (empty: no plate). */
    private void frames(String... plates) throws Exception {
        Camera camera = camera();
        Camera.Size size = camera.getParameters().getPreviewSize();
        for (String plate : plates) {
            // Buffer size is width*height*3/2, the NV21 luma plane plus half again for chroma;
            // 640x480 gives 460800 bytes. The EUC-KR text starts at row 10, column 10 (offset
            // 10*width+10). An empty plate copies nothing and yields a blank frame.
            byte[] frame = new byte[size.width * size.height * 3 / 2];
            byte[] text = plate.getBytes("EUC-KR");
            System.arraycopy(text, 0, frame, 10 * size.width + 10, text.length);
            shadowOf(camera).invokePreviewCallback(frame);
        }
    }

    /** The device's camera 0 parameters, which Robolectric keeps for every later open. */
    private static Camera.Parameters deviceCamera() {
        // The parameters persist across opens, so changes made on the returned object apply to the
        // camera the preview opens later.
        Camera camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        camera.release();
        return parameters;
    }

    /** Two fingers on the preview, on one line, distance apart. */
    private void pinch(int action, int distance) {
        // Pointer 0 sits at x = 640 - distance/2 and pointer 1 at 640 + distance/2, both at y 360;
        // a distance of 400 puts them at 440 and 840.
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 640 + (i == 0 ? -distance : distance) / 2f;
            coords[i].y = 360;
        }
        cameraView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private Intent nextStarted() {
        return shadowOf(preview).getNextStartedActivity();
    }

    /** The user edits the number in the popup and presses OK. */
    private void confirm(Intent popupIntent, String number) {
        // The popup must show the detected number in edt_message. The second child of the field's
        // parent is pressed as OK, and the popup's result is handed back to the preview by hand.
        ActivityPopupShowMessage popup = Robolectric.buildActivity(ActivityPopupShowMessage.class, popupIntent).setup().get();
        EditText message = popup.findViewById(R.id.edt_message);
        assertEquals(popupIntent.getStringExtra("message"), message.getText().toString());
        message.setText(number);
        ((ViewGroup) message.getParent()).getChildAt(1).performClick();
        assertTrue(popup.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(popup).getResultCode());
        shadowOf(preview).receiveResult(popupIntent, Activity.RESULT_OK, shadowOf(popup).getResultIntent());
    }

    private static Cursor todaysHistory() {
        DbOpenHelper helper = new DbOpenHelper(app()).open();
        // History rows whose time starts with today's yyyyMMdd.
        return helper.getRecogHistory(CommonUtil.getFormatDateString("yyyyMMdd"));
    }

    @Test
    public void threeAgreeingFramesAreConfirmedRecordedAndAnUnknownCarOpensRegistration() throws Exception {
        start();
        // Three agreeing frames start the popup with the detected number.
        frames(PLATE, PLATE, PLATE);
        Intent popup = nextStarted();
        assertEquals(ActivityPopupShowMessage.class.getName(), popup.getComponent().getClassName());
        assertEquals(PLATE, popup.getStringExtra("message"));

        // The user edits the number before confirming, so everything after uses "12가3457". The
        // single history row has an empty memo because the car is not in the book, a 14-digit
        // reg_time, and a captured image file in m_mapResult keyed by the confirmed number.
        confirm(popup, "12가3457");

        Cursor history = todaysHistory();
        assertTrue(history.moveToFirst());
        assertEquals("12가3457", history.getString(history.getColumnIndex("car_number")));
        assertEquals("", history.getString(history.getColumnIndex("car_memo")));
        assertTrue(history.getString(history.getColumnIndex("reg_time")).matches("\\d{14}"));
        assertEquals(1, history.getCount());
        assertTrue(new File(GlobalVariable.m_mapResult.get("12가3457")).exists());
        Intent register = nextStarted();
        assertEquals(ActivityCarInfo.class.getName(), register.getComponent().getClassName());
        assertEquals("12가3457", register.getStringExtra("car_number"));
    }

    @Test
    public void aRegisteredCarOffersACallToItsPhone() throws Exception {
        DbOpenHelper helper = new DbOpenHelper(app()).open();
        // With the plate in the book, confirming shows a dialog with the phone and memo. Its
        // positive button starts ACTION_CALL to tel: plus the stored phone, and the history row
        // takes the memo from the book.
        helper.insertColumn("1", "L001", PLATE, "01012345678", "단골", "1", "1");
        start();
        frames(PLATE, PLATE, PLATE);
        confirm(nextStarted(), PLATE);

        AlertDialog dialog = (AlertDialog) latestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        assertTrue(message, message.contains("01012345678") && message.contains("단골"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent call = nextStarted();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:01012345678", call.getDataString());
        Cursor history = todaysHistory();
        assertTrue(history.moveToFirst());
        assertEquals("단골", history.getString(history.getColumnIndex("car_memo")));
    }

    @Test
    public void framesThatDoNotAgreeThreeTimesInARowReportNothing() throws Exception {
        start();
        // No plate repeats in three consecutive frames: a different plate or an empty frame breaks
        // the run. The second batch begins with two matching frames right after the empty frame,
        // so the empty frame reset the run.
        frames(PLATE, "34나5678", PLATE, PLATE, "");
        frames(PLATE, PLATE, "", PLATE);
        assertNull(nextStarted());
    }

    @Test
    public void detectionPausesForThePopupAndResumesBackOnTheMainScreen() throws Exception {
        start();
        // Once the popup has started, further agreeing frames start nothing until the screen is
        // paused and resumed. That cycle releases the old camera within a second of looper time,
        // and detection works again.
        frames(PLATE, PLATE, PLATE);
        assertNotNull(nextStarted());
        frames(PLATE, PLATE, PLATE);
        assertNull(nextStarted());

        Camera first = camera();
        controller.pause();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(first).isReleased());
        frames(PLATE, PLATE, PLATE);
        assertEquals(PLATE, nextStarted().getStringExtra("message"));

        // detection switched off in the camera settings
        CommonVar.setCameraDetect(app(), "0");
        controller.pause();
        controller.resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        frames(PLATE, PLATE, PLATE);
        assertNull(nextStarted());
    }

    @Test
    public void resultsGridShowsTheCapturedPlatesAndDeleteAllRemovesThem() throws Exception {
        start();
        // Files named after the plates are put into m_mapResult the way captures are. The grid's
        // order is not checked, only its content and count of 2.
        File first = new File(app().getFilesDir(), "photos_12가3456.jpg");
        File second = new File(app().getFilesDir(), "photos_34나5678.jpg");
        for (File file : new File[] {first, second}) new FileOutputStream(file).close();
        GlobalVariable.m_mapResult.put("12가3456", first.getAbsolutePath());
        GlobalVariable.m_mapResult.put("34나5678", second.getAbsolutePath());

        preview.findViewById(R.id.btnResult).performClick();
        ResultActivity results = Robolectric.buildActivity(ResultActivity.class, nextStarted()).setup().get();
        GridView grid = results.findViewById(R.id.id_gridview_result);
        ArrayList<String> shown = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            shown.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_textview_number)).getText().toString());
        }
        assertTrue(shown.contains("12가3456") && shown.contains("34나5678"));
        assertEquals(2, shown.size());

        // Delete-all empties the grid, deletes both files and clears the shared map.
        results.findViewById(R.id.id_btn_deleteall).performClick();
        assertEquals(0, grid.getAdapter().getCount());
        assertFalse(first.exists() || second.exists());
        assertTrue(GlobalVariable.m_mapResult.isEmpty());

        // opened without the list extra: an empty grid, and delete-all still works
        results = Robolectric.buildActivity(ResultActivity.class).setup().get();
        results.findViewById(R.id.id_btn_deleteall).performClick();
        assertEquals(0, ((GridView) results.findViewById(R.id.id_gridview_result)).getAdapter().getCount());
    }

    @Test
    public void zoomStopsAtItsEndsAndFlashAndPauseReachTheCamera() throws Exception {
        start();
        // Zoom runs from 0 to 4: six steps either way stop at an end, and setZoom clamps 9 to 4
        // and -2 to 0.
        for (int i = 0; i < 6; i++) plate().zoomIn();
        assertEquals(4, plate().getZoom());
        for (int i = 0; i < 6; i++) plate().zoomOut();
        assertEquals(0, plate().getZoom());
        plate().setZoom(9);
        assertEquals(4, plate().getZoom());
        plate().setZoom(-2);
        assertEquals(0, plate().getZoom());

        // Flash on sets "torch" mode on the camera, and flash off sets FLASH_MODE_OFF.
        plate().enableFlash(true);
        assertEquals("torch", camera().getParameters().getFlashMode());
        plate().enableFlash(false);
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera().getParameters().getFlashMode());

        Camera first = camera();
        // onPause releases the camera and clears the field; onResume opens a new camera and starts
        // its preview.
        plate().onPause();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(first).isReleased());
        assertNull(camera());
        plate().onResume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void pinchingTwoFingersCloserZoomsOut() {
        // Zoom support and a max zoom of 30 must be set on the device parameters before start(). A
        // second finger goes down 400 apart and moves to 300 apart, which is one step down, from 2
        // to 1.
        Camera.Parameters device = deviceCamera();
        device.set("zoom-supported", "true");
        device.set("max-zoom", "30");
        start();
        plate().enableTouchZoom(true);
        plate().setZoom(2);
        pinch(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 400);
        pinch(MotionEvent.ACTION_MOVE, 300);
        assertEquals(1, plate().getZoom());
    }

    @Test
    public void aFixedFocusCameraRestartsItsPreviewWithoutAnUnsupportedFocusMode() throws Exception {
        Camera.Parameters device = deviceCamera();
        // The camera supports only FOCUS_MODE_FIXED, and a restart keeps that mode and resumes
        // previewing.
        shadowOf(device).setSupportedFocusModes(Camera.Parameters.FOCUS_MODE_FIXED);
        device.setFocusMode(Camera.Parameters.FOCUS_MODE_FIXED);
        start();
        plate().restartCameraPreview();
        assertEquals(Camera.Parameters.FOCUS_MODE_FIXED, camera().getParameters().getFocusMode());
        assertTrue(shadowOf(camera()).isPreviewing());
    }

    @Test
    public void aDisplayThatIsNotSixteenByNineKeepsTheFourByThreeLayoutAndPreview() throws Exception {
        // A 720x360 dp landscape display is 2:1, not 16:9. Even with full screen set to "1", the
        // view stays 4:3 at 480 px wide (360*4/3 at mdpi), and the preview width is 640 instead of
        // the device's 320.
        RuntimeEnvironment.setQualifiers("w720dp-h360dp-land-mdpi");
        deviceCamera().setPreviewSize(320, 240);
        CommonVar.setCameraFullScreen(app(), "1");
        start();
        assertEquals(480, cameraView().getLayoutParams().width);
        assertEquals(640, camera().getParameters().getPreviewSize().width);
    }

    @Test
    public void fullScreenSettingSwitchesBetweenWideAndFourByThree() {
        // A 640x360 dp display is 16:9. Full screen "0" gives the 4:3 width of 480; enabling full
        // screen switches to MATCH_PARENT, and disabling it returns to 480.
        RuntimeEnvironment.setQualifiers("w640dp-h360dp-land-mdpi");
        CommonVar.setCameraFullScreen(app(), "0");
        start();
        assertEquals(480, cameraView().getLayoutParams().width);

        plate().enableFullScreen(true);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, cameraView().getLayoutParams().width);
        plate().enableFullScreen(false);
        assertEquals(480, cameraView().getLayoutParams().width);
    }

    @Test
    public void buttonsOpenTheOtherScreens() {
        start();
        // The two arrays pair by index: each button must start the screen at the same position.
        int[] buttons = {R.id.btnCarInfo, R.id.btnCarInfoSearch, R.id.btnCarRecogHistory, R.id.btnShareCarInfo,
                R.id.btnInformation, R.id.btnAccount};
        Class<?>[] screens = {ActivityCarInfo.class, ActivityCarInfoSearch.class, ActivityCarRecogHistory.class,
                ActivityShareCarInfoSearch.class, ActivityInformation.class, ChooserActivity.class};
        for (int i = 0; i < buttons.length; i++) {
            preview.findViewById(buttons[i]).performClick();
            assertEquals(screens[i].getName(), nextStarted().getComponent().getClassName());
        }
    }

    @Test
    public void firstBackPressShowsHowToLeave() {
        start();
        // The first back press only shows the leave message and leaves the screen open.
        preview.onBackPressed();
        assertEquals(app().getString(R.string.message_end), ShadowToast.getTextOfLatestToast());
        assertFalse(preview.isFinishing());
    }
}
