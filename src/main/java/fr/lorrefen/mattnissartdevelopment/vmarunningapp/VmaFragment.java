/*
 * Screen for entering a test result, sex and age: it turns the run distance into VO2max and VMA,
 * stores the matching pace, and rates fitness against age and sex bands. Saved settings are loaded
 * into the widgets before any listener is attached, so setting them up writes nothing back. Each
 * later change is saved through bdd and then triggers a recalculation. calculateCooperValue
 * computes and displays the VMA and then calls calculateEtatForme, which reads that displayed
 * value back, so the display must be filled before any fitness rating.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

public class VmaFragment extends PersoFragment {
    /**
     * Cached switch states read by the calculations, so that they need not query the widgets.
     */
    Boolean switchCooperChecked;
    Boolean switchSexeChecked;

    Switch switchSexe;
    Switch cooperSwitch;
    NumberPicker metresVmaPicker;
    TextView formeTextValue;
    TextView vo2maxCooperValue;
    TextView vmaCooperValue;
    TextView explicationCooper;
    TextView questionCooper;
    TextView trancheAge;
    BddPlayerStats bdd;
    SeekBar seekBar;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        bdd = new BddPlayerStats(getActivity());
        return inflater.inflate(R.layout.vma_page, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        metresVmaPicker = (NumberPicker)getView().findViewById(R.id.metresVmaPicker);
        switchSexe = (Switch)getView().findViewById(R.id.switchSexe);
        cooperSwitch = (Switch)getView().findViewById(R.id.switchCooper);
        formeTextValue = (TextView)getView().findViewById(R.id.formeTextValue);
        vo2maxCooperValue = (TextView)getView().findViewById(R.id.vo2maxCooperValue);
        vmaCooperValue = (TextView)getView().findViewById(R.id.vmaCooperValue);
        explicationCooper = (TextView)getView().findViewById(R.id.explicationCooper);
        questionCooper = (TextView)getView().findViewById(R.id.questionCooper);
        trancheAge = (TextView)getView().findViewById(R.id.trancheAge);


        switchCooperChecked = bdd.getCooper();
        // setChecked runs before the listener is attached, so restoring the saved state does not
        // call changeCooper again.
        cooperSwitch.setChecked(switchCooperChecked);
        setCooperText(switchCooperChecked);
        questionCooper.setText(R.string.question_cooper);

        switchSexeChecked = bdd.getSexe();
        updateSexeStatus(switchSexeChecked);
        switchSexe.setChecked(switchSexeChecked);

        seekBar = (SeekBar)getView().findViewById(R.id.seekBar);
        // The seek bar must be found before initializeNumberPicker runs, because that call reaches
        // calculateEtatForme, which reads the seek bar's progress.
        seekBar.setProgress(bdd.getAge());
        setAgeStatus(bdd.getAge());
        seekBar.setMax(60);

        SeekBar.OnSeekBarChangeListener seekBarListener = new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Updates the age label, saves the age, and then re-rates the fitness with the new
                // age.
                setAgeStatus(i);
                bdd.changeAge(i);
                calculateEtatForme();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {}

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {}
        };
        seekBar.setOnSeekBarChangeListener(seekBarListener);

        // Initialisation du number picker
        initializeNumberPicker(metresVmaPicker);

        // Initialisation du switch cooper
        cooperSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Switching the test mode changes the formula, so the VMA, VO2max and stored pace
                // are all recomputed, and not just the fitness rating.
                switchCooperChecked = b;
                setCooperText(b);
                bdd.changeCooper(b);
                calculateCooperValue();
            }
        });

        // Initialisation du switch sexe
        switchSexe.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                switchSexeChecked = b;
                updateSexeStatus(b);
                bdd.changeSexe(b);
                calculateEtatForme();
            }
        });

        // Gestion de la sélection de distance (changmenet de position)
        metresVmaPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i1) {
                // Picker index i stands for i*50 metres, so index 48 is stored as 2400.
                bdd.changeDistance(i1*50);
                calculateCooperValue();
            }
        });

    }

    /**
     * Sets the age label from bands with upper bounds of 20, 25, 30, 40 and 50. These differ from
     * the men's and women's bands in calculateEtatForme.
     */
    private void setAgeStatus(int age) {
        if (age < 20) {
            trancheAge.setText(R.string.age20);
        } else if (age < 25) {
            trancheAge.setText(R.string.age25);
        } else if (age < 30) {
            trancheAge.setText(R.string.age30);
        } else if (age < 40) {
            trancheAge.setText(R.string.age40);
        } else if (age < 50) {
            trancheAge.setText(R.string.age50);
        } else {
            trancheAge.setText(R.string.age60);
        }
    }

    private void updateSexeStatus(boolean homme) {
        if(homme) switchSexe.setText(R.string.sexeH);
        else switchSexe.setText(R.string.sexeF);
    }

    /**
     * Indexes 2 to 100 map to 100 to 5000 in steps of 50. The label array must hold exactly
     * max-min+1 = 99 entries, or setDisplayedValues no longer lines up with the indexes.
     */
    public void initializeNumberPicker(NumberPicker numberPicker) {

        numberPicker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        String[] affichage = new String[99];
        for(int i = 0; i<=98; i++){
            affichage[i] = String.valueOf(50*(2+i));
        }
        numberPicker.setMinValue(2);
        numberPicker.setMaxValue(100);
        // Restores the saved distance as an index: 2400 / 50 gives 48.
        numberPicker.setValue(bdd.getDistance()/50);
        numberPicker.setWrapSelectorWheel(false);
        numberPicker.setDisplayedValues(affichage);
        numberPicker.setEnabled(true);

        // Fills the VMA and VO2max labels at start-up, which calculateEtatForme needs before it
        // can parse them.
        calculateCooperValue();
    }



    public void calculateCooperValue() {
        double vma;
        double vmaExacte;
        double vo2max;
        // The distance comes from the picker index, not from the stored value.
        double distance = metresVmaPicker.getValue()*50;

        // Full test: VO2max = distance*22.351/1000 - 11.288 and VMA = VO2max/3.5. For example,
        // 2400 gives VO2max 42.3544 (shown 42.35) and VMA 12.1013 (shown 12.1).
        if(switchCooperChecked) {
            double vo2maxExacte = (distance*22.351/1000)-11.288;
            vo2max = UtilClass.metAuPropreValeurDecimal(vo2maxExacte);

            // La VMA est calculée à partir de la VO2max non arrondie
            vmaExacte = vo2maxExacte/3.5;
            vma = UtilClass.metAuPropreValeurDecimal(vmaExacte);
        }
        else {
            // Other mode: VMA = distance/100 and VO2max = VMA*3.5, so 1200 gives a VMA of 12.0 and
            // a VO2max of 42.0.
            vmaExacte = distance/100;
            vo2max = UtilClass.metAuPropreValeurDecimal(vmaExacte * 3.5);
            vma = vmaExacte;
        }
        // Saves the pace as whole seconds per unit computed from the unrounded VMA: 12.1013 gives
        // 297 s (4:57), which the prediction screen then reads.
        bdd.changeVma((int)(3600/vmaExacte));
        vmaCooperValue.setText(vma+"");
        vo2maxCooperValue.setText(vo2max+"");

        calculateEtatForme();
    }

    public void calculateEtatForme() {
        // Reads back the displayed VMA, which is already truncated to two decimals in full-test
        // mode, so ratings use the value the user sees.
        double vma = Double.parseDouble(vmaCooperValue.getText()+"");
        int age = seekBar.getProgress();
        // True means male, the same meaning updateSexeStatus uses. Men's bands split at ages 20,
        // 25 and 30; women's at 30, 40 and 49.
        if(switchSexeChecked) {
            if(age<20) {
                double[] categories = {14.65,17.21,18.48,19.76};
                setForme(vma, categories);
            }
            else if(age<25) {
                double[] categories = {12.10,14.65,15.93,18.48};
                setForme(vma, categories);
            }
            else if(age<30) {
                double[] categories = {9.54,12.10,14.65,17.21};
                setForme(vma, categories);
            }
            else {
                double[] categories = {8.26,10.82,13.37,15.93};
                setForme(vma, categories);
            }
        }
        else {
            if(age<30) {
                double[] categories = {6.35,8.58,10.50,13.69};
                setForme(vma, categories);
            }
            else if(age<40) {
                double[] categories = {5.39,7.31,9.54,12.42};
                setForme(vma, categories);
            }
            else if(age<49) {
                double[] categories = {4.43,6.67,8.58,11.78};
                setForme(vma, categories);
            }
            else {
                double[] categories = {4.11,5.39,7.31,10.50};
                setForme(vma, categories);
            }
        }
    }

    /**
     * Four ascending thresholds give five classes, and a value equal to a threshold falls into the
     * higher class. For example, a man aged 22 with 16.0 passes 15.93 but stays under 18.48, so he
     * is rated "bon".
     */
    private void setForme(double vmaValue, double[] classement) {
        if(vmaValue<classement[0]) formeTextValue.setText(R.string.tresFaible);
        else if(vmaValue<classement[1]) formeTextValue.setText(R.string.faible);
        else if(vmaValue<classement[2]) formeTextValue.setText(R.string.moyen);
        else if(vmaValue<classement[3]) formeTextValue.setText(R.string.bon);
        else formeTextValue.setText(R.string.tresBon);
    }


    /**
     * Sets both the switch label and the explanation text to match the chosen test mode.
     */
    private void setCooperText(boolean cooper) {
        if(cooper) {
            cooperSwitch.setText(R.string.full_cooper_label);
            explicationCooper.setText(R.string.full_cooper_explication);
        }
        else {
            cooperSwitch.setText(R.string.demi_cooper_label);
            explicationCooper.setText(R.string.demi_cooper_explication);
        }
    }


}
