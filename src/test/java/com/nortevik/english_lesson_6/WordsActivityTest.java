/*
 * Tests the word-typing screen. Each numbered field is graded on check as right, more or less, or
 * wrong, sometimes with a hint, and its image control clears the field and zone. The navigation
 * test also opens the review and spelling screens directly.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WordsActivityTest {
    private WordsActivity a;

    @Before
    public void ouvre() {
        a = Robolectric.buildActivity(WordsActivity.class).setup().get();
    }

    @Test
    public void typedAnswersAreGraded() {
        // Grading trims spaces and ignores case and a final period: " Two-Storey. " is right.
        assertEquals("right", Ecrans.note(a, R.id.word1_solution, R.id.word1_check, " Two-Storey. "));
        // Two near misses get different grades: "two stories" is wrong with a hint, while "two
        // storey" is more or less right.
        assertTrue(Ecrans.note(a, R.id.word1_solution, R.id.word1_check, "two stories").startsWith("wrong: 'in this"));
        assertTrue(Ecrans.note(a, R.id.word1_solution, R.id.word1_check, "two storey").startsWith("more or less: 'Two'"));
        assertEquals("wrong", Ecrans.note(a, R.id.word2_solution, R.id.word2_check, "tray of snack"));
        assertEquals("you must enter an answer", Ecrans.note(a, R.id.word3_solution, R.id.word3_check, ""));
        // "hearth" is accepted, but the message also gives the expected word.
        assertTrue(Ecrans.note(a, R.id.word3_solution, R.id.word3_check, "hearth").startsWith("right: the expected"));
        // A related but wrong answer gets a hint naming another word, here 'pocket'.
        assertTrue(Ecrans.note(a, R.id.word4_solution, R.id.word4_check, "bookshelves of books").contains("'pocket'"));
    }

    @Test
    public void clearEmptiesFieldAndZone() {
        Ecrans.note(a, R.id.word2_solution, R.id.word2_check, "tray of snacks");
        a.findViewById(R.id.image2).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.word2_solution)).getText().toString());
        assertEquals("", Ecrans.zone(a));
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
        // Both screens are built with an explicit intent. Each must show its own name, found from
        // the class name without "Activity", as "Review" for ReviewActivity.
        for (Class<? extends Activity> ecran : new Class[] {ReviewActivity.class, SpellingActivity.class}) {
            Activity ouverte = Robolectric.buildActivity(ecran, new Intent(a, ecran)).setup().get();
            String nom = ecran.getSimpleName().replace("Activity", "");
            assertTrue(Ecrans.parTexte(ouverte.getWindow().getDecorView(), nom) != null);
        }
    }
}
