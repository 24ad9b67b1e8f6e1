/*
 * Re-encodes an image file at a reduced resolution. The constructor reads only the pixel bounds.
 * compressAndSave decodes with a sample size chosen from those bounds, compresses as PNG or JPEG
 * at quality 60 and writes the bytes to the output file; PNG ignores the quality value.
 */
package com.elsazo.mxbase.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageCompressor {
    public int width;
    public int height;
    public File inputFile;
    public File outputFile;
    public boolean png;

    public ImageCompressor(File inputFile, File outputFile, boolean png) throws IOException {

        this.outputFile = outputFile;
        this.inputFile = inputFile;
        this.png = png;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        options.inSampleSize = 1;
        // With inJustDecodeBounds set, only outWidth and outHeight are filled and no bitmap is
        // allocated.
        BitmapFactory.decodeStream(new FileInputStream(inputFile), null, options);
        width = options.outWidth;
        height = options.outHeight;
    }

    /**
     * 根据图片宽高计算采样比例
     *
     * @return 采样比例
     */
    private int computeSampleSize() {
        // Odd sides are rounded up to even and written back into the fields, so a second call
        // leaves them unchanged.
        width = width % 2 == 1 ? width + 1 : width;
        height = height % 2 == 1 ? height + 1 : height;
        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        int sampleSize = 0;
        // The short-to-long ratio picks the branch. Near-square images (ratio above 0.5625) step
        // through fixed sizes: 3000 by 2000 gives ratio 0.667 and long side 3000, so the sample
        // size is 2. Ratios in (0.5, 0.5625] divide the long side by 1280 with a floor of 1.
        // Narrower images use the ceiling of the short side over 1280, so 1000 by 3000 gives 1.
        float scale = ((float) shortSide / longSide);
        if (scale <= 1 && scale > 0.5625) {
            if (longSide < 1664) {
                sampleSize = 1;
            } else if (longSide < 4990) {
                sampleSize = 2;
            } else if (longSide > 4990 && longSide < 10240) {
                sampleSize = 4;
            } else {
                sampleSize = longSide / 1280;
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            sampleSize = longSide / 1280;
            sampleSize = sampleSize == 0 ? 1 : sampleSize;
        } else {
            sampleSize = (int) Math.ceil(shortSide / 1280.0);
        }
        return sampleSize;
    }


    public File compressAndSave() throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = computeSampleSize();
        Bitmap bitmap = BitmapFactory.decodeStream(new FileInputStream(inputFile), null, options);
        if (bitmap == null) {
            throw new IOException("Unable to decode image: " + inputFile);
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(png ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 60, outputStream);
        // Recycled right after compressing, since only the encoded bytes are needed from here on.
        bitmap.recycle();
        @SuppressWarnings("all")
        FileOutputStream fileOutputStream = new FileOutputStream(outputFile);
        fileOutputStream.write(outputStream.toByteArray());
        fileOutputStream.flush();
        fileOutputStream.close();
        outputStream.close();
        return outputFile;
    }
}
