/*
 * Helpers shared by the screen tests. They find views by exact text with a depth-first walk, read
 * and fill the common message zone, and collect every view of a grid of rows. They also check the
 * navigation bar. For each label in CIBLES, verifieNavigation searches the window's decor view,
 * clicks the button it finds, and compares the next started intent with the expected activity
 * class. All methods are static and keep no state between calls.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** What every screen's tests share: finding views by their text, and the navigation bar. */
final class Ecrans {
    /**
     * Pairs of button label and target activity simple name. The null target marks the button that
     * closes the current screen instead of starting one.
     */
    static final String[][] CIBLES = {{"Text", null}, {"Grammar", "GrammarActivity"},
            {"Exercises", "ExercisesActivity"}, {"Review", "ReviewActivity"}, {"Game", "GameActivity"},
            {"Words", "WordsActivity"}, {"Phrases", "PhrasesActivity"}, {"Spelling", "SpellingActivity"}};

    static View parTexte(View v, String texte) {
        // Button extends TextView, so buttons match too. The text must be equal, case included.
        // Children are searched in index order, so the first match in depth-first order is
        // returned.
        if (v instanceof TextView && texte.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View trouvee = parTexte(((ViewGroup) v).getChildAt(i), texte);
                if (trouvee != null) return trouvee;
            }
        }
        // Reached when neither this view nor any descendant carries the text.
        return null;
    }

    static String zone(Activity a) {
        // Every screen writes its feedback to this view, so tests read results here.
        return ((TextView) a.findViewById(R.id.zone_trado_scrollable)).getText().toString();
    }

    /** Types the answer in its field, presses its check button and returns the message. */
    static String note(Activity a, int champ, int bouton, String saisie) {
        ((EditText) a.findViewById(champ)).setText(saisie);
        // performClick runs the listener at once, so the zone read next already holds its message.
        a.findViewById(bouton).performClick();
        return zone(a);
    }

    /** The views of the rows that hold premiere: each row's children, in order. */
    static List<View> vuesDesLignes(View premiere) {
        // Climbs two levels, from the view to its row and from the row to the container of rows.
        // All rows of that container are walked, not only the row holding premiere. Every child of
        // the container must be a ViewGroup, or the cast fails.
        ViewGroup lignes = (ViewGroup) premiere.getParent().getParent();
        List<View> vues = new ArrayList<>();
        for (int l = 0; l < lignes.getChildCount(); l++) {
            ViewGroup ligne = (ViewGroup) lignes.getChildAt(l);
            for (int v = 0; v < ligne.getChildCount(); v++) vues.add(ligne.getChildAt(v));
        }
        return vues;
    }

    /** Clicks each navigation button that the screen shows: seven, all but its own. */
    static void verifieNavigation(Activity a) {
        int boutons = 0;
        for (String[] cible : CIBLES) {
            View b = parTexte(a.getWindow().getDecorView(), cible[0]);
            // Skipping non-buttons lets each screen omit its own label, or show it as plain text,
            // without failing here.
            if (!(b instanceof Button)) continue;
            boutons++;
            b.performClick();
            // getNextStartedActivity removes the intent it returns, so each click is checked
            // against the intent it alone started.
            Intent lancee = shadowOf(a).getNextStartedActivity();
            // The Text target starts nothing; the screen must instead be finishing.
            if (cible[1] == null) {
                assertNull(lancee);
                assertTrue(a.isFinishing());
            } else {
                assertEquals(a.getPackageName() + "." + cible[1], lancee.getComponent().getClassName());
            }
        }
        // Seven of the eight labels must be buttons, so exactly one is absent or not a button.
        assertEquals(7, boutons);
    }
}
