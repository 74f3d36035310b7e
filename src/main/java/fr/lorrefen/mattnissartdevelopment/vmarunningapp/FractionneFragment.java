/*
 * Builds an interval-training table from the stored pace in seconds per kilometre. It has a header
 * of effort percentages, a row of paces at each effort, then one row per distance with the time to
 * cover it at each effort. Two pickers edit the pace. Each change is written through changeVma and
 * passed to updateSpeedValues, which refreshes the 100% pace and speed labels and rebuilds the
 * whole table. A fixed set of effort/distance cells is shaded, and prepareRow styles every cell.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

public class FractionneFragment extends PersoFragment {
    BddPlayerStats bdd;
    int selectedMinutes;
    int selectedSeconds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bdd = new BddPlayerStats(getActivity());
        return inflater.inflate(R.layout.fractionne_page, null);
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Stored pace, in seconds per kilometre.
        double vmaG = bdd.getVma();

        updateTableau(vmaG);

        updateSpeedValues(vmaG);

        // Must come before the setPicker calls below, which take their starting values from
        // selectedMinutes and selectedSeconds.
        initializeValues();

        // Minutes & seconds
        final NumberPicker numberPickerMinutes = (NumberPicker) getView().findViewById(R.id.numberPickerMinutes);
        final NumberPicker numberPickerSecondes = (NumberPicker) getView().findViewById(R.id.numberPickerSeconds);

        // Empêche la saisie au clavier dans les pickers
        numberPickerMinutes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerSecondes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);

        // Minutes
        setPicker(numberPickerMinutes, 1, 12, selectedMinutes, true);
        numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int i, int newVal) {
                selectedMinutes = newVal;
                // 12'00 is the slowest pace offered. selectedSeconds is reset by hand because
                // setValue from code does not fire the seconds listener.
                if (selectedMinutes ==12){
                    selectedSeconds =0;
                    numberPickerSecondes.setValue(0);
                    numberPickerSecondes.setEnabled(false);
                }else{
                    numberPickerSecondes.setEnabled(true);
                }
                changeSpeed(newVal,selectedSeconds);
            }
        });

        // Secondes
        setPicker(numberPickerSecondes, 0, 59, selectedSeconds, true);
        numberPickerSecondes.setEnabled(true);
        numberPickerSecondes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            public void onValueChange(NumberPicker picker, int i, int newVal) {
                selectedSeconds = newVal;
                changeSpeed(selectedMinutes,newVal);
            }
        });
    }

    public void initializeValues(){
        double vitesseGlobal = bdd.getVma();
        selectedMinutes = (int) (vitesseGlobal/60);
        selectedSeconds = (int) vitesseGlobal - selectedMinutes*60;
    }

    public void setPicker(NumberPicker picker, int min, int max, int value, boolean wrap){
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(wrap);
        picker.setValue(value);
    }

    public void changeSpeed(double minutes,double secondes){
        // Example: 4 min 30 s becomes 270 s, which is saved and then displayed.
        double nbSecondes = minutes*60 + secondes;

        bdd.changeVma((int) nbSecondes);
        updateSpeedValues((int) nbSecondes);
    }


    public void updateSpeedValues(double vmaG){
        TextView percentageAllure =  (TextView) getView().findViewById(R.id.percentageAllure);
        percentageAllure.setText(UtilClass.getAllure(vmaG,100));

        TextView percentageSpeed = (TextView) getView().findViewById(R.id.percentageSpeed);
        percentageSpeed.setText(UtilClass.getVitesse(vmaG,100));

        updateTableau(vmaG);
    }

    public void updateTableau(double vmaGlobal){
        // Cases à colorer, clé = index effort + index distance
        List casesColorees = Arrays.asList("40","41","42","31","32","33","34","24","25","26","27","17","18"
                ,"19","110","111","011","012","013");
        //Distances exprimées en mètres
        double[] distances = {100,200,300,400,500,600,700,800,900,1000,1500,2000,2500,3000};
        //Ratios exprimés en %
        int[] efforts = {75,85,95,100,105};

        TableLayout tableFractionne = (TableLayout) getView().findViewById(R.id.idTableFractionne);
        // Each call rebuilds every row, so clearing first keeps old rows from piling up below the
        // new ones.
        tableFractionne.removeAllViews();

        // Header row: a label cell, then one cell per effort, giving five effort columns after the
        // label column.
        TableRow headRow = new TableRow(getActivity());

        // Colonne intulé du tableau de fractionné
        TextView headerConsigneFractionneRatio = prepareRow(getResources().getString(R.string.effort),false,false,true);
        headRow.addView(headerConsigneFractionneRatio);

        // Colonne Ratio de la VMA
        for(int i = 0; i<(efforts.length);i++) {
            TextView header = prepareRow(efforts[i]+"%",false,false,true);
            headRow.addView(header);
        }
        tableFractionne.addView(headRow);

        // Ligne Allure
        TableRow rowAllure = new TableRow(getActivity());
        // Case Allure
        TextView headerConsigneFractionneRatioAllure = prepareRow(getResources().getString(R.string.allure),false,true,false);
        rowAllure.addView(headerConsigneFractionneRatioAllure);
        // Situation de l'allure
        for(int i = 0; i<(efforts.length);i++) {
            TextView valAllure = prepareRow(UtilClass.getAllure(vmaGlobal,efforts[i]),false,true,false);
            rowAllure.addView(valAllure);
        }
        tableFractionne.addView(rowAllure);


        // One row per distance: a plain label cell, then the time for that distance at each
        // effort.
        for(int j = 0 ; j < distances.length;j++){
            TableRow row = new TableRow(getActivity());
            // Creation de la colonne avec la distance
            TextView tv = new TextView(getActivity());
            tv.setText((int) distances[j]+"m");
            tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );
            // Width 0 with weight 1 splits the row width equally among the cells.
            TableRow.LayoutParams tvLayoutParams = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT,1);
            tv.setLayoutParams(tvLayoutParams);
            row.addView(tv);

            for(int i = 0; i<(efforts.length);i++) {
                // 100 * vma / effort is the pace at that effort in s/km; multiplying by the
                // kilometres gives seconds, then hours. For 270 s/km, 400 m at 100% is 0.4 × 270 =
                // 108 s.
                double tempsHeures = ((distances[j] / 1000) * (100 * vmaGlobal / efforts[i]) / 3600 );

                // Back to whole seconds, then split: 108 s is 0 h, 1 min, 48 s, so it takes the
                // minutes'seconds" form. Under a minute only seconds are shown; from an hour up,
                // h:m:s.
                long totalSeconds = Math.round(tempsHeures * 3600);
                int hours = (int) (totalSeconds / 3600);
                int minutes = (int) (totalSeconds % 3600 / 60);
                int seconds = (int) (totalSeconds % 60);
                String temps;
                if (hours == 0) {
                    if (minutes == 0) temps = UtilClass.checkValueDecimal(seconds) + "\"";
                    else temps = UtilClass.checkValueDecimal(minutes) + "'" + UtilClass.checkValueDecimal(seconds) + "\"";
                } else temps = UtilClass.checkValueDecimal(hours)+":"+UtilClass.checkValueDecimal(minutes)+":"+UtilClass.checkValueDecimal(seconds);

                // The key joins effort index i (0 to 4) and distance index j as text. For example,
                // "110" is 85% over 1500 m and "011" is 75% over 2000 m. A single-digit i keeps
                // keys unambiguous. Shading covers 100-300 m at 105%, 200-500 m at 100%, 500-800 m
                // at 95%, 800-2000 m at 85% and 2000-3000 m at 75%.
                TextView valTemps = prepareRow(temps,casesColorees.contains(""+i+""+j),false,false);
                row.addView(valTemps);
            }
            tableFractionne.addView(row);

        }
    }

    /**
     * Later fills override earlier ones. A header gets blue with white text and no stroke, other
     * cells a grey 1 px outline. colored and then allure replace the fill, so allure wins when
     * both are set.
     */
    public TextView prepareRow(String texte, boolean colored, boolean allure,boolean header){
        TextView cellule = new TextView(getActivity());
        cellule.setText(texte);
        cellule.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL );


        GradientDrawable shape =  new GradientDrawable();
        if(!header) shape.setStroke(1, Color.rgb(110, 110, 110));
        else {
            shape.setColor(Color.rgb(90,145,232));
            cellule.setTextColor(Color.WHITE);
        }

        if(colored)shape.setColor(Color.rgb(180,205,243));

        if(allure)shape.setColor(Color.rgb(204,207,212));

        Drawable[] layers = {shape};

        LayerDrawable borderCell = new LayerDrawable(layers);
        // Negative insets stretch the shape 2 px past the cell's right and bottom edges, and
        // outside the pace row its top too, so neighbouring outlines overlap; only the left edge,
        // plus the pace row's top, stays inset by 1 px.
        if(allure) borderCell.setLayerInset(0,1,1,-2,-2);
        else borderCell.setLayerInset(0,1,-2,-2,-2);
        cellule.setBackground(borderCell);

        TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(0,TableRow.LayoutParams.WRAP_CONTENT,1);
        cellule.setLayoutParams(layoutParams);
        return cellule;
    }
}
