/*
 * Keeps the runner's settings in a single-row SQLite table: a connection count, a rate_app value,
 * the reference pace in seconds per kilometre, a distance, two true/false flags and an age.
 * getTuple is the hub. It reads the first row into a map of strings, or inserts and returns a
 * default row when the table is empty. Each getter calls getTuple and parses one value. Each
 * change method reads the whole row through getTuple, replaces one entry and writes the row back
 * with updateTuple, which targets _id 1 and stamps today's date.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class BddPlayerStats extends SQLiteOpenHelper {

    public static final String TABLE_PLAYERSTATS = "playerstats";
    public static final String ATTRIBUT_ID = "_id";
    public static final String ATTRIBUT_DATE = "date";
    public static final String ATTRIBUT_NB_CONNEXION = "nb_connexion";
    public static final String ATTRIBUT_RATE_APP = "rate_app";
    public static final String ATTRIBUT_VMA = "vma";
    public static final String ATTRIBUT_DISTANCE = "distance";
    public static final String ATTRIBUT_COOPER = "cooper";
    public static final String ATTRIBUT_AGE = "age";
    public static final String ATTRIBUT_SEXE = "sexe";

    /**
     * Raising this number makes SQLiteOpenHelper call onUpgrade for a file stored at a lower
     * version; a brand-new file goes through onCreate instead.
     */
    public final static int DATABASE_version = 2;
    public final static String DATABASE_NAME = "playerstats.db";

    /**
     * Columns carry SQLite type names, but cooper and sexe are written as the strings
     * "true"/"false", and every column is read back with getString, so callers always handle text.
     */
    public static final String TABLE_PLAYERSTATS_CREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_PLAYERSTATS + "("
            + ATTRIBUT_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
            + ATTRIBUT_DATE + " TEXT, "
            + ATTRIBUT_NB_CONNEXION + " INTEGER, "
            + ATTRIBUT_RATE_APP + " INTEGER, "
            + ATTRIBUT_VMA + " INTEGER ,"
            + ATTRIBUT_DISTANCE + " INTEGER, "
            + ATTRIBUT_COOPER + " BOOLEAN ,"
            + ATTRIBUT_SEXE + " BOOLEAN ,"
            + ATTRIBUT_AGE + " INTEGER )";

    public static final String TABLE_PLAYERSTATS_DROP = "DROP TABLE IF EXISTS 'playerstats.db';";

    /**
     * Defaults for a fresh row, kept as strings because getTuple and its callers treat every value
     * as text; onUpgrade reuses them as column defaults so upgraded rows parse like new ones.
     */
    String defaultDistance = "2400";
    String defaultCooper = "true";
    String defaultSexe = "true";
    String defaultAge = "24";

    public BddPlayerStats(Context context){
        super(context, DATABASE_NAME, null, DATABASE_version);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(TABLE_PLAYERSTATS_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Version 1 tables lacked the last four columns; each one is added with the default a
        // newly inserted row would get, so the getters can parse old rows.
        if (oldVersion < 2) {
            db.execSQL("ALTER TABLE " + TABLE_PLAYERSTATS + " ADD COLUMN " + ATTRIBUT_DISTANCE + " INTEGER DEFAULT " + defaultDistance);
            db.execSQL("ALTER TABLE " + TABLE_PLAYERSTATS + " ADD COLUMN " + ATTRIBUT_COOPER + " BOOLEAN DEFAULT '" + defaultCooper + "'");
            db.execSQL("ALTER TABLE " + TABLE_PLAYERSTATS + " ADD COLUMN " + ATTRIBUT_SEXE + " BOOLEAN DEFAULT '" + defaultSexe + "'");
            db.execSQL("ALTER TABLE " + TABLE_PLAYERSTATS + " ADD COLUMN " + ATTRIBUT_AGE + " INTEGER DEFAULT " + defaultAge);
        }
        db.execSQL(TABLE_PLAYERSTATS_DROP);
        onCreate(db);
    }

    public void initData(){}

    /**
     * Returns the settings as a raw Map from column name to String, reading only the cursor's
     * first row. With an empty table it inserts the defaults and returns an identical map, so
     * callers never miss a key. The first insert into a fresh AUTOINCREMENT table gets _id 1, the
     * row updateTuple targets.
     */
    public Map getTuple(){
        Cursor listStats =  getListStats();
        String dateDuJour = getDateDuJour();
        Map map = new HashMap();
        if (listStats.moveToFirst()){
            map.put(ATTRIBUT_DATE, listStats.getString(listStats.getColumnIndex(ATTRIBUT_DATE)));
            map.put(ATTRIBUT_NB_CONNEXION, listStats.getString(listStats.getColumnIndex(ATTRIBUT_NB_CONNEXION)));
            map.put(ATTRIBUT_RATE_APP, listStats.getString(listStats.getColumnIndex(ATTRIBUT_RATE_APP)));
            map.put(ATTRIBUT_VMA, listStats.getString(listStats.getColumnIndex(ATTRIBUT_VMA)));
            map.put(ATTRIBUT_DISTANCE, listStats.getString(listStats.getColumnIndex(ATTRIBUT_DISTANCE)));
            map.put(ATTRIBUT_COOPER, listStats.getString(listStats.getColumnIndex(ATTRIBUT_COOPER)));
            map.put(ATTRIBUT_SEXE, listStats.getString(listStats.getColumnIndex(ATTRIBUT_SEXE)));
            map.put(ATTRIBUT_AGE, listStats.getString(listStats.getColumnIndex(ATTRIBUT_AGE)));
            listStats.close();
        } else {
            ContentValues valeurs = new ContentValues();
            valeurs.put(ATTRIBUT_DATE, dateDuJour);
            valeurs.put(ATTRIBUT_NB_CONNEXION, "0");
            valeurs.put(ATTRIBUT_RATE_APP, "0");
            valeurs.put(ATTRIBUT_VMA, "300"); //5'00 par km
            valeurs.put(ATTRIBUT_DISTANCE, defaultDistance);
            valeurs.put(ATTRIBUT_COOPER, defaultCooper);
            valeurs.put(ATTRIBUT_SEXE, defaultSexe);
            valeurs.put(ATTRIBUT_AGE, defaultAge);

            // The insert uses a writable handle that is closed at once; the returned map is filled
            // from the same values rather than re-read.
            SQLiteDatabase database = this.getWritableDatabase();
            database.insert(TABLE_PLAYERSTATS,null,valeurs);
            database.close();

            map.put(ATTRIBUT_DATE, dateDuJour);
            map.put(ATTRIBUT_NB_CONNEXION, "0");
            map.put(ATTRIBUT_RATE_APP, "0");
            map.put(ATTRIBUT_VMA, "300"); //5'00 par km
            map.put(ATTRIBUT_DISTANCE, defaultDistance);
            map.put(ATTRIBUT_COOPER, defaultCooper);
            map.put(ATTRIBUT_SEXE, defaultSexe);
            map.put(ATTRIBUT_AGE, defaultAge);
        }

        return map;
    }

    public Cursor getListStats(){
        SQLiteDatabase database = this.getReadableDatabase();
        return database.rawQuery("SELECT * FROM " + TABLE_PLAYERSTATS, null);
    }

    public String getDate(){
        Map map = getTuple();
        return (String) map.get(ATTRIBUT_DATE);
    }


    /**
     * Like every getter here, this runs a full query through getTuple; a non-numeric stored value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public int getNbConnexion(){
        Map map = getTuple();
        return Integer.parseInt((String) map.get(ATTRIBUT_NB_CONNEXION));
    }


    /**
     * Read-modify-write: "3" becomes "4". The date placed in the map has no effect on storage,
     * because updateTuple writes today's date itself.
     */
    public void addConnexion(){
        Map map = getTuple();

        int nb_connexion_actuelle = Integer.parseInt((String)map.get(ATTRIBUT_NB_CONNEXION));
        nb_connexion_actuelle ++ ;

        map.put(ATTRIBUT_NB_CONNEXION,nb_connexion_actuelle+"");
        map.put(ATTRIBUT_DATE,getDateDuJour());

        updateTuple(map);
    }

    public int getRateApp(){
        Map map = getTuple();
        return Integer.parseInt((String) map.get(ATTRIBUT_RATE_APP));
    }

    public int getDistance(){
        Map map = getTuple();
        return Integer.parseInt((String) map.get(ATTRIBUT_DISTANCE));
    }

    public void changeDistance(int distance){
        Map map = getTuple();
        map.put(ATTRIBUT_DISTANCE,String.valueOf(distance));
        updateTuple(map);
    }

    public int getAge(){
        Map map = getTuple();
        return Integer.parseInt((String) map.get(ATTRIBUT_AGE));
    }

    public void changeAge(int age){
        Map map = getTuple();
        map.put(ATTRIBUT_AGE,String.valueOf(age));
        updateTuple(map);
    }

    /**
     * Boolean.parseBoolean returns true only for "true" in any letter case; any other text, or
     * null, reads as false.
     */
    public boolean getCooper(){
        Map map = getTuple();
        return Boolean.parseBoolean((String) map.get(ATTRIBUT_COOPER));
    }

    public void changeCooper(boolean cooper){
        Map map = getTuple();
        map.put(ATTRIBUT_COOPER,String.valueOf(cooper));
        updateTuple(map);
    }

    public boolean getSexe(){
        Map map = getTuple();
        return Boolean.parseBoolean((String) map.get(ATTRIBUT_SEXE));
    }

    public void changeSexe(boolean sexe){
        Map map = getTuple();
        map.put(ATTRIBUT_SEXE,String.valueOf(sexe));
        updateTuple(map);
    }

    /**
     * Sets rate_app to 1; no method in this class writes 0 back.
     */
    public void updateRateApp(){
        Map map =  getTuple();
        map.put(ATTRIBUT_RATE_APP,"1");
        updateTuple(map);
    }

    public int getVma(){
        Map map = getTuple();
        return Integer.parseInt((String) map.get(ATTRIBUT_VMA));
    }

    /**
     * The value is a pace in whole seconds per kilometre, as the fragments compute it, e.g. 4'30"
     * is 270.
     */
    public void changeVma(int vma){
        Map map = getTuple();
        map.put(ATTRIBUT_VMA,String.valueOf(vma));
        updateTuple(map);
    }

    /**
     * Writes every column from newValues except the date, which is always today's. nb_connexion
     * and rate_app are parsed to int, so both must be numeric strings or parseInt throws. The
     * other values go in as strings. The WHERE clause matches only _id 1, so the row that getTuple
     * creates must already exist.
     */
    public void updateTuple(Map<String,String> newValues ){
        ContentValues valeurs = new ContentValues();
        valeurs.put(ATTRIBUT_DATE, getDateDuJour());
        valeurs.put(ATTRIBUT_NB_CONNEXION, Integer.parseInt(newValues.get(ATTRIBUT_NB_CONNEXION)));
        valeurs.put(ATTRIBUT_RATE_APP, Integer.parseInt(newValues.get(ATTRIBUT_RATE_APP)));
        valeurs.put(ATTRIBUT_VMA, newValues.get(ATTRIBUT_VMA));
        valeurs.put(ATTRIBUT_DISTANCE, newValues.get(ATTRIBUT_DISTANCE));
        valeurs.put(ATTRIBUT_COOPER, newValues.get(ATTRIBUT_COOPER));
        valeurs.put(ATTRIBUT_AGE, newValues.get(ATTRIBUT_AGE));
        valeurs.put(ATTRIBUT_SEXE, newValues.get(ATTRIBUT_SEXE));

        SQLiteDatabase database = this.getReadableDatabase();
        database.update(TABLE_PLAYERSTATS,valeurs,ATTRIBUT_ID + "=1",null);
    }

    /**
     * Builds day-month-year with no zero padding; Calendar.MONTH counts from 0, hence the +1.
     */
    public String getDateDuJour(){
        Calendar calendar = Calendar.getInstance();
        int annee = calendar.get(Calendar.YEAR);
        int mois = calendar.get(Calendar.MONTH) + 1;
        int jour = calendar.get(Calendar.DATE);
        return jour + "-" + mois + "-" + annee;
    }

}
