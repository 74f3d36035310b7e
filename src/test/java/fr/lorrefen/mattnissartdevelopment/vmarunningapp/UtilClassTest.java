/*
 * Checks UtilClass formatting: durations as h:m:s or m's", paces as m:ss and speeds in km/h with
 * one decimal. For example, 5025 s is 1 h 23 min 45 s, and 3600 / 240 = 15.0.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class UtilClassTest {

    @Test
    public void formatsDesTempsAlluresEtVitesses() {
        assertEquals("45\"", UtilClass.convertFromSecondsToTime(45));
        assertEquals("2'30\"", UtilClass.convertFromSecondsToTime(150));
        assertEquals("1:23:45", UtilClass.convertFromSecondsToTime(5025));
        // Des secondes arrondies à 60 passent à la minute
        assertEquals("2'0\"", UtilClass.convertFromSecondsToTime(119.7));
        // Past one hour, minutes and seconds are not padded: 3660 s is 1:1:0.
        assertEquals("1:1:0", UtilClass.convertFromSecondsToTime(3660));

        // Des secondes sous dix s'écrivent sur deux chiffres
        assertEquals("4:05", UtilClass.getAllure(245, 100));
        assertEquals("4:05", UtilClass.convertFromSecondsToAllure(245));

        assertEquals("15.0", UtilClass.convertFromSecondsToVitesse(240));
        // 80 % of 15.0 km/h.
        assertEquals("12.0", UtilClass.getVitesse(240, 80));
    }
}
