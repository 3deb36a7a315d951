/*
 * Static helpers backporting Java 8 library behaviour. They convert between java.util optionals
 * and backport optional types, check nulls, combine comparators, iterate and compute on concurrent
 * maps, test spliterator flags, do overflow-checked long arithmetic with floor division and
 * modulus, and perform an Unsafe compare-and-set. Each optional converter maps null to null and
 * keeps the present or empty state. The class holds no state, so every method is independent.
 */
package prirerix;

import optional.BackportOptionalDouble;
import optional.BackportOptionalLong;
import optional.BackportOptionalInt;

import function.ChainedComparator;
import function.CombinedComparatorFunction;
import function.ComparatorFunction;
import function.KeyComparator;

import java.util.Spliterator;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;

import java.util.Map;
import java.util.Optional;
import java.util.OptionalDouble;
import java.util.OptionalInt;
import java.util.OptionalLong;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;

import sun.misc.Unsafe;

public abstract class Java8Utils {
    /**
     * Takes and returns java.util.Optional, rebuilding it; a present value is non-null, so
     * Optional.of cannot throw here.
     */
    public static Optional toJavaOptional(Optional optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? Optional.of(optional.get()) : Optional.empty();
        }
    }

    /**
     * Same body as toJavaOptional: both argument and result are java.util.Optional.
     */
    public static Optional toBackportOptional(Optional optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? Optional.of(optional.get()) : Optional.empty();
        }
    }

    public static OptionalDouble toJavaOptionalDouble(BackportOptionalDouble optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? OptionalDouble.of(optional.getAsDouble()) : OptionalDouble.empty();
        }
    }

    public static BackportOptionalDouble toBackportOptionalDouble(OptionalDouble optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? BackportOptionalDouble.of(optional.getAsDouble()) : BackportOptionalDouble.empty();
        }
    }

    public static OptionalLong toJavaOptionalLong(BackportOptionalLong optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? OptionalLong.of(optional.getAsLong()) : OptionalLong.empty();
        }
    }

    public static boolean objectsEqual(Object first, Object second) {
        // True when both are the same reference or both are null; otherwise defers to
        // first.equals, so a null first with a non-null second gives false.
        return first == second || first != null && first.equals(second);
    }

    public static ChainedComparator combineComparators(KeyComparator first, KeyComparator second) {
        // getClass() acts as a null check and throws NullPointerException for a null second; first
        // is not checked here.
        second.getClass();
        return new ChainedComparator(first, second);
    }

    public static CombinedComparatorFunction combineOperators(ComparatorFunction first, ComparatorFunction second) {
        second.getClass();
        return new CombinedComparatorFunction(first, second);
    }

    public static BackportOptionalLong toBackportOptionalLong(OptionalLong optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? BackportOptionalLong.of(optional.getAsLong()) : BackportOptionalLong.empty();
        }
    }

    public static OptionalInt toJavaOptionalInt(BackportOptionalInt optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? OptionalInt.of(optional.getAsInt()) : OptionalInt.empty();
        }
    }

    public static BackportOptionalInt toBackportOptionalInt(OptionalInt optional) {
        if (optional == null) {
            return null;
        } else {
            return optional.isPresent() ? BackportOptionalInt.of(optional.getAsInt()) : BackportOptionalInt.empty();
        }
    }

    public static void forEachEntry(ConcurrentMap map, BiConsumer consumer) {
        consumer.getClass();
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
            Object key;
            Object value;
            try {
                key = entry.getKey();
                value = entry.getValue();
            } catch (IllegalStateException e) {
                // the entry was removed concurrently
                continue;
            }
            // The consumer runs outside the try, so an IllegalStateException it throws propagates
            // instead of being skipped.
            consumer.accept(key, value);
        }
    }

    /**
     * Always throws IllegalStateException; the three variants have identical bodies.
     */
    public static void throwWrongAccept1() {
        throw new IllegalStateException("called wrong accept method");
    }

    public static void throwWrongAccept2() {
        throw new IllegalStateException("called wrong accept method");
    }

    public static void throwWrongAccept3() {
        throw new IllegalStateException("called wrong accept method");
    }

    /**
     * Compare-and-retry version of compute: the function may run several times if other threads
     * change the key meanwhile. For example, with {k:1} and a function adding 1, replace(k,1,2)
     * returns 2; if another thread set 5 first, replace fails, 5 is re-read and the next round
     * stores 6.
     */
    public static Object computeValue(ConcurrentMap map, Object key, BiFunction function) {
        function.getClass();
        Object oldValue = map.get(key);

        while (true) {
            Object newValue = function.apply(key, oldValue);
            if (newValue == null) {
                if (oldValue == null && !map.containsKey(key)) {
                    return null;
                }

                if (map.remove(key, oldValue)) {
                    return null;
                }

                oldValue = map.get(key);
            } else if (oldValue != null) {
                if (map.replace(key, oldValue, newValue)) {
                    return newValue;
                }

                oldValue = map.get(key);
            } else {
                // When another thread inserted first, putIfAbsent returns its value, which becomes
                // oldValue for the next attempt.
                oldValue = map.putIfAbsent(key, newValue);
                if (oldValue == null) {
                    return newValue;
                }
            }
        }
    }

    public static void requireNonNull(Object object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
    }

    public static long sizeIfKnown(Spliterator spliterator) {
        // Flag 64 is Spliterator.SIZED; without it the size is reported as unknown (-1).
        return (spliterator.characteristics() & 64) == 0 ? -1L : spliterator.estimateSize();
    }

    public static boolean hasCharacteristics(Spliterator spliterator, int characteristics) {
        // Every requested bit must be set, so asking for two flags when only one is present gives
        // false.
        return (spliterator.characteristics() & characteristics) == characteristics;
    }

    public static long addExact(long x, long y) {
        long result = x + y;
        // Overflow happens only when both operands' signs differ from the result's: Long.MAX_VALUE
        // + 1 wraps to Long.MIN_VALUE, both XORs are negative, and it throws.
        if (((x ^ result) & (y ^ result)) < 0L) {
            throw new ArithmeticException();
        } else {
            return result;
        }
    }

    public static boolean casUntilNonNull(Unsafe unsafe, Object object, long offset, Object value) {
        // Retries while the field still reads null after a failed swap, and returns false once
        // another thread has stored a non-null value.
        do {
            if (unsafe.compareAndSwapObject(object, offset, null, value)) {
                return true;
            }
        } while (unsafe.getObject(object, offset) == null);

        return false;
    }

    public static long floorMod(long x, long y) {
        // For x = -7 and y = 3, mod is -1 and the signs differ, so the result is -1 + 3 = 2; a
        // zero remainder returns 0 directly.
        long mod = x % y;
        // (x ^ y) >> 63 | 1 is negative when x and y have different signs
        return mod == 0L ? 0L : ((x ^ y) >> 63 | 1L) <= 0L ? mod + y : mod;
    }

    public static long multiplyExact(long x, long y) {
        // Summing the leading zeros of x and of ~x counts the leading bits equal to the sign bit,
        // because one of the two terms is always zero.
        int leadingBitsX = Long.numberOfLeadingZeros(x) + Long.numberOfLeadingZeros(~x);
        int leadingBitsY = Long.numberOfLeadingZeros(y) + Long.numberOfLeadingZeros(~y);
        int leadingBits = leadingBitsX + leadingBitsY;
        // with enough redundant sign bits the product cannot overflow
        if (leadingBits > 65) {
            return x * y;
        } else {
            // At 64 or 65 the product is checked by division; the guard rejects x = -1 with y =
            // Long.MIN_VALUE, where MIN_VALUE / -1 wraps back to MIN_VALUE and the check would
            // pass.
            if (leadingBits >= 64 && (x >= 0L | y != Long.MIN_VALUE)) {
                long result = x * y;
                if (x == 0L || result / x == y) {
                    return result;
                }
            }

            throw new ArithmeticException();
        }
    }

    public static long floorDiv(long x, long y) {
        // For x = -7 and y = 2, the quotient is -3 with a nonzero remainder and differing signs,
        // so the result is -4; y = 0 throws ArithmeticException from the division.
        long quotient = x / y;
        return x - y * quotient == 0L ? quotient : ((x ^ y) >> 63 | 1L) < 0L ? quotient - 1L : quotient;
    }

    public static long subtractExact(long x, long y) {
        long result = x - y;
        // Overflow needs operands of different signs and a result whose sign differs from x:
        // Long.MIN_VALUE - 1 wraps to Long.MAX_VALUE and throws.
        if (((y ^ x) < 0L & (x ^ result) < 0L)) {
            throw new ArithmeticException();
        } else {
            return result;
        }
    }

}
