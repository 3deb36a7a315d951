/*
 * Declares a final RetryPolicy subclass that adds no members of its own.
 */
package retry;

public final class DefaultRetryPolicy extends RetryPolicy {
}
