/*
 * Encodes, scales, decodes and rotates Android bitmaps. Methods that produce a new bitmap recycle
 * the one they were given, so callers must keep only the returned bitmap. File decoding either
 * samples down by a power of two while decoding (decodeFile, SafeDecodeBitmapFile) or decodes at
 * full size and rescales to a target width. SafeDecodeBitmapFile chains a bounds-only read, a
 * sampled decode, GetExifOrientation and GetRotatedBitmap to undo the rotation stored in the
 * image's EXIF data. Most failures are caught and reported as false or null rather than thrown.
 */
package com.fendedex.whoiscar.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public class ResizeImage {

    /**
     * Encodes into memory and returns the whole JPEG as one array; quality runs from 0 to 100.
     */
    static byte[] ConvertBitmapToJpeg( Bitmap bm, int quality ) {

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bm.compress( Bitmap.CompressFormat.JPEG, quality, stream);
        byte[] byteArray = stream.toByteArray();
        return byteArray;
    }

    /**
     * Closes fo on success. A failed compress, and any Throwable (logged), are reported as false.
     */
    public static boolean ConvertBitmapToJpegFile(Bitmap bm, int quality, FileOutputStream fo ){

        try {
            boolean written = bm.compress( Bitmap.CompressFormat.JPEG, quality, fo);
            fo.flush();
            fo.close();
            return written;
        } catch ( Throwable e ) {
            e.printStackTrace();
            Log.i( "error", e.getMessage() );
            return false;
        }
    }

    public static boolean ConvertBitmapToJpegFile(Bitmap bm, int quality, String name ){
        // The inner overload already closes fo, and try-with-resources closes it again. A file
        // that cannot be opened is caught here and reported as false.
        try (FileOutputStream fo = new FileOutputStream(name)) {
            return ConvertBitmapToJpegFile(bm, quality, fo);

        } catch ( Throwable e ) {
            e.printStackTrace();
            Log.i( "error", e.getMessage() );
            return false;
        }

    }

    /**
     * PNG is lossless, so compress ignores the quality argument 0. fo is closed on success, as in
     * the JPEG variant.
     */
    static boolean ConvertBitmapToPNGFile(Bitmap bm,  FileOutputStream fo )
    {
        try {
            boolean written = bm.compress( Bitmap.CompressFormat.PNG, 0 , fo);
            fo.flush();
            fo.close();
            return written;
        } catch ( Throwable e ) {
            e.printStackTrace();
            Log.i( "error", e.getMessage() );
            return false;
        }

    }


    /** Resize the given bitmap by the given ratio.
     * The given bitmap is recycled, unless it is the one returned. *
     */

    public static Bitmap getResizedBitmap(Bitmap image, float ratio) {
        // The casts below truncate: ratio 0.5 on 1001x600 gives 500x300. A ratio that makes a side
        // 0 makes createScaledBitmap throw.
        int width = image.getWidth();
        int height = image.getHeight();


        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(ratio, ratio);


        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createScaledBitmap( image, (int) (width * ratio), (int) (height * ratio), true);

        if (resizedBitmap != image) image.recycle();

        return resizedBitmap;

    }

    public static Bitmap getResizedBitmap(Bitmap image, int nWidth)
    {

        int width = image.getWidth();
        int height = image.getHeight();

        // The vertical factor nWidth / (width/height) / height reduces to nWidth/width, the same
        // as ratio, so the aspect ratio is kept: 1000x800 scaled to width 500 uses 0.5 on both
        // axes and gives 500x400.
        float ratio = nWidth / (float) width;

        // CREATE A MATRIX FOR THE MANIPULATION
        Matrix matrix = new Matrix();
        // RESIZE THE BIT MAP
        matrix.postScale(ratio, nWidth / (width / (float) height ) / height );


        // "RECREATE" THE NEW BITMAP
        Bitmap resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
                matrix, true);

        // The source bitmap is recycled unless it is returned itself, so callers must use only the returned one.
        if (resizedBitmap != image) image.recycle();


        return resizedBitmap;
    }

    /**
     * Decodes the whole file at full size, then scales it to nWidth with the same uniform factor
     * as the Bitmap overload.
     */
    static Bitmap getResizedBitmap(File file, int nWidth)
    {
        Bitmap image = null;
        try (FileInputStream fin = new FileInputStream(file)) {
            image = BitmapFactory.decodeStream(fin);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        Bitmap resizedBitmap = null;

        // An unreadable or undecodable file leaves image null, and the method returns null.
        if (image != null) {

            int width = image.getWidth();
            int height = image.getHeight();

            float ratio = nWidth / (float) width;

            // CREATE A MATRIX FOR THE MANIPULATION
            Matrix matrix = new Matrix();
            // RESIZE THE BIT MAP
            matrix.postScale(ratio, nWidth / (width / (float) height ) / height );


            // "RECREATE" THE NEW BITMAP
            resizedBitmap = Bitmap.createBitmap(image, 0, 0, width, height,
                    matrix, true);

            if (resizedBitmap != image) image.recycle();
        }

        return resizedBitmap;
    }




    /**
     * Decodes in two passes: the first reads only the dimensions, and the second decodes with a
     * power-of-two inSampleSize. An IOException yields null.
     */
    static Bitmap decodeFile(File file, int size) {

        Bitmap resized = null;

        try {
            // decode image size
            BitmapFactory.Options option = new BitmapFactory.Options();
            option.inJustDecodeBounds = true;
            FileInputStream fin = new FileInputStream(file);
            BitmapFactory.decodeStream(fin, null, option);
            fin.close();

            int scale = 1;

            // Images whose sides are both within size are decoded at full resolution with scale 1.
            if (option.outHeight > size || option.outWidth > size) {

                // Rounding the exponent means the result can end up larger or smaller than size:
                // 3000x2000 with size 1000 gives ratio 0.333, exponent 1.58 rounded to 2, scale 4,
                // about 750x500.
                double ratio = (double)(option.outHeight > option.outWidth ? size / (double) option.outHeight : size / (double) option.outWidth);

                // scale is a power of two
                scale = (int)Math.pow(2, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
            }

            // decode with inSampleSize
            BitmapFactory.Options option2 = new BitmapFactory.Options();
            option2.inSampleSize = scale;
            FileInputStream fin1 = new FileInputStream(file);
            resized = BitmapFactory.decodeStream(fin1, null, option2);
            fin1.close();

        } catch (IOException e) {
        }

        return resized;
    }

    /**
     * Returns 0, 90, 180 or 270. Unreadable EXIF, a missing tag or any other orientation value,
     * such as a flip, yields 0. It is static synchronized, so it shares the class lock with the
     * other synchronized methods.
     */
    static synchronized int GetExifOrientation( String filepath)
    {
        int degree = 0;
        ExifInterface exif = null;


        try
        {
            exif = new ExifInterface( filepath);
        }
        catch( IOException ex)
        {
            Log.e( "error", "cannot read exif");
            ex.printStackTrace();
        }

        if( null != exif)
        {
            // -1 is the default returned when the file has no orientation tag.
            int orientation = exif.getAttributeInt( ExifInterface.TAG_ORIENTATION, -1);
            if( -1 != orientation)
            {
                switch( orientation)
                {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                        degree += 90;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_180:
                        degree += 180;
                        break;

                    case ExifInterface.ORIENTATION_ROTATE_270:
                        degree += 270;
                        break;
                }
            }
        }

        return degree;
    }

    static synchronized Bitmap GetRotatedBitmap( Bitmap src, int degree)
    {
        // A zero degree or a null src returns src unchanged.
        if( degree != 0 && src != null)
        {
            android.graphics.Matrix m = new android.graphics.Matrix();
            m.setRotate( degree, (float) src.getWidth() / 2, (float) src.getHeight() / 2);

            // If createBitmap runs out of memory, the original unrotated src is returned.
            try
            {
                Bitmap dst = Bitmap.createBitmap( src, 0, 0, src.getWidth(), src.getHeight(), m, true);
                // When a new bitmap was made, the source is recycled and the rotated one takes its
                // place.
                if( src != dst)
                {
                    src.recycle();
                    src = dst;
                }
                else
                {
                    dst.recycle();
                }
            }
            catch( OutOfMemoryError e)
            {
                // nothing to do
            }
        }

        return src;
    }

    static synchronized Bitmap SafeDecodeBitmapFile( String filepath)
    {
        try
        {
            File file = new File( filepath);
            // A missing file returns null without decoding.
            if( file.exists())
            {
                // 비트맵 수행을 위한 옵션
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile( filepath, options);

                // Sampling starts only at 640000 pixels: 1200x500 (600000) decodes at full size.
                // 4000x3000 gives ratio 0.2, exponent 2.32 rounded to 2, scale 4, about 1000x750.
                if( ( options.outHeight * options.outWidth) >= ( 800 * 800))
                {
                    int scale = 1;
                    int imgMaxWidth = 800;

                    double ratio = (double)( imgMaxWidth / (double)Math.max( options.outHeight, options.outWidth));

                    // scale is a power of two
                    scale = (int)Math.pow(2, (int) Math.round(Math.log(ratio) / Math.log(0.5)));
                    options.inSampleSize = scale;
                }

                // The same options object is reused, so the inSampleSize set above applies to this
                // real decode.
                options.inJustDecodeBounds = false;
                options.inPurgeable = true;
                options.inDither = true;
                Bitmap bitmap = BitmapFactory.decodeFile( filepath, options);

                // Rotation is read from the file after decoding. GetRotatedBitmap recycles the
                // sampled bitmap if it builds a rotated one.
                int exifOrientation = GetExifOrientation( filepath);
                if( exifOrientation != 0)
                {
                    bitmap = GetRotatedBitmap( bitmap, exifOrientation);
                }

                return bitmap;
            }
        }
        catch( OutOfMemoryError e)
        {
            e.printStackTrace();
        }

        return null;
    }


    /**
     * Lossless PNG, so the quality 0 argument has no effect; the encoded image is returned as
     * bytes.
     */
    static byte[] bitmapToPNGByteArray(Bitmap image) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.PNG, 0 , outputStream);
        byte[] byteData = outputStream.toByteArray();
        return byteData;

    }

    /**
     * Expects encoded image bytes; decodeByteArray returns null for data it cannot decode.
     */
    static Bitmap byteArrayToBitmap(byte[] byteData) {
        return BitmapFactory.decodeByteArray(byteData, 0, byteData.length);

    }

    /**
     * Copies raw pixels, rowBytes times height bytes in the bitmap's own pixel format, not an
     * encoded image, so byteArrayToBitmap cannot read this output back.
     */
    static byte[] bitmapToByteArray(Bitmap bitmap) {

        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getRowBytes() * bitmap.getHeight());
        bitmap.copyPixelsToBuffer(buffer);
        return buffer.array();


    }
}
