/*
 * Tests the sentence-building exercise screen with French as the chosen note language. An answer
 * is made by tapping tile views or by typing into an exercise's solution field, then pressing its
 * check button. Ids are resolved from names built as the exercise prefix, an underscore and a
 * suffix. A right answer shows as the static ExercisesActivity.mp in STARTED state, together with
 * the zone text. A wrong answer shows only in the zone message.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class ExercisesActivityTest {
    private ExercisesActivity a;

    @Before
    public void ouvre() {
        // Gives the shadow MediaPlayer empty media info for any data source, so sounds can be
        // prepared and started without real audio.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // langueChoisie is static and shared by all screens, so it is set before each screen is
        // built.
        TextActivity.langueChoisie = "francais";
        a = Robolectric.buildActivity(ExercisesActivity.class).setup().get();
    }

    private int id(String nom) {
        // Resolved by name at run time, so tile names such as Margaret_s need no R.id constant.
        return a.getResources().getIdentifier(nom, "id", a.getPackageName());
    }

    /** Taps the tiles in this order, then check; returns the field's text. */
    private String construit(String exo, String... tuiles) {
        for (String tuile : tuiles) {
            a.findViewById(id(exo + "_" + tuile)).performClick();
        }
        // Read before check is pressed, so the result is what the tiles built. For He, goes, to,
        // Margaret_s, home it is " He goes to Margaret's home": each tile adds a space, then its
        // text.
        String saisie = ((EditText) a.findViewById(id(exo + "_solution"))).getText().toString();
        a.findViewById(id(exo + "_check")).performClick();
        return saisie;
    }

    private boolean sonLance() {
        // mp is static and stays null until some sound is played, hence the null test first.
        return ExercisesActivity.mp != null
                && shadowOf(ExercisesActivity.mp).getState() == ShadowMediaPlayer.State.STARTED;
    }

    private String tape(String exo, String saisie) {
        ((EditText) a.findViewById(id(exo + "_solution"))).setText(saisie);
        a.findViewById(id(exo + "_check")).performClick();
        return Ecrans.zone(a);
    }

    @Test
    public void tilesInOrderAreRightAndPlayTheSentence() {
        assertEquals("Margaret's", ((TextView) a.findViewById(R.id.exo_a1_Margaret_s)).getText().toString());
        // Punctuation tiles have word-like id suffixes: QM shows "?", Margaret_s shows
        // "Margaret's".
        assertEquals("?", ((TextView) a.findViewById(R.id.exo_a2_QM)).getText().toString());
        assertEquals(" He goes to Margaret's home", construit("exo_a1", "He", "goes", "to", "Margaret_s", "home"));
        assertEquals(true, sonLance());
        assertEquals("Il va chez Margaret.", Ecrans.zone(a));
        construit("exo_a6", "she", "brings", "a", "tray", "of_1", "glasses", "of_2", "wine");
        assertEquals(true, sonLance());
    }

    @Test
    public void wrongOrderShowsTheSolutionAndTheAnswer() {
        construit("exo_a2", "does", "Where", "she", "live", "QM");
        assertEquals(false, sonLance());
        // The wrong message repeats the built answer as is, including its leading space.
        assertEquals("wrong\nthe correct solution was Where does she live?\nbut yours was  does Where she live?",
                Ecrans.zone(a));
        // Two typed spaces come back verbatim after "but yours was ".
        assertEquals("wrong\nthe correct solution was he borrows hers\nbut yours was   ", tape("exo_a10", "  "));
    }

    @Test
    public void spaceBeforeQuestionMarkIsAccepted() {
        // A space before the question mark still counts as right.
        tape("exo_a2", "Where does she live ?");
        assertEquals(true, sonLance());
        tape("exo_a4", "How are you going there ?");
        assertEquals(true, sonLance());
    }

    @Test
    public void listenButtonPlaysAndShowsTheSentence() {
        // Changed after the screen is built, yet the English sentence shows, so the language is
        // read at click time.
        TextActivity.langueChoisie = "english";
        a.findViewById(R.id.exercise_a7).performClick();
        assertEquals(true, sonLance());
        assertEquals("he wants to make them a gift", Ecrans.zone(a));
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
    }
}
