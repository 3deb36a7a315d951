package defaults;

import contract.Parser;

/**
 * The default Parser that XUpdateCore starts with.
 */
public class DefaultParser implements Parser {
}
