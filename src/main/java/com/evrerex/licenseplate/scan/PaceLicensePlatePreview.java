/*
 * Hosts a camera preview for license plate recognition with a translucent overlay stacked on top,
 * both sized from the physical display. Construction locks the activity to landscape, creates a
 * cache folder for result images, picks a 16:9 or 4:3 preview width from the display's real size,
 * then adds the camera view and the overlay and links them. The public methods forward detection,
 * flash, zoom, listener and lifecycle calls to the camera view, while enableFullScreen and
 * setCameraPreviewGravity rebuild the shared layout of both children. Detaching from the window
 * removes the result folder.
 */
package com.evrerex.licenseplate.scan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Display;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.evrerex.licenseplate.scan.PaceDetectionListener.DetectedResult;
import com.evrerex.licenseplate.scan.PaceOrientationListener.OrientationResult;

import java.io.File;

@SuppressWarnings("deprecation")
public class PaceLicensePlatePreview extends FrameLayout {

    /**
     * Cache subfolder handed to the camera view as its save directory; created in init and deleted
     * when this view is detached.
     */
    private String resultDirectory;

    private String					resultText   = "";
    private CameraPreview			cameraView;
    private RegionOverlayView 	    overlayView;
    private Context					context;
    /**
     * Preview size in landscape terms: the height is the display's short side and the width is
     * that height times 16/9 or 4/3; enableFullScreen recomputes the width from the height.
     */
    private int						previewWidth = 0;
    private int						previewHeight = 0;
    /**
     * True while the children fill the whole frame; it can only become true on a display whose
     * ratio is exactly 16:9.
     */
    private boolean					fullScreen = true;
    private double					aspectRatio = 16.0d / 9.0d;
    /**
     * Gravity applied to both children every time their layout params are rebuilt.
     */
    private int                     gravity = Gravity.CENTER;
    /**
     * Set once in init when the display ratio equals 16:9 exactly, in either orientation.
     */
    private boolean					widescreen = false;
    private String                  label = null;

    /**
     * Builds the camera view with the current ratio, width and gravity, gives it the save folder
     * and loads its models; init calls this before addOverlayView, which needs cameraView to
     * exist.
     */
    private void addCameraView()
    {
        cameraView = new CameraPreview(context);
        cameraView.setAspectRatio(aspectRatio);
        FrameLayout.LayoutParams cameraParam = new FrameLayout.LayoutParams(previewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        cameraParam.gravity = gravity;
        cameraView.setLayoutParams(cameraParam);
        cameraView.setSaveDir(resultDirectory);
        cameraView.loadModels();

        addView(cameraView);
    }

    public PaceLicensePlatePreview(Context context) {
        super(context);

        init(context);
    }

    public PaceLicensePlatePreview(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        init(context);
    }

    public PaceLicensePlatePreview(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        init(context);
    }

    private void init(Context context) {

        this.context = context;

        resultDirectory = this.context.getCacheDir().getAbsolutePath() + File.separator + "PaceResultImage";
        File file = new File(resultDirectory);
        if (!file.exists()) {
            file.mkdirs();
        }
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        Activity activity = (Activity)this.context;
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        setBackgroundColor(Color.WHITE);

        // The reported size may be portrait or landscape, so the branches below take the short
        // side as the preview height in both cases.
        Display display = ((WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point touchSize = new Point();

        // getRealSize includes the system bar area; older releases fall back to getWidth and
        // getHeight.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(touchSize);
        } else {
            int width = display.getWidth();
            int height = display.getHeight();
            touchSize.x = width;
            touchSize.y = height;
        }

        this.aspectRatio = (double)touchSize.x/touchSize.y;
        if (touchSize.x > touchSize.y) {
            // Exact double comparison: 1920x1080 yields the same double as 16.0/9.0 and counts as
            // 16:9, whereas 2560x1600 does not and gets the 4:3 width 1600 * 4/3 = 2133 after
            // truncation.
            if (16.0d/9.0d == this.aspectRatio ) {
                this.previewWidth = (int)(touchSize.y * (16.0d/9.0d));
                this.previewHeight = touchSize.y;
                widescreen = true;
            } else {
                this.previewWidth = (int)(touchSize.y * (4.0d/3.0d));
                this.previewHeight = touchSize.y;
            }
        } else {
            // A portrait 1080x1920 reading gives exactly 0.5625, so the width becomes 1080 * 16/9
            // = 1920 and the height below becomes 1080.
            if (9.0d/16.0d == this.aspectRatio) {
                this.previewWidth = (int)(touchSize.x * (16.0d/9.0d));
                widescreen = true;
            } else {
                // Example: a 1080x2340 display gives width 1440 and height 1080.
                this.previewWidth = (int)(touchSize.x * (4.0d/3.0d));
            }
            this.previewHeight = touchSize.x;
        }
        // The camera gets the ratio of the width laid out above, and full screen is on only at 16:9.
        this.aspectRatio = widescreen ? 16.0d/9.0d : 4.0d/3.0d;
        fullScreen = widescreen;

        this.addCameraView();
        this.addOverlayView();
    }

    /**
     * Deletes a file, or a directory after its contents depth first; returns false for a null
     * path, the delete result for a plain file, and true for a directory or a path that does not
     * exist, whatever the directory deletes returned.
     */
    private boolean deleteRecursively( String rootpath){
        if ( rootpath != null )
        {
            File f = new File(rootpath);
            if(f.isDirectory())
            {
                File[] child =  f.listFiles();
                for(int ii=0;ii<child.length;ii++)
                {
                    deleteRecursively(child[ii].getAbsolutePath());
                }
                f.delete();
            }
            else if(f.isFile())
            {
                return f.delete();
            }
            return true;
        }
        return false;
    }

    /**
     * Added after the camera view so FrameLayout draws it on top, with the same width and gravity;
     * the camera view then receives a reference to it.
     */
    private void addOverlayView() {
        overlayView = new RegionOverlayView(context);
        FrameLayout.LayoutParams overlayParam = new FrameLayout.LayoutParams(previewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
        overlayParam.gravity = gravity;
        overlayView.setLayoutParams(overlayParam);

        addView(overlayView);
        cameraView.setOverlayView(overlayView);
    }

    public void enableDetecting(boolean on) {
        if (cameraView != null) {
            cameraView.setRecognitionEnabled(on);
        }
    }

    public void enableFlash(boolean on) {
        if (cameraView != null) {
            cameraView.setFlashOn(on);
        }
    }

    /**
     * Switching on gives both children MATCH_PARENT at 16:9, switching off gives them a 4:3 width
     * derived from the preview height; on a display that is not 16:9 a request to switch on
     * changes no layout.
     */
    public void enableFullScreen(boolean on) {
        if (cameraView != null) {
            FrameLayout.LayoutParams param = null;
            if (fullScreen != on) {
                if (widescreen) {
                    if ( on ) {
                        aspectRatio = 16.0d / 9.0d;
                        param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        fullScreen = true;
                    } else {
                        aspectRatio = 4.0d / 3.0d;
                        // Example: with previewHeight 1080 this gives 1440, replacing the 1920
                        // width set in init.
                        previewWidth = (int) (previewHeight * aspectRatio);
                        param = new FrameLayout.LayoutParams(previewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                        fullScreen = false;
                    }
                } else {
                    if (on) {
                        // full screen needs a 16:9 display, so the 4:3 layout stays
                        fullScreen = false;
                    } else {
                        aspectRatio = 4.0d / 3.0d;
                        previewWidth = (int) (previewHeight * aspectRatio);
                        param = new FrameLayout.LayoutParams(previewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                        fullScreen = false;
                    }
                }

                // Only the non-widescreen request to switch on leaves param null; it returns
                // before the overlay refresh at the end.
                if (param == null) {
                    return;
                }

                param.gravity = gravity;
                cameraView.setAspectRatio(aspectRatio);
                cameraView.setLayoutParams(param);
                cameraView.refreshDrawableState();
                overlayView.setLayoutParams(param);
            } else {
                // When the requested state already matches, the corresponding layout is still
                // rebuilt and reapplied to both children.
                if ( on ) {
                    aspectRatio = 16.0d / 9.0d;
                    param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                } else {
                    aspectRatio = 4.0d / 3.0d;
                    previewWidth = (int) (previewHeight * aspectRatio);
                    param = new FrameLayout.LayoutParams(previewWidth, FrameLayout.LayoutParams.MATCH_PARENT);
                }

                param.gravity = gravity;
                cameraView.setAspectRatio(aspectRatio);
                cameraView.setLayoutParams(param);
                cameraView.refreshDrawableState();
                overlayView.setLayoutParams(param);
            }
            overlayView.refreshDrawableState();
        }
    }

    public void enableTouchZoom(boolean on) {
        if (cameraView != null) {
            cameraView.setPinchZoomEnabled(on);
        }
    }

    /**
     * Returns the camera view's zoom level, or -1 when there is no camera view.
     */
    public int getZoom() {
        if (cameraView != null) {
            return cameraView.getZoomLevel();
        }
        return -1;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Forces this view to fill its parent whatever size the layout asked for; it relies on
        // layout params already being set when the view is attached.
        ViewGroup.LayoutParams param = this.getLayoutParams();
        param.height = ViewGroup.LayoutParams.MATCH_PARENT;
        param.width = ViewGroup.LayoutParams.MATCH_PARENT;
        this.setLayoutParams(param);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Removes the result folder and every image saved into it; init, which creates the folder,
        // runs only at construction.
        deleteRecursively(resultDirectory);
    }

    /**
     * Not a View callback: the host has to call this and onResume from its own lifecycle methods.
     */
    public void onPause() {
        if (cameraView != null) {
            cameraView.pauseCamera();
        }
    }

    public void onResume() {
        if (cameraView != null) {
            cameraView.resumeCamera();
        }
    }

    public void restartCameraPreview() {
        if (cameraView != null) {
            cameraView.startPreview();
        }
    }

    /**
     * Edits both children's existing layout params in place and stores the gravity for later
     * rebuilds in enableFullScreen; nothing changes, not even the stored gravity, when cameraView
     * is null.
     */
    public void setCameraPreviewGravity(int gravity)
    {
        if (cameraView != null) {
            FrameLayout.LayoutParams cameraParam = (FrameLayout.LayoutParams)cameraView.getLayoutParams();
            cameraParam.gravity = gravity;
            cameraView.setLayoutParams(cameraParam);
            cameraView.refreshDrawableState();

            FrameLayout.LayoutParams overlayParam = (FrameLayout.LayoutParams)overlayView.getLayoutParams();
            overlayParam.gravity = gravity;
            overlayView.setLayoutParams(overlayParam);
            overlayView.refreshDrawableState();
            this.gravity = gravity;
        }
    }

    /**
     * This and the next two setters pass their callbacks straight to the camera view; nothing is
     * stored in this class.
     */
    public void setOnDetectedResult(DetectedResult result) {
        if (cameraView != null) {
            cameraView.setDetectionListener(result);
        }
    }

    public void setOnOrientationResult(OrientationResult result) {
        if (cameraView != null) {
            cameraView.setOrientationListener(result);
        }
    }

    public void setOnZoomResult(PaceZoomListener.ZoomResult result) {
        if (cameraView != null) {
            cameraView.setZoomListener(result);
        }
    }

    public void setZoom(int zoomlevel) {
        if (cameraView != null) {
            cameraView.setZoom(zoomlevel);
        }
    }

    public void stopPreview() {
        if (cameraView != null) {
            cameraView.stopPreview();
        }
    }

    public void zoomIn() {
        if (cameraView != null) {
            cameraView.zoomIn();
        }
    }

    public void zoomOut() {
        if (cameraView != null) {
            cameraView.zoomOut();
        }
    }
}
