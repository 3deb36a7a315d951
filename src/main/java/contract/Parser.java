package contract;

/**
 * The update step that reads the server's answer about a new version;
 * XUpdateCore holds one, DefaultParser unless the app sets another.
 */
public interface Parser {
}
