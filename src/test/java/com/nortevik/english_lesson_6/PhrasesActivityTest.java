/*
 * Tests the phrase-typing screen. Each numbered solution field has a check button and a clear
 * image. Ecrans.note types an answer, checks it and returns the zone message.
 */
package com.nortevik.english_lesson_6;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PhrasesActivityTest {
    private PhrasesActivity a;

    @Before
    public void ouvre() {
        a = Robolectric.buildActivity(PhrasesActivity.class).setup().get();
    }

    @Test
    public void sentencesAreGraded() {
        assertEquals("right", Ecrans.note(a, R.id.solution1, R.id.check1, "Where do they live?"));
        // Leading and trailing spaces, a lowercase first letter and a space before "?" are all
        // still graded right.
        assertEquals("right", Ecrans.note(a, R.id.solution2, R.id.check2, " when are we expected ? "));
        assertEquals("wrong: don't forget the question mark '?' at the end of a question.",
                Ecrans.note(a, R.id.solution3, R.id.check3, "How are we going there"));
        // A wrong ending such as "!" gets plain "wrong", while a missing "?" gets the hint above.
        assertEquals("wrong", Ecrans.note(a, R.id.solution4, R.id.check4, "how are you today!"));
        // An empty field gets a prompt, not a grade; the same field is then answered properly.
        assertEquals("you must enter an answer", Ecrans.note(a, R.id.solution5, R.id.check5, ""));
        assertEquals("right", Ecrans.note(a, R.id.solution5, R.id.check5, "As if they know each other well."));
    }

    @Test
    public void clearEmptiesFieldAndZone() {
        Ecrans.note(a, R.id.solution3, R.id.check3, "and how are we going there ?");
        // image3 is the clear control for field 3; it empties both the field and the zone.
        a.findViewById(R.id.image3).performClick();
        assertEquals("", ((EditText) a.findViewById(R.id.solution3)).getText().toString());
        assertEquals("", Ecrans.zone(a));
    }

    @Test
    public void navigationStartsEachScreen() {
        Ecrans.verifieNavigation(a);
    }
}
