/*
 * Checks BddPlayerStats against its SQLite database. A new store has its defaults, and a new
 * instance reads back saved values after close. A version 1 database keeps its VMA and connection
 * count, while the fields it lacked get their defaults.
 */
package fr.lorrefen.mattnissartdevelopment.vmarunningapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BddPlayerStatsTest {
    /**
     * The Robolectric application context. Every BddPlayerStats and the hand-made database in a
     * test go through it, so they share one database file.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void valeursParDefautPuisGardeesApresRedemarrage() {
        BddPlayerStats bdd = new BddPlayerStats(context);
        assertEquals(300, bdd.getVma());
        assertEquals(2400, bdd.getDistance());
        assertTrue(bdd.getCooper());
        assertTrue(bdd.getSexe());
        assertEquals(24, bdd.getAge());

        bdd.changeVma(250);
        bdd.changeDistance(3000);
        bdd.changeCooper(false);
        bdd.changeSexe(false);
        bdd.changeAge(41);
        bdd.close();

        // A new instance on the same context reads the values from the database file, not from the
        // closed object.
        BddPlayerStats apresRedemarrage = new BddPlayerStats(context);
        assertEquals(250, apresRedemarrage.getVma());
        assertEquals(3000, apresRedemarrage.getDistance());
        assertFalse(apresRedemarrage.getCooper());
        assertFalse(apresRedemarrage.getSexe());
        assertEquals(41, apresRedemarrage.getAge());
    }

    @Test
    public void miseAJourDUneBaseEnVersion1() {
        // Writes a database under the name BddPlayerStats uses, with only the columns version 1
        // had. setVersion(1) makes the next open see an older version, and the asserts below
        // expect the row to survive that upgrade.
        SQLiteDatabase ancienne = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath(BddPlayerStats.DATABASE_NAME), null);
        ancienne.execSQL("CREATE TABLE playerstats(_id INTEGER PRIMARY KEY AUTOINCREMENT, date TEXT, nb_connexion INTEGER, rate_app INTEGER, vma INTEGER)");
        ancienne.execSQL("INSERT INTO playerstats(date, nb_connexion, rate_app, vma) VALUES ('1-1-2018', 7, 0, 270)");
        ancienne.setVersion(1);
        ancienne.close();

        BddPlayerStats bdd = new BddPlayerStats(context);
        assertEquals(270, bdd.getVma());
        assertEquals(7, bdd.getNbConnexion());
        assertEquals(2400, bdd.getDistance());
        assertEquals(24, bdd.getAge());
        assertTrue(bdd.getCooper());
        assertTrue(bdd.getSexe());
    }
}
