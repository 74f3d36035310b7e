package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;

import org.junit.Test;

public class MainActivityTest extends PageTest {

    @Test
    public void demarrageAfficheLaPageVmaEtChaqueBoutonSaPage() {
        assertTrue(pageAffichee() instanceof VmaFragment);
        assertFalse(texte(R.id.vmaCooperValue).isEmpty());
        assertFalse(texte(R.id.formeTextValue).isEmpty());
        assertEquals(1, bdd.getNbConnexion());

        int[] boutons = {R.id.boutonFractionne, R.id.boutonConvertSpeed, R.id.boutonPrediction, R.id.boutonVma};
        Class<?>[] pages = {FractionneFragment.class, ConvertSpeedFragment.class, PredictionCourseFragment.class, VmaFragment.class};
        for (int i = 0; i < boutons.length; i++) {
            ouvrir(boutons[i]);
            assertEquals(pages[i], pageAffichee().getClass());
        }
        // Chaque page relit la VMA enregistrée
        String vitesse = UtilClass.getVitesse(bdd.getVma(), 100);
        ouvrir(R.id.boutonPrediction);
        assertEquals(vitesse, texte(R.id.percentageSpeed));
    }

    private Fragment pageAffichee() {
        return activity.getFragmentManager().findFragmentById(R.id.page);
    }
}
