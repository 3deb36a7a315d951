/*
 * Final settings class that adds nothing to what BaseSettings defines.
 */
package app.base;

public final class AppSettings extends BaseSettings {
}
