/*
 * Asserts nothing. It starts MainActivity under Robolectric, clicks each of the four page buttons
 * and prints the content of R.id.page to standard output, one block per page. afficher walks the
 * view tree depth first, printing one line per picker, seek bar, table row or text view.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Lance l'application (MainActivity sous Robolectric), appuie sur chacun des quatre boutons et affiche chaque page. */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {

    @Test
    public void lancer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] boutons = {R.id.boutonVma, R.id.boutonFractionne, R.id.boutonConvertSpeed, R.id.boutonPrediction};
        for (int idBouton : boutons) {
            Button bouton = (Button) activity.findViewById(idBouton);
            bouton.performClick();
            // The click commits a fragment transaction that runs later on the main looper. Idling
            // the looper makes the new page's views exist before they are printed.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("===== " + bouton.getText() + " =====");
            afficher(activity.findViewById(R.id.page));
        }
    }

    /**
     * The order of the checks matters: NumberPicker and TableRow are ViewGroups, and Button and
     * Switch are TextViews. Testing ViewGroup or TextView first would print them the wrong way.
     * Any other view prints nothing.
     */
    private static void afficher(View vue) {
        if (vue instanceof NumberPicker) {
            NumberPicker picker = (NumberPicker) vue;
            String[] affichage = picker.getDisplayedValues();
            // getDisplayedValues is indexed from 0 while the value starts at getMinValue, hence
            // the offset. Without displayed values the raw number is printed.
            System.out.println("[" + (affichage == null ? picker.getValue() : affichage[picker.getValue() - picker.getMinValue()]) + "]");
        } else if (vue instanceof SeekBar) {
            System.out.println("curseur : " + ((SeekBar) vue).getProgress() + " / " + ((SeekBar) vue).getMax());
        } else if (vue instanceof TableRow) {
            StringBuilder ligne = new StringBuilder();
            for (int i = 0; i < ((TableRow) vue).getChildCount(); i++) {
                // Pads each cell to 12 characters so the columns line up. Every child of a row is
                // cast to TextView.
                ligne.append(String.format("%-12s", ((TextView) ((TableRow) vue).getChildAt(i)).getText()));
            }
            System.out.println(ligne);
        } else if (vue instanceof TextView) {
            System.out.println(((TextView) vue).getText());
        } else if (vue instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vue).getChildCount(); i++) {
                afficher(((ViewGroup) vue).getChildAt(i));
            }
        }
    }
}
