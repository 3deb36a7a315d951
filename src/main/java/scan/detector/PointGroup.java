/*
 * Holds a group id, a weights array and two points marking a start and an end x on one row.
 * Equality and hashing use the id alone, so two groups with the same id count as equal in
 * hash-based collections whatever their points or weights.
 */
package scan.detector;

import barcode.Point;

public final class PointGroup {
    private final int groupId;
    private final int[] weights;
    private final Point[] points;

    /**
     * Both points share the row as their y value; weights is kept by reference, so later changes
     * to the caller's array show through getWeights.
     */
    public PointGroup(final int groupId, final int[] weights, final int startPosition, final int endPosition, final int row) {
        this.groupId = groupId;
        this.weights = weights;
        this.points = new Point[] { new Point(startPosition, (float)row), new Point(endPosition, (float)row) };
    }

    public Point[] getPoints() {
        return this.points;
    }

    public int[] getWeights() {
        return this.weights;
    }

    public int getGroupId() {
        return this.groupId;
    }

    /**
     * Only groupId is compared, and hashCode returns that same id, so the two stay consistent.
     */
    @Override
    public boolean equals(final Object other) {
        return other instanceof PointGroup && this.groupId == ((PointGroup)other).groupId;
    }

    @Override
    public int hashCode() {
        return this.groupId;
    }
}
