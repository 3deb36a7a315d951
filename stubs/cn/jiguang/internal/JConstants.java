package cn.jiguang.internal;

/**
 * Stand-in for JCore's constants (JCore is not served here): the log switch that start-up sets.
 */
public class JConstants {
    public static boolean CMD_TO_PRINT_ALL_LOG = false;
}
