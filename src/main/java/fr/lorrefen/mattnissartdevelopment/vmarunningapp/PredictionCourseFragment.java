/*
 * Shows a race-time prediction table and the current pace and speed, all worked out from one
 * stored pace in whole seconds per distance unit that the user sets with a minutes picker and a
 * seconds picker. When the view is created, the stored pace is split into minutes and seconds to
 * seed both pickers and to fill the labels and the table. Each picker change joins the two values
 * back into seconds and saves them through bdd. It then refreshes the pace and speed labels, and
 * these rebuild the table through updateTableau.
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

public class PredictionCourseFragment extends PersoFragment {
    BddPlayerStats bdd;
    int selectedMinutes ;
    int selectedSeconds;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // bdd is created here, before onViewCreated reads the stored pace from it.
        bdd = new BddPlayerStats(getContext());
        return inflater.inflate(R.layout.prediction_course_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initializeValues();
        double vma = bdd.getVma();
        updateTableau(vma);
        updateSpeedValues(vma);

        // The pickers are looked up on every view creation, so the listeners below always write to
        // the current view.
        final NumberPicker picker = (NumberPicker) getView().findViewById(R.id.numberPickerMinutes);
        final NumberPicker numberPickerSecondes = (NumberPicker) getView().findViewById(R.id.numberPickerSeconds);
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerSecondes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        // Minutes run from 1 to 12 and seconds from 0 to 59, so the slowest pace that can be
        // chosen is 12:00 (720 s).
        setPicker(picker, 1, 12, selectedMinutes, true);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
               selectedMinutes = i1;
               // At 12 minutes the seconds are forced to 0 and locked. selectedSeconds is reset
               // here as well as the picker, so the value passed to changeSpeed is already 0.
               if(selectedMinutes == 12) {
                   selectedSeconds = 0;
                   numberPickerSecondes.setValue(0);
                   numberPickerSecondes.setEnabled(false);
               }
               else numberPickerSecondes.setEnabled(true);
               changeSpeed(i1, selectedSeconds);
            }
        });

        setPicker(numberPickerSecondes, 0, 59, selectedSeconds, true );
        numberPickerSecondes.setEnabled(true);
        numberPickerSecondes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                selectedSeconds = i1;
                changeSpeed(selectedMinutes, i1);
            }
        });
    }

    /**
     * Splits the stored seconds into the picker fields; for example, 255 s gives 4 minutes and 15
     * seconds.
     */
    public void initializeValues() {
        int vma = bdd.getVma();
        selectedMinutes = vma/60;
        selectedSeconds = vma - (selectedMinutes*60);
    }

    /**
     * Joins the picker values into total seconds (4 min 15 s gives 255), saves the result as the
     * new pace, then redraws every dependent view.
     */
    public void changeSpeed(double minutes, double seconds) {
        double nbSecondes = minutes * 60;
        nbSecondes += seconds;
        nbSecondes = (int) nbSecondes;
        bdd.changeVma((int)nbSecondes);
        updateSpeedValues(nbSecondes);

    }

    public void setPicker(NumberPicker picker, int minValue, int maxValue, int defaultValue, boolean wrapEnable) {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setWrapSelectorWheel(wrapEnable);
        picker.setValue(defaultValue);
    }

    /**
     * Updates the pace and speed labels and then rebuilds the table, so a single call refreshes
     * everything on screen that depends on the pace.
     */
    public void updateSpeedValues(double seconds) {
        TextView allure = (TextView)getView().findViewById(R.id.percentageAllure);
        allure.setText(UtilClass.convertFromSecondsToAllure(seconds));

        TextView textView = (TextView)getView().findViewById(R.id.percentageSpeed);
        textView.setText(UtilClass.convertFromSecondsToVitesse(seconds));
        updateTableau(seconds);
    }

    /**
     * Each distance's pace is the base pace divided by its coefficient: short distances get faster
     * paces and long ones slower. For example, with 240 s at 10.0 the coefficient 0.9 gives 266.67
     * s per unit, a time of 2666.7 s shown as 44'27", a pace of "4:26" and a speed of 13.5.
     */
    public void updateTableau(double vmaSeconds) {
        double[] distances = {0.100, 0.200, 0.400, 0.500, 1.0, 2.0, 5.0, 10.0, 21.0975, 42.195};
        double[] coefficient = {1.2, 1.16, 1.11, 1.1, 1.05, 1.0, 0.95, 0.9, 0.85, 0.80};
        TableLayout tableLayout = (TableLayout) getView().findViewById(R.id.idTable);
        // All rows are cleared first because this runs on every pace change; without it the rows
        // would pile up.
        tableLayout.removeAllViews();

        //-----Ligne d'en tête-----//
        TableRow tableRowHeader = new TableRow(getActivity());

        tableRowHeader.addView(createTextView(getResources().getString(R.string.distance), true, 0));
        tableRowHeader.addView(createTextView(getResources().getString(R.string.temps), true, 0));
        tableRowHeader.addView(createTextView(getResources().getString(R.string.allure), true, 0));
        tableRowHeader.addView(createTextView(getResources().getString(R.string.vitesse), true, 0));
        tableLayout.addView(tableRowHeader);

        for(int i = 0; i < distances.length; i++) {
            TableRow tableRow = new TableRow(getActivity());
            double adaptedVma = vmaSeconds/coefficient[i];
            double temps = distances[i] * adaptedVma;

            tableRow.addView(createTextView(""+distances[i], false, i));
            tableRow.addView(createTextView(UtilClass.convertFromSecondsToTime(temps), false, i));
            tableRow.addView(createTextView(UtilClass.convertFromSecondsToAllure(adaptedVma), false, i));
            tableRow.addView(createTextView(UtilClass.convertFromSecondsToVitesse(adaptedVma), false, i));
            tableLayout.addView(tableRow);
        }
    }



    /**
     * Column width 0 with weight 1 shares the row width equally across the four cells. Odd data
     * rows get a light fill to stripe the table, and the header gets a dark fill with white text.
     */
    private TextView createTextView(String text, boolean isEntete, int numeroLigne) {
        TextView textView = new TextView(getActivity());
        textView.setText(text);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        GradientDrawable transversal = new GradientDrawable();
        transversal.setStroke(1, Color.rgb(110, 110, 110));
        if(!isEntete) {
            if((numeroLigne % 2) == 1) {
                transversal.setColor(Color.rgb(180, 205, 243));
            }
        }
        else {
            transversal.setColor(Color.rgb(90, 145, 232));
            textView.setTextColor(Color.WHITE);
        }

        int epaisseur = 1;
        Drawable[] drawables = {transversal};
        LayerDrawable calque = new LayerDrawable(drawables);
        // The -2 inset pushes the stroke's top edge, and for data rows its bottom edge too, past
        // the cell's bounds, so neighbouring cells' borders don't stack into thicker lines.
        if(isEntete) calque.setLayerInset(0, epaisseur, -2, epaisseur, epaisseur);
        else calque.setLayerInset(0, epaisseur, -2, epaisseur, -2);
        textView.setBackground(calque);

        return textView;
    }

}
