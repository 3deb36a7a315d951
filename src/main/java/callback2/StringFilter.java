/*
 * Predicate that decides whether a given string is accepted.
 */
package callback2;

public interface StringFilter {
    boolean accept(String s);
}
