/*
 * Callback contract for delivering recognized plate text, its rectangle and image bytes.
 */
package com.evrerex.licenseplate.scan;

import android.graphics.Rect;

public class PaceDetectionListener {
	public interface DetectedResult {
		void onResult(String resultString, Rect rect, byte[] imgByte);
	}
}
