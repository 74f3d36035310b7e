/*
 * Hosts the app's pages in the R.id.page container and uses BddPlayerStats to count launches and
 * decide when to ask for a rating. onCreate records the launch and may show the rating dialog. It
 * then shows the VMA page and wires the four buttons. Each click builds a fresh page through
 * afficherPage, so a page keeps nothing across a switch except what it saves itself.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BddPlayerStats bdd = new BddPlayerStats(this);
        // The launch is recorded before the check, so the dialog first appears when the count
        // reaches 5. This runs on every creation of this activity.
        bdd.addConnexion();
        if (bdd.getRateApp() == 0 && bdd.getNbConnexion() >= 5) demanderNote(bdd);
        afficherPage(VmaFragment.class);

        // Chaque bouton affiche une nouvelle instance de sa page, qui relit la VMA enregistrée
        lierBouton(R.id.boutonVma, VmaFragment.class);
        lierBouton(R.id.boutonFractionne, FractionneFragment.class);
        lierBouton(R.id.boutonConvertSpeed, ConvertSpeedFragment.class);
        lierBouton(R.id.boutonPrediction, PredictionCourseFragment.class);
    }

    // Propose de noter l'application tant que l'utilisateur ne l'a pas fait
    private void demanderNote(final BddPlayerStats bdd) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.noter_question)
                .setPositiveButton(R.string.noter_oui, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                            // rate_app is set only after startActivity returns. If no activity
                            // handles the market URI, the exception skips this line and the dialog
                            // is offered again on the next launch.
                            bdd.updateRateApp();
                        } catch (ActivityNotFoundException e) {
                            // Pas de store sur l'appareil : la question reviendra au prochain lancement
                        }
                    }
                })
                .setNegativeButton(R.string.noter_plus_tard, null)
                .show();
    }

    /**
     * Each click creates a new instance of the page class, never reusing one already shown.
     */
    private void lierBouton(int idBouton, final Class<? extends PersoFragment> page) {
        findViewById(idBouton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                afficherPage(page);
            }
        });
    }

    /**
     * replace removes the page already in R.id.page before adding the new one. commit is
     * asynchronous, so the new page's views exist only after the main looper has run the
     * transaction.
     */
    private void afficherPage(Class<? extends PersoFragment> page) {
        getFragmentManager().beginTransaction()
                .replace(R.id.page, Fragment.instantiate(this, page.getName()))
                .commit();
    }
}
