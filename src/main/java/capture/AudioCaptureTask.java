/*
 * Runs one of two jobs on an AudioCapture, chosen by mode: mode 0 tears the capture down, and any
 * other value reads PCM from the AudioRecord and forwards it. The reader loops while the shared
 * running flag is set, converts each block of shorts to native-order bytes and posts it to the
 * sink's Handler as a TaskRunnable. Teardown clears that flag first, so the reader stops at its
 * next check. It then stops and releases the recorder, the encoder's codec and the sink, in that
 * order. A negative read ends the loop and is reported to the listener.
 */
package capture;

import android.media.AudioRecord;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Process;
import android.util.Log;

import callbacks.CaptureListener;

import com.connectsdk.service.webos.lgcast.screenmirroring.service.MirroringService;
import com.connectsdk.service.webos.lgcast.screenmirroring.service.a_2;

import handlers.HandlerSink;

import logging.Logger;

import app.callbacks.TaskRunnable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioCaptureTask implements Runnable {
    public final int mode;
    public final AudioCapture capture;

    public AudioCaptureTask(AudioCapture capture, int mode) {
        this.mode = mode;
        this.capture = capture;
    }

    @Override
    public void run() {
        Exception e;
        switch (mode) {
            case 0:
                try {
                    Logger.debug("stopCapture");
                    AtomicBoolean atomicBoolean = capture.running;
                    // Only a running capture is torn down; a second stop, or one made before
                    // start, finds the flag false and throws "not started", which is caught and
                    // logged below.
                    if (atomicBoolean.get()) {
                        atomicBoolean.set(false);
                        AudioRecord audioRecord = capture.audioRecord;
                        // Each resource is null-checked and its field cleared after release, so
                        // resources that were never set are skipped.
                        if (audioRecord != null) {
                            audioRecord.stop();
                        }
                        Logger.debug("audio close 1 ok");
                        AudioRecord audioRecord2 = capture.audioRecord;
                        if (audioRecord2 != null) {
                            audioRecord2.release();
                        }
                        capture.audioRecord = null;
                        Logger.debug("audio close 2 ok");
                        AacEncoder aacEncoder = capture.encoder;
                        if (aacEncoder != null) {
                            Logger.debug("close");
                            // The codec is stopped before it is released, and its field is nulled
                            // so the AacEncoder no longer points at the released codec.
                            MediaCodec mediaCodec = aacEncoder.encoder;
                            if (mediaCodec != null) {
                                mediaCodec.stop();
                            }
                            MediaCodec mediaCodec2 = aacEncoder.encoder;
                            if (mediaCodec2 != null) {
                                mediaCodec2.release();
                            }
                            aacEncoder.encoder = null;
                        }
                        capture.encoder = null;
                        Logger.debug("audio close 3 ok");
                        HandlerSink handlerSink = capture.sink;
                        if (handlerSink != null) {
                            // The sink is quit last, after the recorder that feeds it has stopped.
                            handlerSink.quit();
                        }
                        capture.sink = null;
                        Logger.debug("audio close 4 ok");
                        return;
                    }
                    throw new Exception("not started");
                } catch (Exception e2) {
                    e = e2;
                }
                Logger.error(e);
                return;
            default:
                Logger.debug("executeAudioCapture start");
                // THREAD_PRIORITY_AUDIO raises this reader thread's scheduling priority so reads
                // keep pace with the recorder.
                Process.setThreadPriority(Process.THREAD_PRIORITY_AUDIO);
                // Each read takes at most 1024 16-bit samples; the array is reused, so each block
                // is copied out before it is posted.
                short[] sArr = new short[1024];
                int i;
                // i keeps the last read result so the code after the loop can tell a read error
                // apart from a cleared flag or a null recorder.
                for (i = 0; capture.running.get(); ) {
                    AudioRecord audioRecord = capture.audioRecord;
                    if (audioRecord == null) {
                        break;
                    }
                    int read = audioRecord.read(sArr, 0, sArr.length);
                    i = read;
                    // AudioRecord.read returns a negative error code on failure; a read of zero
                    // samples is not an error and posts an empty array.
                    if (read <= -1) {
                        break;
                    }
                    try {
                        // Two bytes per sample: for example, 1024 samples become a 2048-byte
                        // array, filled in the device's native byte order.
                        byte[] byteArray = new byte[read * 2];
                        ByteBuffer.wrap(byteArray).order(ByteOrder.nativeOrder()).asShortBuffer().put(sArr, 0, read);
                        HandlerSink handlerSink2 = capture.sink;
                        if (handlerSink2 != null) {
                            // The block is posted to the sink's Handler with code 25; with no sink
                            // or no handler it is dropped.
                            TaskRunnable runnable = new TaskRunnable(25, capture, byteArray);
                            Handler handler = (Handler) handlerSink2.handler;
                            if (handler != null) {
                                handler.post(runnable);
                            }
                        }
                    } catch (IllegalStateException e3) {
                        // An IllegalStateException while packing or posting is printed, and the
                        // loop continues with the next read.
                        e3.printStackTrace();
                    }
                }
                // Only a negative last read counts as an error here, not a cleared flag or a null
                // recorder.
                if (i <= -1) {
                    Log.e("LGCAST (capture)", "AudioRecord read error");
                    CaptureListener listener = capture.listener;
                    if (listener != null) {
                        // report the failed read to the mirroring service
                        a_2 callback = (a_2) listener;
                        // The listener is cast to a_2; case 0 and the default branch both call
                        // MirroringService.d on the stored service, whatever the value of a.
                        int kind = callback.a;
                        MirroringService service = callback.b;
                        switch (kind) {
                            case 0:
                            default:
                                MirroringService.d(service);
                                break;
                        }
                    }
                }
                Logger.debug("executeAudioCapture end");
                return;
        }
    }
}
