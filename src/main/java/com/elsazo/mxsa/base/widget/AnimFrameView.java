/*
 * Plays a frame-by-frame animation from a list of image paths. frameTask runs on a private
 * HandlerThread, decodes the frame at index, hands the bitmap to the UI thread through post, and
 * reposts itself every duration milliseconds until stop removes it. loadFrameFiles or setFrameType
 * must fill frameFiles first, since start2 and postFrameDelayed return early on an empty list.
 * Relative paths are read from the app's assets and absolute ones from the file system.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.elsazo.mxsa.base.FrameAnimLoader;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class AnimFrameView extends AppCompatImageView {

    /**
     * Delay in milliseconds between one frame and the next; frameTask reads it each time it
     * reposts itself, so a change takes effect from the next frame.
     */
    public long duration = 50L;
    /**
     * Always replaced as a whole list rather than edited in place; volatile so the decode thread
     * sees the newest list.
     */
    public volatile List<String> frameFiles = new ArrayList<>();
    /**
     * Position of the next frame; it is advanced only on the UI thread after a frame is shown, and
     * wrapped modulo the list size.
     */
    public int index = 0;
    public HandlerThread decodeThread;
    public Handler handler;

    public AnimFrameView(Context context) {
        this(context, null);
    }

    public AnimFrameView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimFrameView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The thread is started here, so each view owns a running looper until releaseDecodeThread
        // quits it.
        decodeThread = new HandlerThread("decodeImage");
        decodeThread.start();
        handler = new Handler(decodeThread.getLooper());
    }

    public void start2() {
        if (frameFiles.isEmpty()) {
            return;
        }

        // Removing first keeps a second call from starting a parallel chain that would show frames
        // twice as often.
        handler.removeCallbacks(frameTask);
        handler.post(frameTask);
    }

    public void stop() {
        if (frameFiles.isEmpty()) {
            return;
        }
        // Only queued runs are dropped and index is kept, so start2 resumes from the same frame.
        handler.removeCallbacks(frameTask);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    /**
     * The bitmap now on screen, kept so it can be recycled once the next frame replaces it.
     */
    public Bitmap currentBitmap;

    // Decodes the next frame on the decode thread, shows it on the UI thread and reschedules itself.
    public Runnable frameTask = new Runnable() {
        @Override
        public void run() {
            // A local copy, so a list swapped in during this run is not mixed with the old one
            // between the lookup and the modulo.
            List<String> files = frameFiles;
            if (files.isEmpty()) {
                return;
            }
            // The modulo keeps index in range if the list shrank since index was last advanced:
            // index 7 with a new 5-frame list reads frame 2.
            Bitmap bitmap = decodeFrame(files.get(index % files.size()));
            post(() -> {

                setImageBitmap(bitmap);

                // The old bitmap is recycled only after the new one is set, so the view never
                // draws a recycled bitmap.
                if (currentBitmap != null && !currentBitmap.isRecycled()) {
                    currentBitmap.recycle();
                }
                currentBitmap = bitmap;
                index = (index + 1) % files.size();
            });
            // The next run is scheduled from the decode thread, independent of when the UI post
            // above runs.
            handler.postDelayed(frameTask, duration);
        }
    };

    /**
     * Starts the chain after the given delay without removing queued runs; the parameter only
     * delays this start and leaves the duration field unchanged.
     */
    public void postFrameDelayed(long duration) {
        if (frameFiles.isEmpty()) {
            return;
        }

        handler.postDelayed(frameTask, duration);
    }

    public void loadFrameFiles() {
        List<String> files = new ArrayList<>();
        try {
            // On a listing error the list stays empty, so frameFiles is cleared and playback calls
            // do nothing.
            files.addAll(getImage());
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!files.isEmpty()) {
            // Frames are named frame_<n>.png and are ordered by n.
            Collections.sort(files, (file1, file2) -> {
                String fileName1 = new File(file1).getName();
                String fileName2 = new File(file2).getName();
                // frame_10.png gives 10 and sorts after frame_9.png, unlike plain string order; a
                // name without this pattern makes parseInt throw NumberFormatException.
                int id1 = Integer.parseInt(fileName1.replace("frame_", "").replace(".png", ""));
                int id2 = Integer.parseInt(fileName2.replace("frame_", "").replace(".png", ""));
                return Integer.compare(id1, id2);
            });
        }
        frameFiles = files;
    }

    public void setFrameType(String viewName) {
        String folderName = FrameAnimLoader.getFramePath(viewName);
        List<String> files = new ArrayList<>();
        files.addAll(FileUtils.listChildPaths(folderName));
        if (!files.isEmpty()) {
            Collections.sort(files, (file1, file2) -> {
                String fileName1 = new File(file1).getName();
                String fileName2 = new File(file2).getName();
                int id1 = Integer.parseInt(fileName1.replace("frame_", "").replace(".png", ""));
                int id2 = Integer.parseInt(fileName2.replace("frame_", "").replace(".png", ""));
                return Integer.compare(id1, id2);
            });
        }
        frameFiles = files;
    }

    /**
     * Lists the assets folder named driver and prefixes each name so assetManager.open can find
     * it; these relative paths make decodeFrame read them as assets.
     */
    private List getImage() throws IOException {
        List<String> paths = new ArrayList<>();
        for (String name : Arrays.asList(AppContext.context.getAssets().list("driver"))) {
            paths.add("driver/" + name);
        }
        return paths;
    }

    public void releaseDecodeThread() {
        if (decodeThread != null) {
            // quitSafely lets messages already due run before the looper stops; posts made after
            // that are dropped.
            decodeThread.quitSafely();
            decodeThread = null;
        }
    }


    private Bitmap decodeFrame(String filepath) {
        // Absolute paths go to BitmapFactory.decodeFile and everything else to the asset manager.
        return new File(filepath).isAbsolute() ? decodeFile(filepath) : decodeAsset(filepath);
    }

    private Bitmap decodeFile(String file) {
        return BitmapFactory.decodeFile(file);
    }

    private Bitmap decodeAsset(String file) {
        Bitmap drawable = null;
        AssetManager assetManager = getResources().getAssets();
        try {
            InputStream inputStream = assetManager.open(file);
            drawable = BitmapFactory.decodeStream(inputStream);
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null when the asset cannot be opened or decoded, and frameTask then clears the image
        // through setImageBitmap(null).
        return drawable;
    }
}
