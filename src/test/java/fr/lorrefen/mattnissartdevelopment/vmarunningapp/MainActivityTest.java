/*
 * Tests MainActivity on top of PageTest. The VMA page is shown at start, each button swaps in its
 * page, and the rating dialog appears from the fifth launch until the store opens. Relaunches
 * reuse the same database, so the launch count and rate_app carry over. The dialog Robolectric
 * last recorded must be reset so each launch's dialog can be told apart.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainActivityTest extends PageTest {

    @Test
    public void demarrageAfficheLaPageVmaEtChaqueBoutonSaPage() {
        assertTrue(pageAffichee() instanceof VmaFragment);
        assertFalse(texte(R.id.vmaCooperValue).isEmpty());
        assertFalse(texte(R.id.formeTextValue).isEmpty());
        // demarrer is the only launch so far, so addConnexion has run once.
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

    @Test
    public void demandeDeNoterAuCinquiemeLancement() {
        // Le premier lancement est celui de demarrer()
        for (int lancement = 2; lancement <= 4; lancement++) {
            // Launches 2 to 4 stay below a count of 5, so no dialog is recorded.
            relancer();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        }
        // Plus tard : la question revient au lancement suivant
        relancer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The negative button has no listener, so it only dismisses and rate_app stays 0.
        assertEquals(0, bdd.getRateApp());
        // getLatestAlertDialog keeps the last dialog across launches. Without this reset the next
        // check would still see this one.
        ShadowAlertDialog.reset();

        // Sans store sur l'appareil, Noter ne plante pas et la question revient
        shadowOf(activity.getApplication()).checkActivities(true);
        // With checkActivities(true), Robolectric throws ActivityNotFoundException for an intent
        // no activity resolves, as a market URI does on a device without a store.
        relancer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, bdd.getRateApp());
        // Switched back off so the next launch's startActivity succeeds and is recorded.
        shadowOf(activity.getApplication()).checkActivities(false);
        ShadowAlertDialog.reset();

        relancer().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // rate_app becomes 1 only once startActivity has returned normally. The recorded intent
        // opens this package's market page.
        assertEquals(1, bdd.getRateApp());
        Intent magasin = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, magasin.getAction());
        assertEquals("market://details?id=" + activity.getPackageName(), magasin.getDataString());
        ShadowAlertDialog.reset();

        relancer();
        // With rate_app at 1 the launch count no longer matters, so no dialog is shown.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    /** Relance l'application sur les mêmes données ; rend la question affichée, s'il y en a une. */
    private AlertDialog relancer() {
        // Replaces the shared field, so vue, texte and ouvrir act on this launch from here on.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
        // onCreate calls show() directly, so a recorded dialog must already be showing when setup
        // returns.
        assertTrue(question == null || question.isShowing());
        return question;
    }

    private Fragment pageAffichee() {
        // afficherPage keeps a single page in R.id.page.
        return activity.getFragmentManager().findFragmentById(R.id.page);
    }
}
