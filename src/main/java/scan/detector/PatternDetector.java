/*
 * Supplies shared scratch arrays and static helpers for pattern matching in subclasses of
 * BaseDetector. The arrays are allocated once per instance and handed out by reference through
 * protected final getters, so a subclass fills and reuses the same storage on every call. The
 * static helpers nudge a count array by changing the entry with the smallest or largest weight,
 * test whether four counts keep a required ratio, and pick the first reference pattern close
 * enough to measured counts.
 */
package scan.detector;

import barcode.ScanException;

import reader.BaseDetector;

public abstract class PatternDetector extends BaseDetector {
    private final int[] stateCounts = new int[4];
    private final int[] patternCounts = new int[8];
    private final float[] stateWeights = new float[4];
    private final float[] stateErrors = new float[4];
    /**
     * Both half arrays are sized from patternCounts, 8 / 2 = 4 entries, so resizing patternCounts
     * resizes them too.
     */
    private final int[] halfCounts = new int[patternCounts.length / 2];
    private final int[] halfSums = new int[patternCounts.length / 2];

    protected PatternDetector() {
    }

    /**
     * Scans the weights for the lowest one and decrements the matching count; strict less-than
     * keeps the earliest index on ties. The loop runs over stateCounts.length while reading
     * stateWeights, so the weights array must be at least as long and non-empty.
     */
    protected static void decrementMinState(final int[] stateCounts, final float[] stateWeights) {
        int index = 0;
        float value = stateWeights[0];
        for (int i = 1; i < stateCounts.length; ++i) {
            final float v = stateWeights[i];
            if (v < value) {
                value = v;
                index = i;
            }
        }
        --stateCounts[index];
    }

    /**
     * Mirror of decrementMinState: the largest weight wins, the earliest index on ties, and its
     * count is incremented.
     */
    protected static void incrementMaxState(final int[] stateCounts, final float[] stateWeights) {
        int index = 0;
        float value = stateWeights[0];
        for (int i = 1; i < stateCounts.length; ++i) {
            final float v = stateWeights[i];
            if (v > value) {
                value = v;
                index = i;
            }
        }
        ++stateCounts[index];
    }

    /**
     * Two tests must both pass. First, the share of the first two counts in the total must lie
     * between 19/24 ≈ 0.792 and 25/28 ≈ 0.893. Second, the largest count must be under ten times
     * the smallest. For example, {8,8,2,2} gives 16/20 = 0.8 and 8 < 20, so it passes, while
     * {5,5,5,5} gives 0.5 and fails. With non-negative counts, any zero count fails the second
     * test, and all zeros give NaN, which slips past the first test but still fails the second.
     */
    protected static boolean isFinderRatio(final int[] stateCounts) {
        final int size = stateCounts[0] + stateCounts[1];
        final float averageModuleSize = size / (float)(size + stateCounts[2] + stateCounts[3]);
        if (averageModuleSize < 19.0f / 24.0f || averageModuleSize > 25.0f / 28.0f) {
            return false;
        }
        int max = Integer.MIN_VALUE;
        int min = Integer.MAX_VALUE;
        for (final int count : stateCounts) {
            if (count > max) {
                max = count;
            }
            if (count < min) {
                min = count;
            }
        }
        return max < 10 * min;
    }

    /**
     * Returns the index of the first pattern whose distance, computed with the 0.45 argument, is
     * under 0.2, so the order of patterns decides ties. When no pattern qualifies, including when
     * patterns is empty, it throws instead of returning.
     */
    protected static int findBestPattern(final int[] counts, final int[][] patterns) throws ScanException {
        final int numPatterns = patterns.length;
        for (int i = 0; i < numPatterns; ++i) {
            if (BaseDetector.patternDistance(counts, patterns[i], 0.45f) < 0.2f) {
                return i;
            }
        }
        throw ScanException.create();
    }

    /**
     * These getters return the live arrays, not copies; writes by a subclass persist into later
     * calls and must be cleared by the caller when needed.
     */
    protected final int[] getPatternCounts() {
        return this.patternCounts;
    }

    protected final int[] getStateCounts() {
        return this.stateCounts;
    }

    protected final int[] getHalfSums() {
        return this.halfSums;
    }

    protected final float[] getStateErrors() {
        return this.stateErrors;
    }

    protected final int[] getHalfCounts() {
        return this.halfCounts;
    }

    protected final float[] getStateWeights() {
        return this.stateWeights;
    }
}
