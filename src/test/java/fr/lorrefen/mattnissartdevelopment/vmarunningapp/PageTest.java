/*
 * Base class for the page tests. Before each test it takes MainActivity through its full start-up
 * lifecycle and opens a BddPlayerStats on the same database. Helpers then click buttons, find
 * views and turn pickers as a user would.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Base des tests : l'application démarrée comme MainActivity la montre, et les gestes de l'utilisateur. */
@RunWith(RobolectricTestRunner.class)
public abstract class PageTest {
    MainActivity activity;
    BddPlayerStats bdd;

    @Before
    public void demarrer() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        bdd = new BddPlayerStats(activity);
    }

    void ouvrir(int idBouton) {
        activity.findViewById(idBouton).performClick();
        // The click only commits the fragment transaction. Idling the main looper runs it, so the
        // new page's views can be found.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @SuppressWarnings("unchecked")
    <T extends View> T vue(int id) {
        // The cast is unchecked, so a wrong expected type fails with ClassCastException where the
        // result is used.
        return (T) activity.findViewById(id);
    }

    String texte(int id) {
        return ((TextView) vue(id)).getText().toString();
    }

    /** Tourne le sélecteur jusqu'à la valeur, comme l'utilisateur : le sélecteur prévient son écouteur. */
    void choisir(int idPicker, int valeur) {
        NumberPicker picker = vue(idPicker);
        int ancienne = picker.getValue();
        picker.setValue(valeur);
        // NumberPicker.setValue does not notify the listener, so it is called here by hand. It
        // passes the value the picker actually kept, which may differ from the one asked for.
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, ancienne, picker.getValue());
    }
}
