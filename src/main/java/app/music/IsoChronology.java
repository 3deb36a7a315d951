/*
 * Singleton ISO chronology that adds a static leap-year test.
 */
package app.music;

import java.io.Serializable;

public final class IsoChronology extends IsoChronologyBase implements Serializable {

    public static final IsoChronology INSTANCE = new IsoChronology();

    /**
     * (n & 3) == 0 tests divisibility by 4; e.g. 1900 fails the century rule, while 2000 passes
     * through n % 400.
     */
    public static boolean isLeapYear(long n) {
        return (n & 3) == 0 && (n % 100 != 0 || n % 400 == 0);
    }
}
