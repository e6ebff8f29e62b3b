package com.jalmetec.stereomatchvc;

import android.media.AudioFormat;

public class AudioUtils  {

    /* Upper signal level in decibels */
    public static double maxLevelDb = 73.0;

    /* Decibels per bit of sample resolution */
    public static double dbPerBit = 6.02;

    /* Converts an amplitude to decibels relative to a reference amplitude and level */
    public static double toDecibels(double rms, double referenceRms, double referenceLevelDb)  {
        // Example: an rms equal to referenceRms gives referenceLevelDb, and ten times it adds 20
        // dB. A zero rms gives negative infinity.
        return 20.0D * Math.log10(rms / referenceRms) + referenceLevelDb;
    }

    /* RMS amplitude of a PCM buffer, sampled with a stride scaled by the sample rate */
    public static float rmsAmplitude(byte[] buffer, int sampleRate, int bitsPerSample, int channelCount)  {
        float rms = 0.0f;
        // Only every strideLen-th sample is read. Example: 44100 Hz with channelCount 4 gives a
        // stride of 22.
        int strideLen = (int)(channelCount * ((float)sampleRate / 8000.0f));
        if (bitsPerSample == 16) {  // 2 bytes of each signed 16 bits
            for (int i = 0; i < buffer.length / 2; i += strideLen) {
                short sample = bytesToShort(buffer[i * 2], buffer[i * 2 + 1]);
                rms += (float)sample * sample;
            }
        } else {    // 1 byte of each signed 8 bits
            for (int i = 0; i < buffer.length; i += strideLen) {
                byte sample = buffer[i];
                rms += (float)sample * sample;
            }
        }
        // Root mean square defined as the square root of the mean squares
        // The loops read ceil(count / strideLen) samples, so the mean divides by that count.
        rms = (float)Math.sqrt(rms / ((bitsPerSample == 16) ? ((buffer.length / 2 + strideLen - 1) / strideLen) : ((buffer.length + strideLen - 1) / strideLen)));

        return rms;
    }

    /* Byte count for a number of frames */
    public static int bytesForFrames(int frames, int bitsPerSample, int channelCount)  {
        // Example: 1024 frames of 16 bit stereo are 4096 bytes.
        return frames * channelCount * (bitsPerSample / 8);
    }

    /* Little-endian 16 bit sample from two bytes */
    public static short bytesToShort(byte b1, byte b2)  {
        // b1 is the low byte and b2 the high byte, so 0x34 and 0x12 give 0x1234.
        return (short)((b2 << 8) | b1 & 0xff);
    }

    /* Number of channels for an AudioFormat input channel configuration */
    public static short channelCount(int channelConfig)  {
        // Every mask other than CHANNEL_IN_STEREO counts as one channel.
        short channelCount;
        if (channelConfig == AudioFormat.CHANNEL_IN_STEREO) {
            channelCount = 2;
        } else {
            channelCount = 1;
        }
        return channelCount;
    }

    /* AudioFormat input channel configuration for a number of channels */
    public static int channelConfigFor(int channelCount)  {
        int channelConfig;
        if (channelCount == 2) {
            channelConfig = AudioFormat.CHANNEL_IN_STEREO;
        } else {
            channelConfig = AudioFormat.CHANNEL_IN_MONO;
        }
        return channelConfig;
    }

    /* Number of frames in a byte count */
    public static int framesForBytes(int byteCount, int bitsPerSample, int channelCount)  {
        // Remainder bytes are dropped, so 4097 bytes of 16 bit stereo give 1024 frames.
        return byteCount / ((bitsPerSample / 8) * channelCount);
    }
}
