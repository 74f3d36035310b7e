/*
 * Shared base Fragment for ConvertSpeedFragment and FractionneFragment, with a public no-argument
 * constructor.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.support.v4.app.Fragment;

public class PersoFragment extends Fragment {
    public PersoFragment(){

    }

    public void initializeDataFragment(){
    }

}
