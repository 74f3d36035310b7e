/*
 * Tests the three pages that take a pace from the minutes and seconds pickers: interval table,
 * pace/speed conversion and race prediction. Each test turns those pickers, then reads the
 * displayed text, table cells and the pace saved by BddPlayerStats. The saved VMA is in seconds
 * per kilometre, so 4:00 is stored as 240 and shown as 3600 / 240 = 15.0 km/h. Cells are found by
 * row and column index, so the tests depend on the row order each page builds.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;

/** Fractionné, Allure / vitesse et Prédiction, sur une allure choisie aux sélecteurs de la page. */
public class AllurePagesTest extends PageTest {

    /**
     * Sets minutes then seconds, each through choisir, so the page's listener recalculates after
     * each step.
     */
    private void choisirAllure(int minutes, int secondes) {
        choisir(R.id.numberPickerMinutes, minutes);
        choisir(R.id.numberPickerSeconds, secondes);
    }

    /**
     * The casts assume each table child is a TableRow and each cell a TextView.
     */
    private TextView cellule(int idTable, int ligne, int colonne) {
        return (TextView) ((TableRow) ((TableLayout) vue(idTable)).getChildAt(ligne)).getChildAt(colonne);
    }

    private int valeur(int idPicker) {
        return ((NumberPicker) vue(idPicker)).getValue();
    }

    @Test
    public void tableauDeFractionne() {
        ouvrir(R.id.boutonFractionne);
        choisirAllure(4, 0);

        // In the table read below, column 2 is 85 %: 240 / 0.85 ≈ 282.4 s, shown as 4:42.
        assertEquals("4:00", texte(R.id.percentageAllure));
        assertEquals("15.0", texte(R.id.percentageSpeed));
        // Ligne 1 : allures ; colonnes 1 à 5 : 75, 85, 95, 100 et 105 %
        assertEquals("4:42", cellule(R.id.idTableFractionne, 1, 2).getText().toString());
        // Ligne 2 + j : distance j (400 m : j = 3)
        TextView quatreCentsA100 = cellule(R.id.idTableFractionne, 5, 4);
        // 400 m at 100 %: 0.4 × 240 = 96 s, written with two-digit minutes and seconds.
        assertEquals("01'36\"", quatreCentsA100.getText().toString());
        // The minutes and seconds listeners have saved the chosen pace as 240 s/km.
        assertEquals(240, bdd.getVma());

        // Cases conseillées colorées : 400 m à 100 %, mais pas 400 m à 75 %
        assertEquals(Color.rgb(180, 205, 243), couleur(quatreCentsA100));
        // couleur returns 0 when the cell's shape has no fill colour set.
        assertEquals(0, couleur(cellule(R.id.idTableFractionne, 5, 1)));

        // 4'04" s'écrit 4:04, et 700 m à 95 % (179,8 s) 03'00"
        choisirAllure(4, 4);
        assertEquals("4:04", texte(R.id.percentageAllure));
        // 179.8 s is 244 / 0.95 × 0.7. Row 8 is distance 6 (700 m) and column 3 is 95 %. Rounding
        // up to 180 s gives a full three minutes.
        assertEquals("03'00\"", cellule(R.id.idTableFractionne, 8, 3).getText().toString());
    }

    /**
     * Reads the fill of layer 0 of the cell's LayerDrawable background. getColor() is null when no
     * colour was set, and that case returns 0 so it can be compared with a colour int.
     */
    private int couleur(TextView caseTableau) {
        GradientDrawable forme = (GradientDrawable) ((LayerDrawable) caseTableau.getBackground()).getDrawable(0);
        return forme.getColor() == null ? 0 : forme.getColor().getDefaultColor();
    }

    @Test
    public void conversionAllureVitesse() {
        ouvrir(R.id.boutonConvertSpeed);
        // Le curseur s'ouvre à la place de 100 %
        assertEquals(50, ((SeekBar) vue(R.id.seekBar)).getProgress());
        assertEquals("100%", texte(R.id.percentageVMA));

        choisirAllure(4, 0);
        assertEquals(15, valeur(R.id.numberPickerSpeedUnit));
        assertEquals(0, valeur(R.id.numberPickerSpeedDecimal));
        assertEquals("4:00", texte(R.id.percentageAllure));
        assertEquals(240, bdd.getVma());

        // 12 km/h converts back to 3600 / 12 = 300 s, so the pace pickers show 5:00 and the saved
        // VMA becomes 300.
        choisir(R.id.numberPickerSpeedUnit, 12);
        assertEquals(5, valeur(R.id.numberPickerMinutes));
        assertEquals(0, valeur(R.id.numberPickerSeconds));
        assertEquals(300, bdd.getVma());

        ((SeekBar) vue(R.id.seekBar)).setProgress(40);
        // 90 % of 12 km/h is 10.8 km/h, and 300 / 0.9 ≈ 333.3 s gives the 5:33 pace.
        assertEquals("90%", texte(R.id.percentageVMA));
        assertEquals("5:33", texte(R.id.percentageAllure));
        assertEquals("10.8", texte(R.id.percentageSpeed));
    }

    @Test
    public void predictionDeCourse() {
        ouvrir(R.id.boutonPrediction);
        choisirAllure(4, 0);

        assertEquals("4:00", texte(R.id.percentageAllure));
        assertEquals("15.0", texte(R.id.percentageSpeed));
        // Ligne 1 + i : distance i (400 m, semi-marathon, marathon)
        String[][] lignes = {{"3", "0.4", "1'26\"", "3:36", "16.65"},
                {"9", "21.0975", "1:39:17", "4:42", "12.74"},
                {"10", "42.195", "3:30:59", "5:00", "12.0"}};
        // Each array holds the row index, then the four expected cells: distance in km, time, pace
        // and speed. For the marathon, 42.195 km at 12.0 km/h is 12658.5 s, shown as 3:30:59. The
        // 5:00 pace is 3600 / 12 = 300 s.
        for (String[] ligne : lignes) {
            for (int colonne = 0; colonne < 4; colonne++) {
                assertEquals(ligne[colonne + 1], cellule(R.id.idTable, Integer.parseInt(ligne[0]), colonne).getText().toString());
            }
        }
        assertEquals(240, bdd.getVma());

        // 5'32" s'écrit 5:32, et 400 m en 119,6 s 2'0"
        choisirAllure(5, 32);
        assertEquals("5:32", texte(R.id.percentageAllure));
        assertEquals("5:32", cellule(R.id.idTable, 6, 2).getText().toString());
        // Prediction times leave minutes and seconds unpadded (1'26", 2'0"), while the interval
        // table pads both fields (01'36").
        assertEquals("2'0\"", cellule(R.id.idTable, 3, 1).getText().toString());
    }

    @Test
    public void douzeMinutesBloqueLesSecondes() {
        int[] pages = {R.id.boutonFractionne, R.id.boutonConvertSpeed, R.id.boutonPrediction};
        for (int page : pages) {
            ouvrir(page);
            choisirAllure(11, 30);
            choisir(R.id.numberPickerMinutes, 12);
            assertEquals(0, valeur(R.id.numberPickerSeconds));
            assertFalse(vue(R.id.numberPickerSeconds).isEnabled());
            assertEquals(720, bdd.getVma());

            choisir(R.id.numberPickerMinutes, 11);
            assertTrue(vue(R.id.numberPickerSeconds).isEnabled());
        }
    }

    @Test
    public void soixanteKmhBloqueLesDixiemes() {
        ouvrir(R.id.boutonConvertSpeed);
        choisir(R.id.numberPickerSpeedDecimal, 5);
        choisir(R.id.numberPickerSpeedUnit, 60);
        assertEquals(0, valeur(R.id.numberPickerSpeedDecimal));
        assertFalse(vue(R.id.numberPickerSpeedDecimal).isEnabled());
        assertEquals(1, valeur(R.id.numberPickerMinutes));
        assertEquals(60, bdd.getVma());
    }
}
