package contract;

/**
 * The update step that looks for a new version;
 * XUpdateCore holds one, DefaultChecker unless the app sets another.
 */
public interface Checker {
}
