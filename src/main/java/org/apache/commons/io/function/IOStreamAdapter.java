/*
 * Adapts a java.util.stream.Stream to the IOStream interface by passing every call on to
 * IOStream's default method of the same name, while the IOBaseStreamAdapter superclass holds the
 * wrapped stream. Each override that takes an IO-prefixed functional argument runs inside a try
 * block whose catch hands the Throwable to rethrow. rethrow throws that same object again without
 * a checked declaration, so an IOException raised by user code leaves the method unchanged.
 * Instances come only through adapt, which maps null to IOStream.empty(). wrap reuses this adapter
 * when it is given the stream it already holds.
 */
package org.apache.commons.io.function;

import java.util.Optional;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import java.util.function.ToDoubleFunction;
import java.util.function.ToIntFunction;
import java.util.function.ToLongFunction;
import java.util.stream.Collector;
import java.util.stream.DoubleStream;
import java.util.stream.IntStream;
import java.util.stream.LongStream;
import java.util.stream.Stream;

/**
 * An internal class that delegates all methods to an internal base {@link Stream} instance.
 *
 * @param <T> the type of the stream elements
 */
final class IOStreamAdapter<T> extends IOBaseStreamAdapter<T, IOStream<T>, Stream<T>> implements IOStream<T> {

    /**
     * Adapts an instance of {@link Stream} to {@link IOStream}.
     *
     * @param baseStream the stream to adapt, may be null.
     * @return a new instance.
     */
    static <T> IOStream<T> adapt(final Stream<T> baseStream) {
        // A null base stream is never wrapped; the result then comes from IOStream.empty() instead of
        // an adapter around null.
        return baseStream != null ? new IOStreamAdapter<>(baseStream) : IOStream.empty();
    }

    /**
     * Constructs a new instance.
     *
     * @param baseStream the base stream.
     */
    private IOStreamAdapter(final Stream<T> baseStream) {
        // The superclass stores the stream. Because this constructor is private, adapt is the only
        // way in, and adapt never passes null here.
        super(baseStream);
    }

    /**
     * The catch takes every Throwable, not only IOException, and rethrows the very same object, so
     * runtime exceptions and errors pass through untouched too. The same try/rethrow shape repeats
     * in each override below that takes an IOPredicate, IOFunction, IOConsumer, IOComparator,
     * IOBiFunction, IOBinaryOperator or IOSupplier.
     */
    @Override
    public boolean allMatch(final IOPredicate predicate) {
        try {
            return IOStream.super.allMatch(predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean anyMatch(final IOPredicate predicate) {
        try {
            return IOStream.super.anyMatch(predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * A plain Collector cannot throw checked exceptions, so this override has no try/rethrow
     * wrapper. The same holds for mapToDouble, mapToInt, mapToLong and toArray(IntFunction).
     */
    @Override
    public Object collect(final Collector collector) {
        return IOStream.super.collect(collector);
    }

    /**
     * Operations with no functional argument, such as count, distinct, findAny, findFirst, limit,
     * skip, sorted() and toArray(), delegate directly without a catch.
     */
    @Override
    public long count() {
        return IOStream.super.count();
    }

    @Override
    public IOStream distinct() {
        return IOStream.super.distinct();
    }

    @Override
    public IOStream filter(final IOPredicate predicate) {
        try {
            return IOStream.super.filter(predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Optional findAny() {
        return IOStream.super.findAny();
    }

    @Override
    public Optional findFirst() {
        return IOStream.super.findFirst();
    }

    @Override
    public IOStream flatMap(final IOFunction function) {
        try {
            return IOStream.super.flatMap(function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public DoubleStream flatMapToDouble(final IOFunction function) {
        try {
            return IOStream.super.flatMapToDouble(function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IntStream flatMapToInt(final IOFunction function) {
        try {
            return IOStream.super.flatMapToInt(function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public LongStream flatMapToLong(final IOFunction function) {
        try {
            return IOStream.super.flatMapToLong(function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forAll(final IOConsumer consumer) {
        try {
            IOStream.super.forAll(consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forEach(final IOConsumer consumer) {
        try {
            IOStream.super.forEach(consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forEachOrdered(final IOConsumer consumer) {
        try {
            IOStream.super.forEachOrdered(consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream limit(final long maxSize) {
        return IOStream.super.limit(maxSize);
    }

    @Override
    public IOStream map(final IOFunction function) {
        try {
            return IOStream.super.map(function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public DoubleStream mapToDouble(final ToDoubleFunction function) {
        return IOStream.super.mapToDouble(function);
    }

    @Override
    public IntStream mapToInt(final ToIntFunction function) {
        return IOStream.super.mapToInt(function);
    }

    @Override
    public LongStream mapToLong(final ToLongFunction function) {
        return IOStream.super.mapToLong(function);
    }

    @Override
    public Optional max(final IOComparator comparator) {
        try {
            return IOStream.super.max(comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Optional min(final IOComparator comparator) {
        try {
            return IOStream.super.min(comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean noneMatch(final IOPredicate predicate) {
        try {
            return IOStream.super.noneMatch(predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream peek(final IOConsumer consumer) {
        try {
            return IOStream.super.peek(consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object reduce(final Object identity, final IOBiFunction accumulator, final IOBinaryOperator combiner) {
        try {
            return IOStream.super.reduce(identity, accumulator, combiner);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream skip(final long n) {
        return IOStream.super.skip(n);
    }

    @Override
    public IOStream sorted() {
        return IOStream.super.sorted();
    }

    @Override
    public Object[] toArray() {
        return IOStream.super.toArray();
    }

    @Override
    public Object collect(final IOSupplier supplier, final IOBiConsumer accumulator, final IOBiConsumer combiner) {
        try {
            return IOStream.super.collect(supplier, accumulator, combiner);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * The BiFunction is a plain java.util.function type. The try/rethrow is still needed because
     * consumer is an IOConsumer.
     */
    @Override
    public void forAll(final IOConsumer consumer, final BiFunction function) {
        try {
            IOStream.super.forAll(consumer, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object reduce(final Object identity, final IOBinaryOperator accumulator) {
        try {
            // identity arrives as Object because of the raw signature. The cast to T is unchecked,
            // and since T is erased, no runtime type test happens at this point.
            return IOStream.super.reduce((T) identity, accumulator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream sorted(final IOComparator comparator) {
        try {
            return IOStream.super.sorted(comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object[] toArray(final IntFunction generator) {
        return IOStream.super.toArray(generator);
    }

    @Override
    public IOStream<T> wrap(final Stream<T> stream) {
        // The check uses identity (==) against unwrap(), so handing back the same stream returns
        // this rather than a second adapter around it. Any other stream goes through adapt, which
        // turns a null argument into IOStream.empty().
        return unwrap() == stream ? this : adapt(stream);
    }

    @Override
    public Optional reduce(final IOBinaryOperator accumulator) {
        try {
            return IOStream.super.reduce(accumulator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    private static <E extends Throwable> RuntimeException rethrow(final Throwable thrown) throws E {
        // Nothing at the call site constrains E, so Java infers RuntimeException and the compiler
        // demands no throws clause. The cast to E is erased, so the original Throwable itself is
        // thrown. The RuntimeException return value is never produced; it only lets callers write
        // throw rethrow(t) so that the compiler sees the catch branch end.
        throw (E) thrown;
    }

}
