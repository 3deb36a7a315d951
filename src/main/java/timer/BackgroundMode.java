package timer;

/**
 * Background mode for the video timer.
 *
 * <p>Controls whether the time a running timer spends in the background is tracked.
 * By default ({@link #Disabled}) background time is not tracked.</p>
 */
public enum BackgroundMode {

    /** Background time is not tracked. */
    Disabled,

    /** Background time is tracked automatically when the app enters and leaves the background. */
    Automatic,

    /** Background and foreground notifications are ignored; background time is not tracked automatically. */
    Manual
}
