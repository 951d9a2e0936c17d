package tv.elvodex.common.commonutils;

/**
 * Whether a number lies within a closed range.
 */
public class NumberRange {

    public static boolean isBetween(long value, long min, long max) {
        return value >= min && value <= max;
    }

    public static boolean inRange(long value, long min, long max) {
        return isBetween(value, min, max);
    }
}
