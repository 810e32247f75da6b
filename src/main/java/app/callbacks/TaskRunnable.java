/*
 * Single Runnable that dispatches on an integer type code: most codes cast the stored target and
 * argument to the types that code expects and forward them to one static method of an ad or
 * mediation SDK, while codes 25 and 26 run capture work inline. Code 25 feeds one block of raw
 * audio samples through the capture's AAC encoder and posts the encoded bytes to the capture's
 * handler. Code 26 parses one 188-byte MPEG-TS packet, learns which packet ids to follow from
 * earlier packets, and reassembles PES payloads into frames posted to the video capture's handler.
 */
package app.callbacks;

import android.app.ApplicationExitInfo;
import android.content.Context;
import android.content.Intent;
import android.media.MediaCodec;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.WindowInsets;

import androidx.recyclerview.widget.h_2;

import capture.AacEncoder;
import capture.AudioCapture;
import capture.VideoCapture;
import capture.ViewBounds;

import com.inmobi.media.C8;
import com.inmobi.media.E0;
import com.inmobi.media.N3;
import com.inmobi.media.Q0;
import com.inmobi.media.Q5;
import com.inmobi.media.Q7;
import com.inmobi.media.Ya;
import com.inmobi.media.ac_2;
import com.inmobi.media.b2_2;
import com.inmobi.media.b6_2;
import com.inmobi.media.d2_2;
import com.inmobi.media.d9_2;
import com.inmobi.media.f5_2;
import com.inmobi.media.g6_2;
import com.inmobi.media.h1_2;
import com.inmobi.media.h6_2;
import com.inmobi.media.h7;
import com.inmobi.media.i2_2;
import com.inmobi.media.l6_2;
import com.inmobi.media.pa_2;
import com.inmobi.media.pb_2;
import com.inmobi.media.q8_2;
import com.inmobi.media.qa_2;
import com.inmobi.media.qb_2;
import com.inmobi.media.rc_2;
import com.inmobi.media.t8_2;
import com.inmobi.media.u2_2;
import com.inmobi.sdk.InMobiSdk;
import com.inmobi.sdk.SdkInitializationListener;
import com.ironsource.environment.thread.IronSourceThreadManager;
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.services.ads.UnityAdsImplementation;
import com.unity3d.services.ads.gmascar.managers.BiddingBaseManager;
import com.unity3d.services.ads.gmascar.models.BiddingSignals;

import kotlin.jvm.functions.Function1;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

import org.json.JSONObject;

import packets.PacketResult;

import parser.TsFieldReader;

public final class TaskRunnable implements Runnable {
    /**
     * Selects the branch in run; each value fixes the runtime types expected of target and
     * argument, and a mismatch fails with ClassCastException.
     */
    public final int type;
    public final Object argument;
    public final Object target;

    /**
     * Parameter order here is type, argument, target, the reverse of the other constructor.
     */
    public TaskRunnable(int type, Context argument, Object target) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Here target comes before argument; callers must match this order to the types the chosen
     * case casts to.
     */
    public TaskRunnable(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        Object target = this.target;
        Object argument = this.argument;
        switch (this.type) {
            case 0:
                // Cases 0 to 24 only cast and forward; the cast types and the order of the two
                // values passed differ per case, for example case 2 passes argument first.
                N3.a((Integer) target, (Context) argument);
                return;
            case 1:
                N3.b((WindowInsets) target, (Context) argument);
                return;
            case 2:
                Q0.a((Context) argument, (Q0) target);
                return;
            case 3:
                Q0.a((Q0) target, (JSONObject) argument);
                return;
            case 4:
                Q0.a((Q0) target, (rc_2) argument);
                return;
            case 5:
                Q5.a((Q5) target, (E0) argument);
                return;
            case 6:
                Q7.a(target, (Q7) argument);
                return;
            case 7:
                Ya.a((Ya) target, (String) argument);
                return;
            case 8:
                com.inmobi.media.a1_2.a((com.inmobi.media.a1_2) target, (ApplicationExitInfo) argument);
                return;
            case 9:
                ac_2.a((Intent) target, (Context) argument);
                return;
            case 10:
                b6_2.a((b6_2) target, (C8) argument);
                return;
            case 11:
                d9_2.a((q8_2) target, (t8_2) argument);
                return;
            case 12:
                g6_2.a((g6_2) target, (d2_2) argument);
                return;
            case 13:
                h1_2.a((Context) argument, (h1_2) target);
                return;
            case 14:
                h7.a((b2_2) target, (h7) argument);
                return;
            case 15:
                l6_2.a((Map) target, (h6_2) argument);
                return;
            case 16:
                pb_2.a((pb_2) target, (qb_2) argument);
                return;
            case 17:
                qa_2.a((Function1) target, (pa_2) argument);
                return;
            case 18:
                com.inmobi.media.r1_2.b((com.inmobi.media.k_2) target, (String) argument);
                return;
            case 19:
                u2_2.a((i2_2) target, (f5_2) argument);
                return;
            case 20:
                InMobiSdk.c((SdkInitializationListener) target, (String) argument);
                return;
            case 21:
                IronSourceThreadManager.b((Runnable) target, (CountDownLatch) argument);
                return;
            case 22:
                LevelPlayNativeAd.b((LevelPlayNativeAd) target, (IronSourceError) argument);
                return;
            case 23:
                com.ironsource.sdk.controller.v_2.i((com.ironsource.sdk.controller.v_2) target, (String) argument);
                return;
            case 24:
                com.ironsource.sdk.controller.v_2.r_2.a((com.ironsource.sdk.controller.v_2.r_2) target, (String) argument);
                return;
            case 25:
                // Audio path: a null samples array is only logged, and nothing is encoded or
                // posted when the capture has no encoder.
                byte[] samples = (byte[]) argument;
                AudioCapture audioCapture = (AudioCapture) target;
                h_2 encoded = null;
                if (audioCapture.encoder != null) {
                    if (samples == null) {
                        Log.e("LGCAST (capture)", "Invalid input stream");
                    } else {
                        AacEncoder aacEncoder = audioCapture.encoder;
                        // Waits up to 1000 microseconds for a free input buffer; a negative index
                        // means none was free, so these samples are not queued, though pending
                        // output is still drained below.
                        aacEncoder.bufferIndex = aacEncoder.encoder.dequeueInputBuffer(1000L);
                        int inputIndex = aacEncoder.bufferIndex;
                        if (inputIndex >= 0) {
                            aacEncoder.inputBuffer = aacEncoder.encoder.getInputBuffer(inputIndex);
                            aacEncoder.inputBuffer.clear();
                            aacEncoder.inputBuffer.put(samples);
                            // The limit equals the sample count so only the copied bytes are
                            // queued; put throws BufferOverflowException if samples exceed the
                            // buffer's capacity.
                            aacEncoder.inputBuffer.limit(samples.length);
                            // Queued with presentation time 0 and no flags.
                            aacEncoder.encoder.queueInputBuffer(aacEncoder.bufferIndex, 0, samples.length, 0L, 0);
                        }
                        ByteArrayOutputStream output = new ByteArrayOutputStream();
                        aacEncoder.bufferInfo = new MediaCodec.BufferInfo();
                        // Drains every output buffer ready within the timeout; a negative index,
                        // meaning no buffer yet or a format or buffers change signal, ends the
                        // loop.
                        while (true) {
                            aacEncoder.outputIndex = aacEncoder.encoder.dequeueOutputBuffer(aacEncoder.bufferInfo, 1000L);
                            int outputIndex = aacEncoder.outputIndex;
                            if (outputIndex < 0) {
                                break;
                            }
                            int size = aacEncoder.bufferInfo.size;
                            // Zero-size outputs carry no data but still have to be released, or
                            // the codec would run out of output buffers.
                            if (size > 0) {
                                byte[] chunk = new byte[size];
                                try {
                                    ByteBuffer outputBuffer = aacEncoder.encoder.getOutputBuffer(outputIndex);
                                    // Reads from bufferInfo.offset; for example size 372 at offset
                                    // 0 copies bytes 0 to 371 into the output stream.
                                    outputBuffer.position(aacEncoder.bufferInfo.offset);
                                    outputBuffer.get(chunk, 0, size);
                                    output.write(chunk, 0, size);
                                    aacEncoder.encoder.releaseOutputBuffer(aacEncoder.outputIndex, false);
                                } catch (IllegalStateException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                aacEncoder.encoder.releaseOutputBuffer(outputIndex, false);
                            }
                        }
                        // Wraps the drained bytes with time 0 in field b and the bytes in c; an
                        // empty drain leaves encoded null, so nothing is sent.
                        h_2 result = new h_2(3);
                        result.b = 0L;
                        byte[] encodedBytes = output.toByteArray();
                        result.c = encodedBytes;
                        if (encodedBytes.length > 0) {
                            encoded = result;
                        }
                    }
                }
                if (encoded != null) {
                    long encodedTime = encoded.b;
                    byte[] encodedData = (byte[]) encoded.c;
                    // Message.obtain takes a pooled message; it is sent only when a handler is set
                    // and otherwise dropped.
                    Message message = Message.obtain();
                    message.obj = new PacketResult(encodedTime, encodedData);
                    Handler handler = audioCapture.handler;
                    if (handler != null) {
                        handler.sendMessage(message);
                        return;
                    }
                    return;
                }
                return;
            case 26:
                // Video path: each packet is expected to be one 188-byte transport stream packet;
                // null or any other length is ignored.
                byte[] packet = (byte[]) argument;
                VideoCapture videoCapture = (VideoCapture) target;
                ViewBounds header = null;
                // Parse the header of a 188-byte MPEG-TS packet
                if (packet != null && packet.length == 188) {
                    header = new ViewBounds();
                    header.adaptationLength = 0;
                    byte flags = packet[1];
                    // Bit 6 of byte 1 is the payload unit start indicator, stored in left.
                    header.left = (flags & 0x40) >> 6;
                    // The 13-bit PID joins the low 5 bits of byte 1 with byte 2; for example bytes
                    // 0x41 and 0x00 give unit start 1 and PID 0x100, which is 256.
                    header.top = (flags & 0x1f) << 8 | packet[2] & 0xff;
                    // Adaptation field control 2 means adaptation field only and 3 means
                    // adaptation field then payload; in both cases byte 4 gives the field's
                    // length.
                    int adaptationControl = (packet[3] & 0x30) >> 4;
                    header.bottom = 4;
                    if (adaptationControl == 2 || adaptationControl == 3) {
                        header.adaptationLength = packet[4] & 0xff;
                        header.bottom = 5;
                    }
                    // bottom ends as the payload offset: 4 without an adaptation field, otherwise
                    // 5 plus its length, so a length of 7 gives offset 12.
                    header.bottom += header.adaptationLength;
                }
                if (header != null) {
                    int offset = header.bottom;
                    int unitStart = header.left;
                    int pid = header.top;
                    // height holds a packet id learned from earlier packets; until it is set, no
                    // packet reaches this frame-building branch.
                    if (pid == videoCapture.height) {
                        if (packet == null) {
                            throw new IllegalArgumentException();
                        }
                        long pts = 0L;
                        int startCode;
                        if (unitStart == 1) {
                            // PES header: start code prefix, PTS flag and header length
                            startCode = ((packet[offset] & 0xff) << 16) + ((packet[offset + 1] & 0xff) << 8) + (packet[offset + 2] & 0xff);
                            // Byte 7 of the PES header carries the PTS flag in its top bit, and
                            // byte 8 gives the length of the remaining optional header.
                            int hasPts = (packet[offset + 7] & 0x80) >> 7;
                            int headerLength = packet[offset + 8] & 0xff;
                            int ptsOffset = offset + 9;
                            if (hasPts == 1) {
                                int ptsPart1 = (packet[ptsOffset] & 0xe) >> 1;
                                int ptsPart2 = packet[offset + 10] & 0xff;
                                int ptsPart3 = (packet[offset + 11] & 0xfe) >> 1;
                                int ptsPart4 = packet[offset + 12] & 0xff;
                                offset += 13;
                                // The 33-bit PTS is spread over five bytes with marker bits
                                // removed, contributing 3, 8, 7, 8 and 7 bits shifted to 30, 22,
                                // 15, 7 and 0; the fifth byte is read after offset moves past 13.
                                pts = (long) ptsPart1 << 30 | (long) ptsPart2 << 22 | ptsPart3 << 15 | ptsPart4 << 7 | (packet[offset] & 0xfe) >> 1;
                            }
                            // The payload starts after the 9 fixed PES bytes plus the header
                            // length, replacing the offset moved while reading the PTS.
                            offset = ptsOffset + headerLength;
                        } else {
                            startCode = 0;
                        }
                        // Everything after the headers up to the packet end is payload, so offset
                        // 12 leaves 176 bytes.
                        int payloadLength = 188 - offset;
                        ByteArrayOutputStream frameStream = videoCapture.outputStream;
                        // A new PES unit flushes the frame built so far before its own payload is
                        // appended.
                        if (startCode == 1) {
                            if (frameStream.size() > 0) {
                                byte[] byteArray = frameStream.toByteArray();
                                frameStream.reset();
                                // Byte 4 is checked as a type: 7 saves a copy of the frame and
                                // resets the count, and 5 re-sends the saved frame first, at most
                                // five times after each save.
                                int nalType = byteArray[4] & 0xf;
                                if (nalType == 7) {
                                    videoCapture.frameCount = 0;
                                    videoCapture.frameBuffer = Arrays.copyOf(byteArray, byteArray.length);
                                } else if (nalType == 5 && videoCapture.frameCount < 5) {
                                    // The saved frame goes out with the current timestamp ahead of
                                    // the new frame, so a receiver gets it before each of the
                                    // first few type-5 frames.
                                    long savedTime = videoCapture.timestamp;
                                    byte[] savedFrame = videoCapture.frameBuffer;
                                    Message savedMessage = Message.obtain();
                                    savedMessage.obj = new PacketResult(savedTime, savedFrame);
                                    Handler savedHandler = videoCapture.handler;
                                    if (savedHandler != null) {
                                        savedHandler.sendMessage(savedMessage);
                                    }
                                    videoCapture.frameCount++;
                                }
                                // The flushed frame is posted with the PTS saved in timestamp when
                                // its unit began.
                                long frameTime = videoCapture.timestamp;
                                Message frameMessage = Message.obtain();
                                frameMessage.obj = new PacketResult(frameTime, byteArray);
                                Handler frameHandler = videoCapture.handler;
                                if (frameHandler != null) {
                                    frameHandler.sendMessage(frameMessage);
                                }
                            }
                            // Stores this unit's PTS for when the unit is flushed; a unit without
                            // a PTS stores 0.
                            videoCapture.timestamp = pts;
                        }
                        // Payload is appended for every packet on this id, whether or not it
                        // starts a unit.
                        frameStream.write(packet, offset, payloadLength);
                        return;
                    } else if (pid == 0) {
                        // Packet id 0 is the program association table; the value read from it is
                        // kept in width and selects which packets are read next.
                        videoCapture.width = new TsFieldReader(unitStart, packet, offset, 3).value;
                    } else if (pid == videoCapture.width) {
                        // Packets on that id yield the value kept in height, which selects the
                        // packets handled by the frame-building branch above.
                        videoCapture.height = new TsFieldReader(unitStart, packet, offset, 4).value;
                    }
                }
                return;
            case 27:
                // Cases 27 onward forward to static methods as cases 0 to 24 do; any code above 28
                // lands in the default branch.
                UnityAdsImplementation.c((IUnityAdsLoadListener) target, (String) argument);
                return;
            case 28:
                BiddingBaseManager.b((BiddingBaseManager) target, (String) argument);
                return;
            default:
                BiddingBaseManager.c((BiddingBaseManager) target, (BiddingSignals) argument);
                return;
        }
    }
}
