package org.apache.commons.io.function;

import j$.util.Optional;
import j$.util.function.BiFunction;
import j$.util.function.IntFunction;
import j$.util.function.ToDoubleFunction;
import j$.util.function.ToIntFunction;
import j$.util.function.ToLongFunction;
import j$.util.stream.Collector;
import j$.util.stream.DoubleStream;
import j$.util.stream.IntStream;
import j$.util.stream.LongStream;
import j$.util.stream.Stream;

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
        // A null base stream is never wrapped; the result then comes from IOStream.J() instead of
        // an adapter around null.
        return baseStream != null ? new IOStreamAdapter<>(baseStream) : IOStream.J();
    }

    /**
     * Constructs a new instance.
     *
     * @param baseStream the base stream.
     */
    private IOStreamAdapter(final Stream<T> baseStream) {
        // Private, so adapt is the only way in, and null never reaches the superclass from this
        // class.
        super(baseStream);
    }

    /**
     * An IO predicate may throw a checked exception. Catching Throwable and handing it to rethrow
     * lets it leave unchanged and unwrapped, though this method declares no checked exception. The
     * other try blocks below follow the same pattern.
     */
    @Override
    public boolean allMatch(final IOPredicate predicate) {
        try {
            return IOStream.a(this, predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean anyMatch(final IOPredicate predicate) {
        try {
            return IOStream.b(this, predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * No try block here: a plain Collector is not an IO functional type, so its methods cannot
     * declare a checked exception.
     */
    @Override
    public Object collect(final Collector collector) {
        return IOStream.c(this, collector);
    }

    @Override
    public long count() {
        return IOStream.e(this);
    }

    @Override
    public IOStream distinct() {
        return IOStream.f(this);
    }

    @Override
    public IOStream filter(final IOPredicate predicate) {
        try {
            return IOStream.g(this, predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Optional findAny() {
        return IOStream.h(this);
    }

    @Override
    public Optional findFirst() {
        return IOStream.i(this);
    }

    @Override
    public IOStream flatMap(final IOFunction function) {
        try {
            return IOStream.j(this, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public DoubleStream flatMapToDouble(final IOFunction function) {
        try {
            return IOStream.k(this, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IntStream flatMapToInt(final IOFunction function) {
        try {
            return IOStream.l(this, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public LongStream flatMapToLong(final IOFunction function) {
        try {
            return IOStream.m(this, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forAll(final IOConsumer consumer) {
        try {
            IOStream.n(this, consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forEach(final IOConsumer consumer) {
        try {
            IOStream.p(this, consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forEachOrdered(final IOConsumer consumer) {
        try {
            IOStream.q(this, consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * maxSize is passed on as given; this class does no range check, so a negative value is not
     * stopped here.
     */
    @Override
    public IOStream limit(final long maxSize) {
        return IOStream.r(this, maxSize);
    }

    @Override
    public IOStream map(final IOFunction function) {
        try {
            return IOStream.s(this, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public DoubleStream mapToDouble(final ToDoubleFunction function) {
        return IOStream.t(this, function);
    }

    @Override
    public IntStream mapToInt(final ToIntFunction function) {
        return IOStream.u(this, function);
    }

    @Override
    public LongStream mapToLong(final ToLongFunction function) {
        return IOStream.v(this, function);
    }

    @Override
    public Optional max(final IOComparator comparator) {
        try {
            return IOStream.w(this, comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Optional min(final IOComparator comparator) {
        try {
            return IOStream.x(this, comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public boolean noneMatch(final IOPredicate predicate) {
        try {
            return IOStream.y(this, predicate);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream peek(final IOConsumer consumer) {
        try {
            return IOStream.z(this, consumer);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object reduce(final Object identity, final IOBiFunction accumulator, final IOBinaryOperator combiner) {
        try {
            return IOStream.A(this, identity, accumulator, combiner);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * n is passed on unchecked, the same as maxSize in limit.
     */
    @Override
    public IOStream skip(final long n) {
        return IOStream.D(this, n);
    }

    @Override
    public IOStream sorted() {
        return IOStream.E(this);
    }

    @Override
    public Object[] toArray() {
        return IOStream.G(this);
    }

    @Override
    public Object collect(final IOSupplier supplier, final IOBiConsumer accumulator, final IOBiConsumer combiner) {
        try {
            return IOStream.d(this, supplier, accumulator, combiner);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public void forAll(final IOConsumer consumer, final BiFunction function) {
        try {
            IOStream.o(this, consumer, function);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object reduce(final Object identity, final IOBinaryOperator accumulator) {
        try {
            return IOStream.B(this, identity, accumulator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public IOStream sorted(final IOComparator comparator) {
        try {
            return IOStream.F(this, comparator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    @Override
    public Object[] toArray(final IntFunction generator) {
        return IOStream.H(this, generator);
    }

    /**
     * Returns this when the stream is the one already held, so the same stream does not get a
     * second adapter. The comparison is by identity, not equals. Any other stream, including null,
     * goes through adapt.
     */
    @Override
    public IOStream<T> wrap(final Stream<T> stream) {
        return unwrap() == stream ? this : adapt(stream);
    }

    @Override
    public Optional reduce(final IOBinaryOperator accumulator) {
        try {
            return IOStream.C(this, accumulator);
        } catch (final Throwable t) {
            throw rethrow(t);
        }
    }

    /**
     * Rethrows any throwable, including checked ones, without declaring it.
     */
    private static <E extends Throwable> RuntimeException rethrow(final Throwable thrown) throws E {
        // The cast to E is erased at run time, so the throwable leaves exactly as it came in,
        // checked or not. Callers let E be inferred as an unchecked type and so need no throws
        // clause. This method never returns normally. The RuntimeException return type only lets
        // callers write throw rethrow(t), so the compiler sees every path end in a throw.
        throw (E) thrown;
    }

}
