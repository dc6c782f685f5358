/*
 * Callback contract for reporting an orientation value as an int.
 */
package com.evrerex.licenseplate.scan;

public class PaceOrientationListener {
	public interface OrientationResult {
		void onResult(int orientation);
	}
}
