/*
 * Tests the VMA page shown at start, with its Cooper distance picker, Cooper/half-Cooper switch,
 * sex switch and age seek bar. Changing them updates the VMA, VO2max, age bracket and fitness
 * level. The choices are saved in BddPlayerStats, so a reopened page shows them again.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;

import org.junit.Test;

public class VmaFragmentTest extends PageTest {

    @Test
    public void testDeCooperDonneVmaEtVo2max() {
        NumberPicker picker = vue(R.id.metresVmaPicker);
        // The picker value indexes getDisplayedValues from getMinValue. The default 2400 m shows a
        // VMA of 12.1 and a VO2max of 12.1 × 3.5 = 42.35.
        assertEquals("2400", picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
        assertEquals("12.1", texte(R.id.vmaCooperValue));
        assertEquals("42.35", texte(R.id.vo2maxCooperValue));

        // Value 60 shows 3000 m. VO2max is again VMA × 3.5 (15.93 × 3.5 ≈ 55.76).
        choisir(R.id.metresVmaPicker, 60);
        assertEquals("3000", picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()]);
        assertEquals("15.93", texte(R.id.vmaCooperValue));
        assertEquals("55.76", texte(R.id.vo2maxCooperValue));
        assertEquals(3000, bdd.getDistance());
        // The saved VMA is the pace in seconds per km, truncated: 3600 / 15.9328 ≈ 225.9 is stored
        // as 225.
        assertEquals((int) (3600 / 15.9328), bdd.getVma());

        // Demi-Cooper : VMA = distance / 100, VO2max = VMA x 3,5
        ((Switch) vue(R.id.switchCooper)).setChecked(false);
        // In half-Cooper mode value 30 means 1500 m. VMA is 1500 / 100 = 15.0, and 3600 / 15 = 240
        // s/km is saved.
        choisir(R.id.metresVmaPicker, 30);
        assertEquals(activity.getString(R.string.demi_cooper_label), texte(R.id.switchCooper));
        assertEquals("15.0", texte(R.id.vmaCooperValue));
        assertEquals("52.5", texte(R.id.vo2maxCooperValue));
        assertEquals(240, bdd.getVma());
    }

    @Test
    public void sexeEtAgeDonnentLeNiveauDeForme() {
        // With the defaults, male and age 24, the bracket is age25 and the level faible.
        assertEquals(activity.getString(R.string.age25), texte(R.id.trancheAge));
        assertEquals(activity.getString(R.string.faible), texte(R.id.formeTextValue));

        ((Switch) vue(R.id.switchSexe)).setChecked(false);
        assertEquals(activity.getString(R.string.sexeF), texte(R.id.switchSexe));
        // Same VMA, female: the level rises to bon.
        assertEquals(activity.getString(R.string.bon), texte(R.id.formeTextValue));

        ((SeekBar) vue(R.id.seekBar)).setProgress(45);
        // Age 45 falls in the age50 bracket, and the level becomes tresBon.
        assertEquals(activity.getString(R.string.age50), texte(R.id.trancheAge));
        assertEquals(activity.getString(R.string.tresBon), texte(R.id.formeTextValue));
        assertFalse(bdd.getSexe());
        assertEquals(45, bdd.getAge());
    }

    @Test
    public void niveauxDeFormeDUnHommeEtDUneFemme() {
        // Demi-Cooper : la VMA vaut la distance / 100
        ((Switch) vue(R.id.switchCooper)).setChecked(false);
        int[] niveaux = {R.string.tresFaible, R.string.faible, R.string.moyen, R.string.bon, R.string.tresBon};

        // Homme de 25 à 29 ans : 9,54 / 12,10 / 14,65 / 17,21
        ((SeekBar) vue(R.id.seekBar)).setProgress(27);
        // In half-Cooper mode these give VMAs of 9, 10, 13, 15 and 18 km/h, one in each band of
        // the thresholds above, from tresFaible to tresBon.
        int[] distancesHomme = {18, 20, 26, 30, 36};
        for (int i = 0; i < niveaux.length; i++) {
            choisir(R.id.metresVmaPicker, distancesHomme[i]);
            assertEquals(activity.getString(niveaux[i]), texte(R.id.formeTextValue));
        }

        // Femme de 30 à 39 ans : 5,39 / 7,31 / 9,54 / 12,42
        ((Switch) vue(R.id.switchSexe)).setChecked(false);
        ((SeekBar) vue(R.id.seekBar)).setProgress(35);
        // VMAs of 5, 6, 8, 10 and 13 km/h, one per band.
        int[] distancesFemme = {10, 12, 16, 20, 26};
        for (int i = 0; i < niveaux.length; i++) {
            choisir(R.id.metresVmaPicker, distancesFemme[i]);
            assertEquals(activity.getString(niveaux[i]), texte(R.id.formeTextValue));
        }
    }

    @Test
    public void bornesDesTranchesDAge() {
        // Ages are paired at each boundary. Bracket labels name the upper end, so 20 to 24 is
        // age25 and 25 to 29 is age30.
        int[] ages = {19, 20, 24, 25, 29, 30, 39, 40, 49, 50, 60};
        int[] tranches = {R.string.age20, R.string.age25, R.string.age25, R.string.age30, R.string.age30,
                R.string.age40, R.string.age40, R.string.age50, R.string.age50, R.string.age60, R.string.age60};
        for (int i = 0; i < ages.length; i++) {
            ((SeekBar) vue(R.id.seekBar)).setProgress(ages[i]);
            assertEquals(activity.getString(tranches[i]), texte(R.id.trancheAge));
        }
    }

    @Test
    public void choixRetrouvesALaReouverture() {
        ((Switch) vue(R.id.switchCooper)).setChecked(false);
        ((Switch) vue(R.id.switchSexe)).setChecked(false);
        ((SeekBar) vue(R.id.seekBar)).setProgress(33);
        // Value 30 is 1500 m in half-Cooper mode.
        choisir(R.id.metresVmaPicker, 30);

        // Reopening builds a new fragment, so every value asserted below is read back from
        // BddPlayerStats and not from the old views.
        ouvrir(R.id.boutonVma);
        assertFalse(((Switch) vue(R.id.switchCooper)).isChecked());
        assertEquals(activity.getString(R.string.demi_cooper_explication), texte(R.id.explicationCooper));
        assertFalse(((Switch) vue(R.id.switchSexe)).isChecked());
        assertEquals(33, ((SeekBar) vue(R.id.seekBar)).getProgress());
        assertEquals(activity.getString(R.string.age40), texte(R.id.trancheAge));
        assertEquals(30, ((NumberPicker) vue(R.id.metresVmaPicker)).getValue());
        assertEquals("15.0", texte(R.id.vmaCooperValue));
        assertEquals(1500, bdd.getDistance());
    }
}
