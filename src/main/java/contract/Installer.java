package contract;

/**
 * The update step that hands the new version to the system;
 * XUpdateCore holds one, DefaultInstaller unless the app sets another.
 */
public interface Installer {
}
