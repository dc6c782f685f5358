/*
 * Wraps the native plate recognizer from the reclicenseplate library, holding one native handle
 * between open and close. recognize pushes a frame through the native steps in order (set region,
 * set image, recognize, read position) and frees the image before returning. A zero handle marks
 * the closed state, in which recognize returns null and close returns false.
 */
package com.evrerex.licenseplate.scan;

import android.graphics.Rect;

import java.io.UnsupportedEncodingException;

class Scan
{
	private long nativeHandle = 0;

	static {
		System.loadLibrary("reclicenseplate");
	}

	private native long PACERECLPOpen(String path);
	private native int PACERECLPClose(long rbcr);
	private native int PACERECLPSetRecogRegion(long rbcr, int window_left, int window_top, int window_right, int window_bottom);
	private native int PACERECLPSetImage(long rbcr, int src_width, int src_height, int format, byte[] data, int datalen);
	private native int PACERECLPFreeImage(long rbcr);
	private native int PACERECLPSetRecogMultiOption(long rbcr, int ON);
	private native int PACERECLPSetYminimumSize(long rbcr, int minium);
	private native int PACERECLPRecog(long rbcr, byte[] result, int resultSize);
	private native int PACERECLPGetPosition(long rbcr, int[] position, int nRectNum);
	private native int PACERECLPSetCredibility(long rbcr, int cr);

	/**
	 * Returns true only when the native open produced a nonzero handle; the three options are sent
	 * before that check in either case.
	 */
	public boolean open(String path)
	{
		nativeHandle = PACERECLPOpen(path);
		PACERECLPSetRecogMultiOption(nativeHandle, 1);
		PACERECLPSetYminimumSize(nativeHandle, 5);
		PACERECLPSetCredibility(nativeHandle, 5);
		return (nativeHandle != 0);
	}

	/**
	 * Resetting the handle to 0 makes a second close return false and keeps recognize from calling
	 * native code.
	 */
	public boolean close()
	{
		if ( nativeHandle != 0 )
		{
			PACERECLPClose(nativeHandle);
			nativeHandle = 0;
			return true;
		}

		return false;
	}

	/**
	 * Fills the caller's resultRect, which must not be null, and returns the decoded text, or null
	 * when the handle is 0, a native step returns 0 or less, or the charset is unavailable.
	 */
	public String recognize(int width, int height, byte[] data, int format, int datalen, Rect resultRect) {

		if (nativeHandle != 0)
		{
			// The search region skips a 10 pixel border: a 1280x720 frame gives left 10, top 10,
			// right 1270, bottom 710.
			int inset = 10;
			if ( PACERECLPSetRecogRegion(nativeHandle, inset, inset, width - inset, height - inset) > 0 )
			{
				if ( PACERECLPSetImage(nativeHandle, width, height, format, data, datalen) > 0 )
				{
					int maxRecognizedText = 256;
					byte resultBytes[] = new byte[maxRecognizedText];
					int[] position = new int[4 + 1];

					if( PACERECLPRecog(nativeHandle, resultBytes, maxRecognizedText) > 0 )
					{
						String resultString = null;
						try {
							// The whole 256 byte buffer is decoded as EUC-KR and its NUL padding
							// stripped.
							resultString = new String(resultBytes, 0, maxRecognizedText, "EUC-KR").replace("\0","");
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
						int positionResult = PACERECLPGetPosition(nativeHandle, position, position.length);
						// Cleared first so a failed position lookup leaves an empty rect instead
						// of a stale one.
						resultRect.setEmpty();
						if ( positionResult > 0 )
						{
							resultRect.left = position[0];
							resultRect.top = position[1];
							resultRect.right = position[2];
							resultRect.bottom = position[3];
						}
						// Frees the native image on the success path; the call below covers every
						// failure after the handle check.
						PACERECLPFreeImage(nativeHandle);
						return resultString;
					}
				}
			}
			PACERECLPFreeImage(nativeHandle);
		}

		return null;
	}
}
