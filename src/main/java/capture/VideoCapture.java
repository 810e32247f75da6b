/*
 * Holds the state of one screen-video capture: a MediaRecorder, a read and write
 * ParcelFileDescriptor pair, the VirtualDisplay, a video sink and a status sink, and frame
 * counters and buffers. VideoCaptureTask workers read and clear these public fields, and stop runs
 * the teardown worker.
 */
package capture;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.ParcelFileDescriptor;

import callbacks.CaptureListener;

import handlers.HandlerSink;

import logging.Logger;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoCapture {
    public AtomicBoolean running;
    public MediaRecorder recorder;
    public Handler handler;
    public VirtualDisplay virtualDisplay;
    public ParcelFileDescriptor readDescriptor;
    public ParcelFileDescriptor writeDescriptor;
    public HandlerSink videoSink;
    public HandlerSink statusSink;
    public CaptureListener listener;
    public int width;
    public int height;
    public int frameCount;
    public long timestamp;
    public byte[] frameBuffer;
    public ByteArrayOutputStream outputStream;

    /**
     * Starts the mode-0 teardown task on a new thread and waits up to 5000 ms; join returns at the
     * timeout even if teardown is still running.
     */
    public final void stop() {
        VideoCaptureTask thread = new VideoCaptureTask(this, 0);
        Thread thread2 = new Thread(thread);
        thread2.start();
        try {
            thread2.join(5000L);
            Logger.debug("video close completed");
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
