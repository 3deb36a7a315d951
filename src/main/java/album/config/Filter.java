/*
 * Predicate that reports whether a given item matches, returning true or false.
 */
package album.config;

public interface Filter<T> {
    boolean matches(T item);
}
