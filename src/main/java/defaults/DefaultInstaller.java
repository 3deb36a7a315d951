package defaults;

import contract.Installer;

/**
 * The default Installer that XUpdateCore starts with.
 */
public class DefaultInstaller implements Installer {
}
