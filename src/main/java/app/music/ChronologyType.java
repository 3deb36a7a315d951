/*
 * Marker interface extending raw Comparable, implemented by IsoChronologyBase.
 */
package app.music;

public interface ChronologyType extends Comparable {
}
