/*
 * Holds the settings and the live MediaCodec for an AAC audio encoder. The caller fills
 * sampleRate, channelCount and bitrate before calling startEncoder, which builds the format, then
 * creates, configures and starts the codec.
 */
package capture;

import android.media.MediaCodec;
import android.media.MediaFormat;

import logging.Logger;

import java.io.IOException;
import java.nio.ByteBuffer;

public final class AacEncoder {
    public int sampleRate;
    public int channelCount;
    public int bufferIndex;
    public int bitrate;
    public MediaCodec encoder;
    public int outputIndex;
    public ByteBuffer inputBuffer;
    public MediaCodec.BufferInfo bufferInfo;

    public final void startEncoder() throws IOException {
        Logger.debug("open");
        MediaFormat format = MediaFormat.createAudioFormat(MediaFormat.MIMETYPE_AUDIO_AAC, sampleRate, channelCount);
        // Profile value 2 is the AAC LC object type in MediaCodecInfo.CodecProfileLevel.
        format.setInteger(MediaFormat.KEY_AAC_PROFILE, 2);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitrate);
        encoder = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_AUDIO_AAC);
        encoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        encoder.start();
    }
}
