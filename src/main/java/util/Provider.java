package util;

/** Hands out the current value of T each time it is asked (the analytics config, for example). */
public interface Provider<T> {
    T get();
}
