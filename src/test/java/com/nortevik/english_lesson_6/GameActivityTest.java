/*
 * Tests the hangman-style word game. Select word puts a word into the static
 * GameActivity.mysteryWord, and letter buttons with ids like letterE fill the slots position1 to
 * position13. The message zone, the hangman image and the nr_wins and nr_losses counters report
 * each outcome. Tests overwrite the word right after Select, so their guesses are judged against a
 * known word.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    private GameActivity a;

    @Before
    public void ouvre() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        a = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    private String texte(String nom) {
        return ((TextView) a.findViewById(a.getResources().getIdentifier(nom, "id", a.getPackageName())))
                .getText().toString();
    }

    /** The letter slots, all thirteen. */
    private String cases() {
        StringBuilder cases = new StringBuilder();
        // Slots past the word's length show empty text, so the joined string has one character per
        // letter of the word.
        for (int i = 1; i <= 13; i++) cases.append(texte("position" + i));
        return cases.toString();
    }

    private void joue(String lettres) {
        // Each character forms an id name such as letterH, so only the letters laid out on screen
        // can be passed.
        for (char c : lettres.toCharArray()) {
            a.findViewById(a.getResources().getIdentifier("letter" + c, "id", a.getPackageName())).performClick();
        }
    }

    /** Select word, then the word to guess is set through the class's own field. */
    private void choisit(String mot) {
        a.findViewById(R.id.buttonSelect).performClick();
        // Select is pressed first so a game is under way; the field is then overwritten, and
        // guesses are judged against mot.
        GameActivity.mysteryWord = mot;
    }

    @Test
    public void letterBeforeSelectWordAsksForIt() {
        joue("A");
        assertEquals("click on Select word first", Ecrans.zone(a));
    }

    @Test
    public void selectWordShowsOneBlankPerLetterAndTheAlphabet() {
        // Letters pressed before any word leave no mark: after Select every slot shows "_" and E
        // is still offered.
        joue("AEIOU");
        a.findViewById(R.id.buttonSelect).performClick();
        assertEquals(GameActivity.mysteryWord.replaceAll(".", "_"), cases());
        assertEquals("E", texte("letterE"));
    }

    @Test
    public void guessingEveryLetterWins() {
        // wins is static and keeps growing across tests, so the expected count is based on its
        // value before playing.
        int victoires = GameActivity.wins;
        choisit("HOME");
        // X comes after the word is complete, yet the zone still ends with the win message.
        joue("HOMEX");
        assertTrue(Ecrans.zone(a).endsWith("\nthe word was indeed HOME"));
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GameActivity.mp).getState());
        assertEquals("" + (victoires + 1), texte("nr_wins"));
    }

    @Test
    public void nineWrongLettersLose() {
        int defaites = GameActivity.losses;
        choisit("HOME");
        // Ten letters, none of them in HOME; afterwards the game shows the loss and its last
        // image, pendu10.
        joue("ABCDFGIJKL");
        assertEquals("you lost\nthe word was HOME", Ecrans.zone(a));
        ImageView pendu = (ImageView) a.findViewById(R.id.imagePendu);
        assertEquals(R.drawable.pendu10, shadowOf(pendu.getDrawable()).getCreatedFromResId());
        assertEquals("" + (defaites + 1), texte("nr_losses"));
    }

    @Test
    public void thirteenLetterWordIsPlayedToItsEnd() {
        // The word is picked at random, so Select is pressed until it gives INTERNATIONAL. The
        // 5000-try cap keeps the loop finite; if it is reached, the assertions below fail.
        for (int essai = 0; !"INTERNATIONAL".equals(GameActivity.mysteryWord) && essai < 5000; essai++) {
            a.findViewById(R.id.buttonSelect).performClick();
        }
        assertEquals("_", texte("position13"));
        // These are the eight distinct letters of INTERNATIONAL. Each press fills every slot
        // holding that letter, so all thirteen end up filled.
        joue("INTERAOL");
        assertEquals("INTERNATIONAL", cases());
        assertTrue(Ecrans.zone(a).endsWith("the word was indeed INTERNATIONAL"));
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
    }
}
