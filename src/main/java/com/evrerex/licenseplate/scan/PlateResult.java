/*
 * Holds one recognition hit: plate text, its bounds and JPEG frame.
 */
package com.evrerex.licenseplate.scan;

import android.graphics.Rect;

class PlateResult {
	public Rect bounds;
	public String text;
	public byte[] image;
}
