package defaults;

import contract.Checker;

/**
 * The default Checker that XUpdateCore starts with.
 */
public class DefaultChecker implements Checker {
}
