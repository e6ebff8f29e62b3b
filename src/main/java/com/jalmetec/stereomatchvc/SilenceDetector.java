package com.jalmetec.stereomatchvc;

public class SilenceDetector {

    /* Running average of the signal level below the threshold */
    public static double level = AudioUtils.maxLevelDb;

    public static void updateLevel(double levelDb)  {
        // Weights the new reading at 0.1, so a level of 73 and a reading of 63 give 72.
        level = (1.0 - 0.9) * levelDb + level * 0.9;

        if (level > AudioUtils.maxLevelDb)  {
            // Above the cap, the level is set 6.02 below it, to 66.98.
            level = AudioUtils.maxLevelDb;
            level = level - AudioUtils.dbPerBit;
        }
    }

    /* True when the buffer's level exceeds 73 dB; otherwise the running level is updated. */
    public static boolean isAboveThreshold(byte[] buffer, int sampleRate, int bitsPerSample)  {
        boolean detect;
        // Channel count is fixed at 4 here, giving a stride of four times sampleRate/8000.
        double rms = AudioUtils.rmsAmplitude(buffer, sampleRate, bitsPerSample, 4);
        double rmsLevelDb = AudioUtils.toDecibels(rms, 0.00002, -80.0);
        if (rmsLevelDb > 73.0)  {
            detect = true;
        } else  {
            detect = false;
            updateLevel(rmsLevelDb);
        }
        return detect;
    }
}
