/*
 * Checks that Scan survives a double close and use after close. It fills a models directory with
 * one empty file per .wgt asset and opens Scan on that path with a trailing "/". The first close
 * must succeed, the second must return false, and recognize must return null.
 */
package com.evrerex.licenseplate.scan;

import android.graphics.Rect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.*;

/** Job 7: the recognizer that the preview opens with its models and closes when it leaves the window. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {

    @Test
    public void aClosedRecognizerIsNeitherClosedNorUsedAgain() throws Exception {
        File models = new File(RuntimeEnvironment.getApplication().getCacheDir(), "models");
        models.mkdirs();
        for (String name : RuntimeEnvironment.getApplication().getAssets().list("")) {
            if (name.endsWith(".wgt")) new FileOutputStream(new File(models, name)).close();
        }
        Scan scan = new Scan();
        assertTrue(scan.open(models.getPath() + "/"));
        assertTrue(scan.close());
        assertFalse(scan.close());
        // The frame holds 640 × 480 × 3 / 2 = 460800 bytes, one and a half bytes per pixel.
        assertNull(scan.recognize(640, 480, new byte[640 * 480 * 3 / 2], 0, 6, new Rect()));
    }
}
