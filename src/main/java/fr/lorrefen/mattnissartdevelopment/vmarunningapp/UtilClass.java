/*
 * Static text helpers that turn a pace in seconds per unit into a "m:ss" pace, a units-per-hour
 * speed or an elapsed time, plus helpers for rounding and padding numbers.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

public class UtilClass {
    /**
     * Scales the pace by a percentage of the reference: 240 s at 80 % gives 300 s, shown as
     * "5:00".
     */
    public static String getAllure(double vma, int pourcentage) {
        return convertFromSecondsToAllure(((double)100/pourcentage)*vma);

    }

    public static String getVitesse(double vma, int pourcentage) {
        return convertFromSecondsToVitesse(((double)100/pourcentage)*vma);
    }

    /**
     * Left-pads values below 10 with a zero, so that 7 becomes "07".
     */
    public static String checkValueDecimal(int val) {
        if(val<10) return "0"+val;
        else return val+"";
    }

    /**
     * Truncates toward zero to two decimals; 12.347 becomes 12.34.
     */
    public static double metAuPropreValeurDecimal(double vma) {
        return (double)(int)(vma*100)/100;
    }

    /**
     * Both the minutes and the seconds are truncated, not rounded: 266.67 s gives "4:26".
     */
    public static String convertFromSecondsToAllure(double seconds) {
        double minutes = seconds / 60;
        return (int)minutes+":"+checkValueDecimal((int)(seconds % 60));
    }

    /**
     * Converts seconds per unit to units per hour, truncated to two decimals: 266.67 s gives 13.5.
     */
    public static String convertFromSecondsToVitesse(double seconds) {
        return (int)(3600/seconds * 100)/(double)100+"";
    }

    /**
     * Rounds to whole seconds first. Times under an hour read m'ss" without padding; from an hour
     * up the parts are also unpadded, so 3725 s gives "1:2:5".
     */
    public static String convertFromSecondsToTime(double seconds) {
        long totalSeconds = Math.round(seconds);
        long hoursLabel = totalSeconds / 3600;
        long minutesLabel = totalSeconds % 3600 / 60;
        long secondes = totalSeconds % 60;

        if(hoursLabel == 0) {
            if(minutesLabel ==0) return secondes+"\"";
            else return minutesLabel+"'"+secondes+"\"";
        }
        else
            return hoursLabel+":"+minutesLabel+":"+secondes;
    }

}
