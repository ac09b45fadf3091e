/*
 * Tests the grammar screen. Sentence buttons play a sound and show a note. Word views show a note
 * without sound. The note's language follows TextActivity.langueChoisie at the moment of the
 * click.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class GrammarActivityTest {
    private GrammarActivity a;

    @Before
    public void ouvre() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        TextActivity.langueChoisie = "francais";
        // mp is static, so it is cleared here; the word test can then prove that no player was
        // created.
        GrammarActivity.mp = null;
        a = Robolectric.buildActivity(GrammarActivity.class).setup().get();
    }

    @Test
    public void sentenceButtonPlaysAndShowsItsNoteInTheChosenLanguage() {
        a.findViewById(R.id.phrase_9).performClick();
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(GrammarActivity.mp).getState());
        assertEquals("Un adjectif composé avec un nombre prend un trait d'union et pas de s : a two-storey house.",
                Ecrans.zone(a));
        TextActivity.langueChoisie = "espanol";
        a.findViewById(R.id.phrase_9).performClick();
        assertEquals("Un adjetivo compuesto con un número lleva guion y no lleva s: a two-storey house.", Ecrans.zone(a));
    }

    @Test
    public void wordShowsItsNoteWithoutSound() {
        TextActivity.langueChoisie = "english";
        a.findViewById(R.id.shall_go).performClick();
        assertNull(GrammarActivity.mp);
        assertEquals("Shall + verb: future with I and we, mostly British; also an offer: Shall we go?", Ecrans.zone(a));
    }

    @Test
    public void everySentenceAndWordHasItsNote() {
        // numero6 only anchors the walk; every view of every row is clicked, numero6 included.
        List<View> vues = Ecrans.vuesDesLignes(a.findViewById(R.id.numero6));
        for (View vue : vues) {
            ((TextView) a.findViewById(R.id.zone_trado_scrollable)).setText("");
            vue.performClick();
            // On failure the message names the view's resource entry.
            assertFalse(a.getResources().getResourceEntryName(vue.getId()), Ecrans.zone(a).isEmpty());
        }
        // Thirty views in all; a row added or removed changes this count.
        assertEquals(30, vues.size());
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
    }
}
