/*
 * Declares an empty subclass of AbilityContext that adds no members.
 */
package ability;

import ohos.app.AbilityContext;

public class AppAbility extends AbilityContext {
}
