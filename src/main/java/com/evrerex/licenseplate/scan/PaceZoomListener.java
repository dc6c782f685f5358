/*
 * Callback contract for reporting the current zoom level as an int.
 */
package com.evrerex.licenseplate.scan;

public class PaceZoomListener {
	public interface ZoomResult {
		void onResult(int zoomlevel);
	}
}
