package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void demarrageAfficheLaPageVmaEtChaqueBoutonSaPage() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        assertTrue(pageAffichee(activity) instanceof VmaFragment);
        assertFalse(texte(activity, R.id.vmaCooperValue).isEmpty());
        assertFalse(texte(activity, R.id.formeTextValue).isEmpty());
        assertEquals(1, new BddPlayerStats(activity).getNbConnexion());

        int[] boutons = {R.id.boutonFractionne, R.id.boutonConvertSpeed, R.id.boutonPrediction, R.id.boutonVma};
        Class<?>[] pages = {FractionneFragment.class, ConvertSpeedFragment.class, PredictionCourseFragment.class, VmaFragment.class};
        for (int i = 0; i < boutons.length; i++) {
            activity.findViewById(boutons[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(pages[i], pageAffichee(activity).getClass());
        }
        // Chaque page relit la VMA enregistrée
        String vitesse = UtilClass.getVitesse(new BddPlayerStats(activity).getVma(), 100);
        activity.findViewById(R.id.boutonPrediction).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(vitesse, texte(activity, R.id.percentageSpeed));
    }

    static Fragment pageAffichee(MainActivity activity) {
        return activity.getFragmentManager().findFragmentById(R.id.page);
    }

    static String texte(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
