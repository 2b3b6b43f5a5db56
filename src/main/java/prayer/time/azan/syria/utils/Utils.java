/*
 * Range test that includes both ends; min above max always gives false.
 */
package prayer.time.azan.syria.utils;

public class Utils {

    public static boolean isBetween(double value, double min, double max) {
        return min <= value && value <= max;
    }
}
