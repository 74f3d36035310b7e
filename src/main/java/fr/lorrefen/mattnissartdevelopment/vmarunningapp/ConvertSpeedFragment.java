/*
 * Converts between a running pace, in minutes and seconds per kilometre, and a speed, in whole and
 * tenth km/h, on four number pickers. It also shows both at a percentage of the stored reference
 * chosen on a seek bar. The pace lives in BddPlayerStats as seconds per kilometre. Editing either
 * side recomputes the other and writes the new pace through changeVma, then changeAllureAndSpeed
 * re-reads it to refresh the percentage labels. initializeValues must run before the pickers are
 * set up, because its fields give their starting values.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.SeekBar;
import android.widget.TextView;

public class ConvertSpeedFragment extends PersoFragment {
    /**
     * Percentage of the reference applied to the displayed pace and speed; the seek bar keeps it
     * between 50 and 110 in steps of 5.
     */
    private int currentProgress =100;
    private NumberPicker numberPickerMinutes;
    private NumberPicker numberPickerSecondes;
    private NumberPicker numberPickerSpeedUnit;
    private NumberPicker numberPickerSpeedDecimal;
    private int selectedMinutes;
    private int selectedSeconds;
    private int selectedDecimal;
    private int selectedUnit;
    private BddPlayerStats bdd;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Created here, before onViewCreated, because initializeValues and the display code both
        // read from it.
        bdd = new BddPlayerStats(getActivity());
        return inflater.inflate(R.layout.convert_speed_page,null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        initializeValues();
        // Uses only the database and the two text views, so it can run before the pickers are
        // looked up.
        changeAllureAndSpeed();

        numberPickerMinutes = (NumberPicker) getView().findViewById(R.id.numberPickerMinutes);
        numberPickerSecondes = (NumberPicker) getView().findViewById(R.id.numberPickerSeconds);
        numberPickerSpeedUnit = (NumberPicker) getView().findViewById(R.id.numberPickerSpeedUnit);
        numberPickerSpeedDecimal = (NumberPicker) getView().findViewById(R.id.numberPickerSpeedDecimal);

        // Empêche la saisie au clavier dans les pickers
        numberPickerMinutes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerSecondes.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerSpeedUnit.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        numberPickerSpeedDecimal.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);


        setPicker(numberPickerMinutes, 1, 12, selectedMinutes, true);
        numberPickerMinutes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                selectedMinutes = i2;
                // 12'00 is the slowest pace offered, so seconds are forced to 0 and locked; this
                // matches the 5 km/h floor of the speed picker.
                if (selectedMinutes ==12){
                    selectedSeconds =0;
                    numberPickerSecondes.setValue(0);
                    numberPickerSecondes.setEnabled(false);
                }else{
                    numberPickerSecondes.setEnabled(true);
                }
                changeSpeed();
            }
        });

        setPicker(numberPickerSecondes, 0, 59, selectedSeconds, true);
        numberPickerSecondes.setEnabled(true);
        numberPickerSecondes.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                changeSpeed();
            }
        });

        // 5 to 60 km/h is the inverse of the 12'00 to 1'00 range of the pace pickers.
        setPicker(numberPickerSpeedUnit, 5, 60, selectedUnit, true);
        numberPickerSpeedUnit.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                selectedUnit = i2;
                // At 60 km/h the tenth picker is zeroed and disabled, so speed cannot go past
                // 60.0.
                if (selectedUnit==60){
                    numberPickerSpeedDecimal.setValue(0);
                    numberPickerSpeedDecimal.setEnabled(false);
                }else{
                    numberPickerSpeedDecimal.setEnabled(true);
                }
                changeAllure();
            }
        });

        setPicker(numberPickerSpeedDecimal, 0, 9, selectedDecimal, true);
        numberPickerSpeedDecimal.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker numberPicker, int i, int i2) {
                changeAllure();
            }
        });


        SeekBar seekBar = (SeekBar) getView().findViewById(R.id.seekBar);
        // Progress 50 stands for 100%. It is set before setMax(60), while the default maximum of
        // 100 still allows it.
        seekBar.setProgress(currentProgress - 50);
        seekBar.setMax(60);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListener);
    }

    /**
     * Splits the stored pace into picker values. For example, 270 s gives 4 min 30 s, and 3600/270
     * = 13.33 km/h gives unit 13 and decimal 3. Tenths are truncated, not rounded.
     */
    public void initializeValues(){
        double vitesseGlobal = bdd.getVma();
        selectedMinutes = (int) (vitesseGlobal/60);
        selectedSeconds = (int) vitesseGlobal - selectedMinutes*60;
        double vitesseKm = 1/(vitesseGlobal/3600);
        selectedUnit = (int) vitesseKm;
        selectedDecimal = (int) ((vitesseKm - ((double) selectedUnit))*10);
    }


    public void setPicker(NumberPicker picker, int min, int max, int value, boolean wrap){
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setWrapSelectorWheel(wrap);
        picker.setValue(value);
    }

    /**
     * Pace to speed: 4:30 is 4.5 min/km, and 60/4.5 = 13.33 km/h shows as 13 and 3. The pace of
     * 270 s is saved before the labels refresh. setValue called from code does not fire the speed
     * pickers' listeners, so changeAllure is not re-entered.
     */
    public void changeSpeed(){
        double minutes = numberPickerMinutes.getValue();
        double secondes = numberPickerSecondes.getValue();

        double vitesse = minutes + (secondes / 60);
        double vitesseKmh= 1/(vitesse/60);

        bdd.changeVma((int) (minutes*60 + secondes));

        selectedUnit = (int) vitesseKmh;
        selectedDecimal = (int) ((vitesseKmh - ((double) selectedUnit))*10);

        numberPickerSpeedUnit.setValue(selectedUnit);
        numberPickerSpeedDecimal.setValue(selectedDecimal);

        System.out.println(" ** changeSpeed : " + minutes+":"+secondes);
        System.out.println("    changeSpeed : " + selectedUnit+":"+selectedDecimal);

        changeAllureAndSpeed();
    }

    /**
     * Speed to pace: 13.3 km/h gives 60/13.3 = 4.511 min/km. Truncating 30.68 gives 4 min 30 s,
     * saved as 270. A round trip through both pickers can therefore lose a second.
     */
    public void changeAllure(){
        double unit = numberPickerSpeedUnit.getValue();
        double decimal = numberPickerSpeedDecimal.getValue();

        double vitesse = unit + (decimal / 10);
        double allure= 60/vitesse;

        selectedMinutes = (int) allure;
        selectedSeconds = (int) ((allure - (double) selectedMinutes) * 60);

        bdd.changeVma(selectedMinutes*60+selectedSeconds);

        numberPickerMinutes.setValue(selectedMinutes);
        numberPickerSecondes.setValue(selectedSeconds);

        changeAllureAndSpeed();

        System.out.println(" ** changeAllure : " + selectedMinutes+":"+selectedSeconds);
        System.out.println("    changeAllure : " + decimal+":"+unit);
    }

    /**
     * Reads the pace back from the database rather than from the fields, so it must run after
     * changeVma; the texts come from UtilClass for that pace at currentProgress.
     */
    public void changeAllureAndSpeed(){
        double vma = bdd.getVma();
        TextView percentageAllure =  (TextView) getView().findViewById(R.id.percentageAllure);
        percentageAllure.setText(UtilClass.getAllure(vma,currentProgress));

        TextView percentageSpeed = (TextView) getView().findViewById(R.id.percentageSpeed);
        percentageSpeed.setText(UtilClass.getVitesse(vma,currentProgress));
    }

    SeekBar.OnSeekBarChangeListener seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        int progressChanged = 50;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,boolean fromUser) {
            TextView tv = (TextView) getView().findViewById(R.id.percentageVMA);
            // Snaps to multiples of 5 and shifts by 50: progress 23 gives 20 + 50 = 70%, and
            // progress 60 gives 110%.
            progressChanged = (progress/5)*5+50;
            tv.setText(progressChanged+"%");
            currentProgress = progressChanged;
            changeAllureAndSpeed();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    };
}
