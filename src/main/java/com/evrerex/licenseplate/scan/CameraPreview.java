/*
 * Shows a live camera preview and passes each preview frame to a recognizer, reporting text to a
 * listener only once consecutive frames agree. surfaceCreated and resumeCamera open the camera;
 * before that, openCamera copies the model assets into saveDir and opens the recognizer.
 * surfaceChanged then picks a preview size and starts the preview with this view as frame
 * callback. onPreviewFrame rotates NV21 data by displayRotation, which openCamera and the
 * orientation listener keep updating. It then runs recognition, JPEG-encodes hits and keeps them
 * in recentResults. Touch input adds pinch zoom and tap autofocus; zoom is held as a level from 0
 * to maxZoomLevel and scaled by zoomStep.
 */
package com.evrerex.licenseplate.scan;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.hardware.Camera.CameraInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.MotionEvent;
import android.view.OrientationEventListener;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

class CameraPreview extends SurfaceView implements Camera.PreviewCallback, SurfaceHolder.Callback {
	
	private Camera camera = null;
	private SurfaceHolder holder;
	/**
	 * True while a frame is in work; onPreviewFrame drops frames until it is cleared on each exit
	 * path, or by DetectionHandler.
	 */
	private boolean processing = false;
	/**
	 * Set when the view leaves its window; nothing here clears it, so frame recognition stops for
	 * good.
	 */
	private boolean detached = false;
	private DetectionHandler detectionHandler = null;
	private PaceDetectionListener.DetectedResult detectionListener = null;
	private PaceZoomListener.ZoomResult zoomListener = null;
	private PaceOrientationListener.OrientationResult orientationCallback = null;
	private Camera.Parameters cameraParameters;
	private OrientationEventListener orientationEventListener;
	private String saveDir;
	private RegionOverlayView overlayView;
	private Context context;
	/**
	 * Logical zoom level, clamped to 0..maxZoomLevel; the camera receives zoomLevel * zoomStep.
	 */
	private int zoomLevel = 0;
	private int maxZoomLevel = 4;
	/**
	 * Recomputed in openCamera as getMaxZoom() / maxZoomLevel with integer division, e.g. max zoom
	 * 30 gives step 7, so the top level sends 28.
	 */
	private int zoomStep = 1;
	private boolean   zoomSupported = false;
	private boolean   pinchZoomEnabled = false;
	/**
	 * Finger distance at pointer-down or at the last applied pinch step; later moves are measured
	 * against it.
	 */
	private float     lastPinchDistance;
	/**
	 * Last landscape surface size from surfaceChanged; portrait sizes are never stored.
	 */
	private int       surfaceWidth = 0;
	private int       surfaceHeight = 0;
	private int       measuredWidth;
	private int       measuredHeight;
	/**
	 * Compared with exact equality against width/height of each supported preview size, so 16/9
	 * matches 1280x720 and 768x432 from the allowed list, and 4/3 matches the rest.
	 */
	private double    aspectRatio = 16.0/9.0;
	private Scan recognizer = null;
	private boolean modelsLoaded = false;
	private boolean recognitionEnabled = true;
	private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
	/**
	 * Degrees (0, 90, 180 or 270) by which onPreviewFrame rotates each frame before recognition.
	 */
	private int displayRotation = 0;
	List<Camera.Size> supportedPreviewSizes;
	/**
	 * Sliding window of recent hits, at most three entries; any frame without text empties it.
	 */
	List<PlateResult> recentResults = new ArrayList<PlateResult>();
	
	CameraPreview(Context context) {
		super(context);
		this.context = context;
		init();
	}
	
	private float getPointerDistance(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
	    float y = event.getY(0) - event.getY(1);
	    return (float)Math.sqrt(x * x + y * y);
	}
	
	/**
	 * Takes the largest allowed size whose ratio equals aspectRatio, then applies it and restarts
	 * the preview. Width and height are maximised separately over matches of the same ratio; e.g.
	 * for 16/9 with 1280x720 and 768x432 supported, the result is 1280x720.
	 */
	private void updatePreviewSize(int width, int height) {
		if(cameraParameters == null) return;
		supportedPreviewSizes = cameraParameters.getSupportedPreviewSizes();
		int pw = 0;
		int ph = 0;
		
    	// The current size object is overwritten in place only when a match was found; otherwise
    	// the current preview size is set again unchanged.
    	Camera.Size size = cameraParameters.getPreviewSize();
		for (Camera.Size s : supportedPreviewSizes) {
			double r = s.width / (double)s.height;
			if(r == aspectRatio && 
				(s.width == 1440 && s.height == 1080 || s.width == 1024 && s.height == 768
				|| s.width == 960 && s.height == 720 || s.width == 720 && s.height == 540
				|| s.width == 640 && s.height == 480 || s.width == 1280 && s.height == 720
				|| s.width == 768 && s.height == 432
				)
				) {
				pw = Math.max(pw, s.width);
				ph = Math.max(ph, s.height);
			}
		}
		Log.i("PacePreview", "CAMERA PREVIEW SIZE width = " + pw + " height = " + ph);
		if(pw != 0 && ph != 0) {
			size.width = pw;
			size.height = ph;
		}
		cameraParameters.setPreviewSize(size.width, size.height);
        camera.setParameters(cameraParameters);
        // The callback is registered before startPreview so the first frames already reach
        // onPreviewFrame.
        camera.setPreviewCallback(this);
        camera.startPreview();
	}
	
	/**
	 * width and height must describe the layout of the data as passed, i.e. after any rotation;
	 * the whole frame is compressed at quality 75.
	 */
	private byte[] encodeJpeg(byte[] nv21, int width, int height) {
		int format = cameraParameters.getPreviewFormat();
		YuvImage image = new YuvImage(nv21, format, width, height, null);
		Rect rect = new Rect(0, 0, width, height);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compressToJpeg(rect, 75, baos);
		byte[] jpg = baos.toByteArray();
		baos.reset();
		return jpg;
	}

	/** Rotates an NV21 image, returning the rotated image data. */
	private byte[] rotateNv21(byte[] input, int width, int height, int rotation) {
		if (rotation == 0)
			return input;
		if (rotation % 90 != 0 || rotation < 0 || rotation > 270) {
			throw new IllegalArgumentException("0 <= rotation < 360, rotation % 90 == 0");
		}

		// NV21 holds a width*height luma plane followed by interleaved chroma pairs at half
		// resolution, one pair per 2x2 block, so a rotation keeps the array length.
		final byte[] output = new byte[input.length];
		final int frameSize = width * height;
		// 90 and 270 swap the axes; 90 and 180 mirror x; 180 and 270 mirror y. For 90 with width 4
		// and height 2, input pixel (0,0) lands at column 1, row 0 of a 2-wide, 4-high output,
		// which is a clockwise turn.
		final boolean swap = (rotation % 180 != 0);
		final boolean xflip = (rotation % 270 != 0);
		final boolean yflip = (rotation >= 180);

		for (int j = 0; j < height; j++) {
			for (int i = 0; i < width; i++) {
				final int yIn = j * width + i;
				// (i & ~1) aligns to the even column of the chroma pair, and (j >> 1) picks the
				// shared chroma row for two luma rows.
				final int uIn = frameSize + (j >> 1) * width + (i & ~1);
				final int vIn = uIn + 1;

				final int wOut = swap ? height : width;
				final int hOut = swap ? width : height;
				final int iSwapped = swap ? j : i;
				final int jSwapped = swap ? i : j;
				final int iOut = xflip ? wOut - iSwapped - 1 : iSwapped;
				final int jOut = yflip ? hOut - jSwapped - 1 : jSwapped;

				final int yOut = jOut * wOut + iOut;
				final int uOut = frameSize + (jOut >> 1) * wOut + (iOut & ~1);
				final int vOut = uOut + 1;
				// Each chroma pair is written once for each of the four pixels sharing it, always
				// with the same values.
				output[yOut] = (byte)(0xff & input[yIn]);
				output[uOut] = (byte)(0xff & input[uIn]);
				output[vOut] = (byte)(0xff & input[vIn]);
			}
		}
		return output;
	}

	/**
	 * Copies the named asset into saveDir under the same name in 8 KB chunks, replacing any
	 * existing file. Returns the destination path, or null after printing the IOException; the
	 * streams are closed by try-with-resources.
	 */
	private String copyAssetToStorage(String filename)
	{
		byte[] buffer = new byte[0x2000];
		int br;
		try (InputStream is = getContext().getAssets().open(filename);
			 BufferedInputStream bis = new BufferedInputStream(is);
			 FileOutputStream ofs = new FileOutputStream(saveDir + "/" + filename)) {
			while ((br = bis.read(buffer)) >= 0)
				ofs.write(buffer, 0, br);
			ofs.flush();
			ofs.close();
		} catch (IOException exception) {
			exception.printStackTrace();
			return null;
		}
		return saveDir + "/" + filename;
	}

	/**
	 * Steps one zoom level per change in finger distance of at least 30 px. E.g. last 200, now 235
	 * gives +1 level and a new baseline of 235; a following 250 differs by only 15 and is ignored.
	 * At either bound the level stays, but the baseline still moves, the parameters are reapplied
	 * and the listener is still told.
	 */
	private void handlePinchZoom(MotionEvent event, Camera.Parameters cameraParameters) {
		if(!zoomSupported) return;
		
		int currentZoomLevel = zoomLevel;
		float distance = getPointerDistance(event);
		if(Math.abs(distance - lastPinchDistance) < 30) return;
		
		if(distance > lastPinchDistance) {
			if(currentZoomLevel < maxZoomLevel) {
				currentZoomLevel++;
				if(currentZoomLevel > maxZoomLevel) currentZoomLevel = maxZoomLevel;
			}
		} else if(distance < lastPinchDistance) {
			if(currentZoomLevel > 0) {
				currentZoomLevel--;
				if(currentZoomLevel < 0) currentZoomLevel = 0;
			}
		}
		
		Log.i("PacePreview", "zoom = " + currentZoomLevel);
		lastPinchDistance = distance;

		cameraParameters.setZoom(currentZoomLevel * zoomStep);
		zoomLevel = currentZoomLevel;
		camera.setParameters(cameraParameters);
		if(zoomListener != null) zoomListener.onResult(zoomLevel);
	}
	
	/**
	 * Uses the cached cameraParameters, so openCamera must have run first. Continuous-picture
	 * focus is preferred; otherwise auto focus is set with a small centred focus area.
	 */
	private void configureFocus(boolean startPreview) {
		if(camera != null) {
			if(cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
				if(Build.VERSION.SDK_INT > 14) {
	            	cameraParameters.setFocusAreas(null);  			                	
	            	cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
	            }
	        } else {
	        	if(cameraParameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_AUTO))
	        		cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
                if (Build.VERSION.SDK_INT >= 14) {
                	List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
                    // Focus-area coordinates span -1000..1000, so this is a small square at the
                    // centre of the view with the maximum weight of 1000.
                    Rect focusRect = new Rect(-50, -50, 50, 50);
                    focusAreas.add(new Camera.Area(focusRect, 1000));
                    cameraParameters.setFocusAreas(focusAreas);
                }
	        }
            camera.setParameters(cameraParameters);
            if(startPreview) {
            	camera.setPreviewCallback(this);
                camera.startPreview();
            }
		}
        
	}
	
	/**
	 * Creates the recognizer, registers the surface callbacks and starts the orientation listener,
	 * which keeps displayRotation in step with how the device is held.
	 */
	private void init() {
		recognizer =new Scan();
        holder = getHolder();
        holder.addCallback(this);
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		
        detectionHandler = new DetectionHandler();
        orientationEventListener = new OrientationEventListener(context) {

            @Override
            public void onOrientationChanged(int orientation) {
               //set the angle
            	if (((orientation <= 45) && (orientation >= 0)) || ((orientation <= 359) && (orientation >= 311)))
            	{
            		displayRotation = 90;
            	}
            	else
            	if ((orientation <= 310) && (orientation >= 225))
            	{
            		displayRotation = 0;
            	}
            	else 
            	if ((orientation <= 155) && (orientation >= 46)) 
            	{ 
            		displayRotation = 180;
            	}
            	else
            	if(orientation != -1) 
            	{
            		displayRotation = 270;
            	}
            	
            	if(orientationCallback != null) {
            		orientationCallback.onResult(displayRotation);
            	}
            }
        };
        orientationEventListener.enable();
	}
	
	/**
	 * Loads the models first if needed, then opens the default camera and configures flash, focus,
	 * zoom and orientation; the preview itself is started later by updatePreviewSize or
	 * startPreview.
	 */
	private void openCamera() {
    	if(!modelsLoaded) {
    		loadModels();
    	}
    	
    	camera = Camera.open();

        if(camera != null) {
            try {
            	camera.setPreviewDisplay(holder);
            	
	            cameraParameters = camera.getParameters();
	            cameraParameters.setFlashMode(flashMode);
	            List<String> focusnames=cameraParameters.getSupportedFocusModes();
	           
	            if(focusnames !=null && focusnames.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
	            	cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
	            } else {
	            	Log.i("PacePreview", "Unsupported FOCUS_MODE_CONTINUOUS_PICTURE");	

		            if(focusnames != null && focusnames.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
		            	cameraParameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
		            } else {
		            	Log.i("PacePreview", "Unsupported FOCUS_MODE_AUTO");
		            }
		            if (Build.VERSION.SDK_INT >= 14) {
                    	List<Camera.Area> focusAreas = new ArrayList<Camera.Area>();
	                    Rect focusRect = new Rect(-50, -50, 50, 50);
	                    focusAreas.add(new Camera.Area(focusRect, 1000));
	                    cameraParameters.setFocusAreas(focusAreas);
	                }
	            }
	            if (cameraParameters.isZoomSupported()) {
	            	zoomSupported = true;
	            	zoomStep = cameraParameters.getMaxZoom() / maxZoomLevel;
	            	// Restores a level chosen before this open, e.g. by setZoom while no camera
	            	// existed.
	            	if(zoomLevel != 0) {
	            		cameraParameters.setZoom(zoomLevel * zoomStep);
	            	}
				}
                
                if (Build.VERSION.SDK_INT > 14)
                {
                	// Matches the preview to the screen rotation. E.g. a back camera mounted at 90
                	// with the display at ROTATION_90 gives (90 - 90 + 360) % 360 = 0. A front
                	// camera at 270 with the display at 0 gives 270, then 90 after the mirror
                	// correction.
                	int degrees = 0;
                	CameraInfo camInfo = new CameraInfo();
	                Camera.getCameraInfo(0, camInfo);
	                Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
	                int rotation = display.getRotation();
	                switch(rotation) {
	                    case Surface.ROTATION_0: degrees = 0; break;
	                    case Surface.ROTATION_90: degrees = 90; break;
	                    case Surface.ROTATION_180: degrees = 180; break;
	                    case Surface.ROTATION_270: degrees = 270; break;
	            	}
	                int result;
	                if(camInfo.facing == CameraInfo.CAMERA_FACING_FRONT) {
	                    result = (camInfo.orientation + degrees) % 360;
	                    result = (360 - result) % 360;  // compensate the mirror
	                } else {  // back-facing
	                    result = (camInfo.orientation - degrees + 360) % 360;
	                }
	                camera.setDisplayOrientation(result);
	                cameraParameters.setRotation(result);
	                // This overwrites the listener's displayRotation until the next orientation
	                // event.
	                displayRotation = result;
                } else {
                	camera.setDisplayOrientation(0);
	                cameraParameters.setRotation(0);
                }
                
	            camera.setParameters(cameraParameters);
			} catch (IOException ex) {
				// If the preview display cannot be attached, the camera is released and left null,
				// so later calls see no camera.
				camera.release();
				camera = null;
				return;
			}
        }
    }
    
    private void releaseCamera() {
    	if (camera != null){
            // The callback is cleared before release so no frame is delivered for a released
            // camera.
            camera.stopPreview();
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
        }
    }
    
	/**
	 * Copies each weight file from assets into saveDir, then opens the recognizer on that
	 * directory with a trailing slash. modelsLoaded takes the result of open; copy failures are
	 * not checked here.
	 */
	public void loadModels()
	{
	    copyAssetToStorage("asc_w.wgt");
	    copyAssetToStorage("kor_w1.wgt");
	    copyAssetToStorage("kor_w2.wgt");
	    copyAssetToStorage("asc_g.wgt");
	    copyAssetToStorage("kor_g1.wgt");
	    copyAssetToStorage("kor_g2.wgt");
	    copyAssetToStorage("asc_y.wgt");
	    copyAssetToStorage("kor_y1.wgt");
	    copyAssetToStorage("kor_y2.wgt");
	    copyAssetToStorage("kor_y2_v.wgt");
	    copyAssetToStorage("kor_w2_v.wgt");
	    copyAssetToStorage("kor_g2_v.wgt");
	    
	    String savePath = saveDir + "/";
	    if(savePath != null) modelsLoaded = recognizer.open(savePath);
	}
	
	public void setAspectRatio(double aspectRatio) {
		this.aspectRatio = aspectRatio;
	}

	/**
	 * Clamps and stores the level even without a camera; openCamera applies it when the camera
	 * next opens.
	 */
	public void setZoom(int level) {
		zoomLevel = level;
		if(zoomLevel < 0) zoomLevel = 0;
		if(zoomLevel > maxZoomLevel) zoomLevel = maxZoomLevel;
		if(camera != null) {
			Camera.Parameters parameters = camera.getParameters();
			parameters.setZoom(zoomStep * zoomLevel);
			camera.setParameters(parameters);
		}
	}
	
	/**
	 * Starts one autofocus pass only when auto focus is supported; the outcome is only logged, and
	 * exceptions from autoFocus are printed and ignored.
	 */
	public void tapToFocus(MotionEvent event, Camera.Parameters cameraParameters) {
		int pointerId = event.getPointerId(0);
	    int pointerIndex = event.findPointerIndex(pointerId);
		// Get the pointer's current position
		event.getX(pointerIndex);
	    event.getY(pointerIndex);
	    
	    List<String> focusnames=cameraParameters.getSupportedFocusModes();
        if(focusnames !=null && focusnames.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
        	try {
				camera.autoFocus(new Camera.AutoFocusCallback() {
					public void onAutoFocus(boolean result, Camera c) {
                    	Log.i("PacePreview", "onAutoFocus...  " + result);
                    }
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
        
	}
	
	public void setDetectionListener(PaceDetectionListener.DetectedResult listener) {
		detectionListener = listener;
	}
	
	public void setOrientationListener(PaceOrientationListener.OrientationResult listener) {
		orientationCallback = listener;
	}
	
	public void setZoomListener(PaceZoomListener.ZoomResult listener) {
		zoomListener = listener;
	}

	public void setOverlayView(RegionOverlayView overlayView) {
		this.overlayView = overlayView;
	}

	public void setSaveDir(String saveDir) {
		this.saveDir = saveDir;
	}
	
	public void setPinchZoomEnabled(boolean enabled) {
		pinchZoomEnabled = enabled;
	}
	
	public void stopPreview() {
		if(camera != null) camera.stopPreview();
	}
	
	/**
	 * The chosen mode is kept in flashMode so openCamera applies it again after a reopen; "torch"
	 * keeps the light on during preview.
	 */
	public void setFlashOn(boolean on) {
		if(on)
			flashMode = "torch";
		else
			flashMode = Camera.Parameters.FLASH_MODE_OFF;
		if(camera != null) {
			if(cameraParameters != null) {
				cameraParameters.setFlashMode(flashMode);
			}
			 camera.setParameters(cameraParameters);
		}
	}
	
	/**
	 * Reapplies the focus settings and restarts the preview with frame callbacks.
	 */
	public void startPreview() {
		configureFocus(true);
	}
	
	public void setRecognitionEnabled(boolean enabled) {
		recognitionEnabled = enabled;
	}
	
	public int getZoomLevel() {
		return zoomLevel;
	}
	
	public int zoomIn() {
		if(camera == null) return -1;

		Camera.Parameters parameters = camera.getParameters();

		zoomLevel++;
		// Returns -1 without a camera.
		if(zoomLevel > maxZoomLevel) zoomLevel = maxZoomLevel;
		parameters.setZoom(zoomLevel * zoomStep);
		camera.setParameters(parameters);
		return zoomLevel;
	}
	
	public int zoomOut() {
		// Returns -1 without a camera, otherwise the new level, which never drops below 0.
		if(camera == null) return -1;

		Camera.Parameters parameters = camera.getParameters();

		zoomLevel--;
		if(zoomLevel < 0) zoomLevel = 0;
		parameters.setZoom(zoomLevel * zoomStep);
		camera.setParameters(parameters);
		return zoomLevel;
	}
	
	/**
	 * Runs 500 ms later on the calling thread's looper. It reopens the camera only if it is
	 * closed, and restarts the preview only if a landscape surface size was already recorded, then
	 * re-enables the orientation listener.
	 */
	public void resumeCamera() {
		new Handler().postDelayed(new Runnable() {
			public void run() {	
				if(camera == null) {
					openCamera();
					if(surfaceWidth > surfaceHeight) {
						 updatePreviewSize(measuredWidth, surfaceHeight);
					}
				}
				if(orientationEventListener != null) orientationEventListener.enable();
			}
		}, 500);
	}
	
	/**
	 * Releases the camera and stops orientation updates after the same 500 ms delay that
	 * resumeCamera uses.
	 */
	public void pauseCamera() {
		new Handler().postDelayed(new Runnable() {
			public void run() {
				if(camera != null) {
					releaseCamera();	
				}
				if(orientationEventListener != null) orientationEventListener.disable();
			}
		}, 500);		
	}
	
	@Override	
	protected void onDetachedFromWindow() {
		detached = true;
		modelsLoaded = false;
		super.onDetachedFromWindow();
		new Handler().postDelayed(new Runnable() {
			public void run() {
				recognizer.close();
				Log.i("LOG_TAG", "release recognize...");
			}
		}, 500);
	}
	
	@Override	
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) { 
	    super.onLayout(changed, left, top, right, bottom);
	}
	
	@Override	
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
	    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	     
	    final int width = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
	    final int height = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
	    setMeasuredDimension(width, height);
	    measuredWidth = width;
	    measuredHeight = height;
	}
	
	public void onPreviewFrame(byte[] data, Camera camera) {
		// Frames arriving while one is in work, after detaching or with recognition off are
		// dropped without being queued.
		if(processing || detached || !recognitionEnabled) return;
		processing = true;

			Camera.Parameters parameters = camera.getParameters();
			int vw = parameters.getPreviewSize().width;
			int vh = parameters.getPreviewSize().height;
			Rect bounds = new Rect();
			// After each branch, vh holds the width and vw the height of the data as it now lies.
			// E.g. for a 1280x720 preview at 90 the data becomes 720 wide and 1280 high, with vh =
			// 720 and vw = 1280. At 0 nothing is rotated and the swap gives vh = 1280, vw = 720.
			if(displayRotation == 90) {
				data = rotateNv21(data, vw, vh, 90);
			} else if(displayRotation == 180) {
					data = rotateNv21(data, vw, vh, 180);
					vw = parameters.getPreviewSize().height;
					vh = parameters.getPreviewSize().width;
			} else if(displayRotation == 270) {
					 data = rotateNv21(data, vw, vh, 270);
			} else {
					vw = parameters.getPreviewSize().height;
					vh = parameters.getPreviewSize().width;
			}
			String r = null;
			// The models check comes after rotation, so a frame is rotated even when it is then
			// dropped.
			if(!modelsLoaded) {
				Log.i("PacePreview", "----------- release recognize");
				processing = false;
				return;
			}
			// bounds is handed to the recognizer and stored with the hit as it is after the call.
			r = recognizer.recognize(vh, vw, data, 0, 6, bounds);
			Log.i("PacePreview", "recog: " + r);
			if(r != null && !r.isEmpty()) {
				byte[] jpg = encodeJpeg(data, vh, vw);
				if(jpg == null) {
					processing = false;
					return;
				}
				PlateResult result = new PlateResult();
				result.image = jpg;
				result.text = r;
				result.bounds = bounds;
				recentResults.add(result);
				// report a plate only once three consecutive frames agree
				if(recentResults.size() > 2) {
					r = recentResults.get(0).text;
					int confidence = 0;
					byte[] img = null;
					String text = "";
					String text1 = recentResults.get(1).text;
					String text2 = recentResults.get(2).text;
					Rect box = null;
					if(r.equals(text1))
					{
						confidence = 1;
						text = recentResults.get(0).text;
						img = recentResults.get(0).image;
						box = recentResults.get(0).bounds;
						if(text1.equals(text2))
						{
							text = recentResults.get(1).text;
							img = recentResults.get(1).image;
							box = recentResults.get(1).bounds;
							confidence = 2;
						}
					}
					if(confidence > 1 && detectionListener != null) 
					{
						detectionListener.onResult(text, box, img);
					}
					if(recentResults.size() > 0) recentResults.remove(0);
				}
			} else {
				recentResults.clear();
			}

		processing = false;
	}
			
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true even without a camera keeps the rest of the gesture coming to this view.
		if(camera == null) return true;

		// Fresh parameters are read from the camera so the pinch zoom builds on its current state
		// rather than on the cached copy.
		Camera.Parameters     cameraParameters = camera.getParameters();
		int					  action = event.getActionMasked();
		
		if (event.getPointerCount() > 1 && pinchZoomEnabled) {
			// handle multi-touch events
			if (action == MotionEvent.ACTION_POINTER_DOWN) {
				lastPinchDistance = getPointerDistance(event);
			} else if (action == MotionEvent.ACTION_MOVE
					&& cameraParameters.isZoomSupported()) {
				// Any running autofocus is stopped before the zoom changes.
				camera.cancelAutoFocus();
				handlePinchZoom(event, cameraParameters);
			}
		} else if(action == MotionEvent.ACTION_UP) {
			// A lift with a single pointer, or with pinch zoom off, counts as a tap and triggers
			// autofocus.
			tapToFocus(event, cameraParameters);
        }
		return true;
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i("PacePreview", "surfaceChanged width: " + width + ",  height: " + height);
		// Only landscape sizes are used; a portrait change is ignored and leaves the old size and
		// preview running.
		if(width > height) {
			surfaceWidth = width;
			surfaceHeight = height;
			if(camera != null) {
				camera.stopPreview();
				camera.setPreviewCallback(null);
				// The preview is stopped and its callback removed before the new size is applied
				// and the preview restarted.
				updatePreviewSize(width, height);
			}
		}
	}
	
	/**
	 * The hosting context must be an Activity; it is locked to landscape before the camera opens.
	 */
	public void surfaceCreated(SurfaceHolder holder) {
		((Activity) context).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		requestLayout();
		if(camera == null) openCamera();
	}
	
	public void surfaceDestroyed(SurfaceHolder holder) {
		releaseCamera();
	}
	
	/**
	 * Handles messages with what == 1 carrying a PlateResult, passes it to the detection listener,
	 * and then clears processing.
	 */
	private class DetectionHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			if(msg.what == 1) {
				Log.i("LOG_TAG", "------- recevice message: MSG_DECTETION_RESULT");
				if(msg.obj != null) {
					if(detectionListener != null) {
						PlateResult result = (PlateResult)msg.obj;
						detectionListener.onResult(result.text, result.bounds, result.image);
						Log.i("LOG_TAG", "------- onResult message: MSG_DECTETION_RESULT");
					}
				}
				processing = false;
			}
		}
	};
	
} // end CameraPreview class
