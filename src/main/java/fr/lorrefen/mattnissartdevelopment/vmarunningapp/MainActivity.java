package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.View;

public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        new BddPlayerStats(this).addConnexion();
        afficherPage(VmaFragment.class);

        // Chaque bouton affiche une nouvelle instance de sa page, qui relit la VMA enregistrée
        lierBouton(R.id.boutonVma, VmaFragment.class);
        lierBouton(R.id.boutonFractionne, FractionneFragment.class);
        lierBouton(R.id.boutonConvertSpeed, ConvertSpeedFragment.class);
        lierBouton(R.id.boutonPrediction, PredictionCourseFragment.class);
    }

    private void lierBouton(int idBouton, final Class<? extends PersoFragment> page) {
        findViewById(idBouton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                afficherPage(page);
            }
        });
    }

    private void afficherPage(Class<? extends PersoFragment> page) {
        getFragmentManager().beginTransaction()
                .replace(R.id.page, Fragment.instantiate(this, page.getName()))
                .commit();
    }
}
