/*
 * Keeps a running minimum, maximum and average of FPS samples in static fields. Negative readings
 * are ignored, reset empties everything, and each accessor returns 0 while no sample exists.
 */
package com.branotor.client;

public final class ClientFpsStats {
    private static int samples = 0;
    private static long total = 0;
    private static int min = Integer.MAX_VALUE;
    private static int max = 0;

    private ClientFpsStats() {
    }

    public static void reset() {
        samples = 0;
        total = 0;
        min = Integer.MAX_VALUE;
        max = 0;
    }

    public static void sample(int fps) {
        if (fps < 0) return;
        samples++;
        total += fps;
        min = Math.min(min, fps);
        max = Math.max(max, fps);

        // Collapse the running totals into a single averaged sample to keep them bounded.
        if (samples >= 12_000) {
            // Once 12,000 samples are reached, the count becomes 1 and the total becomes the
            // integer average; for example, a total of 540,000 gives 45. From then on the next
            // sample weighs as much as all earlier history combined, while min and max are kept.
            int avg = average();
            samples = 1;
            total = avg;
            min = Math.min(min, avg);
            max = Math.max(max, avg);
        }
    }

    public static int min() {
        return samples == 0 ? 0 : min;
    }

    public static int max() {
        return samples == 0 ? 0 : max;
    }

    public static int average() {
        return samples == 0 ? 0 : (int) (total / samples);
    }
}
