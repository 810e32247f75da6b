/*
 * Holds the recorder, encoder, handler and running state of one audio capture, shared with
 * AudioCaptureTask workers through public fields.
 */
package capture;

import android.media.AudioRecord;
import android.os.Handler;
import android.util.Log;

import callbacks.CaptureListener;

import handlers.HandlerSink;

import logging.Logger;

import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCapture {
    public AudioRecord audioRecord;
    public CaptureListener listener;
    public Handler handler;
    public HandlerSink sink;
    public AtomicBoolean running;
    public AacEncoder encoder;

    /**
     * Runs the mode-0 teardown task on a new thread and waits up to 5000 ms; join returns at the
     * timeout even if teardown is still running, so the completion line is logged in both cases.
     */
    public final void stop() {
        AudioCaptureTask runnable = new AudioCaptureTask(this, 0);
        Thread thread = new Thread(runnable);
        thread.start();
        try {
            thread.join(5000L);
            Log.e("LGCAST (capture)", "audio close completed");
        } catch (Exception e) {
            Logger.error(e);
        }
    }
}
