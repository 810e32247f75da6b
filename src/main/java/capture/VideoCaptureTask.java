/*
 * Runs one of two jobs on a VideoCapture, chosen by mode: mode 0 stops the capture and releases
 * its resources, and any other value reads the readDescriptor stream in 188-byte packets and posts
 * each one to the video sink. The reader checks the shared running flag before every read, so
 * teardown, which clears that flag first, ends it at the next check. Teardown then stops and
 * releases the recorder, closes the write and read descriptors, releases the virtual display and
 * quits the status and video sinks, in that order.
 */
package capture;

import android.hardware.display.VirtualDisplay;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.Process;

import handlers.HandlerSink;

import logging.Logger;

import app.callbacks.TaskRunnable;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;

public final class VideoCaptureTask implements Runnable {
    public final int mode;
    public final VideoCapture capture;

    public VideoCaptureTask(VideoCapture capture, int mode) {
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
                    // A capture that is not running throws "not started", which the catch below
                    // logs, so a second stop does nothing else.
                    if (atomicBoolean.get()) {
                        atomicBoolean.set(false);
                        MediaRecorder mediaRecorder = capture.recorder;
                        if (mediaRecorder != null) {
                            // A failure from MediaRecorder.stop is only logged, so release and the
                            // remaining teardown still run.
                            try {
                                mediaRecorder.stop();
                            } catch (RuntimeException re) {
                                Logger.error(re);
                            }
                        }
                        Logger.debug("video close 1 ok");
                        MediaRecorder mediaRecorder2 = capture.recorder;
                        if (mediaRecorder2 != null) {
                            mediaRecorder2.release();
                        }
                        capture.recorder = null;
                        Logger.debug("video close 2 ok");
                        ParcelFileDescriptor parcelFileDescriptor = capture.writeDescriptor;
                        if (parcelFileDescriptor != null) {
                            parcelFileDescriptor.close();
                        }
                        capture.writeDescriptor = null;
                        Logger.debug("video close 3 ok");
                        ParcelFileDescriptor parcelFileDescriptor2 = capture.readDescriptor;
                        if (parcelFileDescriptor2 != null) {
                            parcelFileDescriptor2.close();
                        }
                        capture.readDescriptor = null;
                        Logger.debug("video close 4 ok");
                        VirtualDisplay virtualDisplay = capture.virtualDisplay;
                        if (virtualDisplay != null) {
                            virtualDisplay.release();
                        }
                        capture.virtualDisplay = null;
                        Logger.debug("video close 5 ok");
                        HandlerSink handlerSink = capture.statusSink;
                        if (handlerSink != null) {
                            handlerSink.quit();
                        }
                        capture.statusSink = null;
                        Logger.debug("video close 6 ok");
                        HandlerSink handlerSink2 = capture.videoSink;
                        if (handlerSink2 != null) {
                            handlerSink2.quit();
                        }
                        capture.videoSink = null;
                        Logger.debug("video close 7 ok");
                        return;
                    }
                    throw new Exception("not started");
                } catch (Exception e2) {
                    e = e2;
                }
                Logger.error(e);
                return;

            default:
                Logger.debug("executeVideoCapture start");
                // THREAD_PRIORITY_DISPLAY raises the scheduling priority of this reader thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);
                // One packet buffer is reused for every packet the reader fills.
                byte[] bArr = new byte[188];
                // Requires readDescriptor to be set before the reader starts.
                InputStream inputStream = new FileInputStream(capture.readDescriptor.getFileDescriptor());
                do {
					// pos counts the bytes already in bArr for the current packet.
					int pos = 0;
					// fill one 188-byte packet before handing it on
					do {
						// The flag is checked before each read, so teardown stops the reader
						// between reads, even partway through a packet, and that packet is
						// discarded.
						if (capture.running.get()) {
						} else {
							Logger.debug("executeVideoCapture end");
							return;
						}
						// Asks only for the bytes still missing: for example, after a 100-byte
						// read, len is 88.
						int len = 188 - pos;
						// read starts at -1, so an IOException, which is printed, falls into the
						// branch below that ends the reader.
						int read = -1;
						try {
							read = inputStream.read(bArr, pos, len);
						} catch (IOException ioe) {
							ioe.printStackTrace();
						}
						if (read > 0) {
							pos = pos + read;
							// A short read loops back to fill the rest; only a full 188 bytes is
							// sent.
							if (pos != 188) {
								continue;
							} else {
								// A copy is posted because bArr is overwritten by the next packet
								// while the handler may still hold this one.
								byte[] bArr2 = Arrays.copyOf(bArr, 188);
								HandlerSink handlerSink3 = capture.videoSink;
								if (handlerSink3 != null) {
									// The packet is posted with code 26 to the video sink's
									// Handler; with no sink or no handler it is dropped.
									TaskRunnable runnable = new TaskRunnable(26, capture, bArr2);
									Handler handler = (Handler) handlerSink3.handler;
									if (handler != null) {
										handler.post(runnable);
									}
								}
								// Breaking to the outer loop resets pos to 0 for the next packet.
								break;
							}
						} else {
							// A read of zero or less, or a caught IOException, ends the reader.
							Logger.debug("executeVideoCapture end");
							return;
						}
					} while (true);
                } while (true);
        }
    }
}
