/*
 * Runs a vocabulary exercise screen. onCreate loads a banner ad, makes the shared feedback box
 * scrollable, then wires four check buttons and four clear image buttons. Each check listener
 * reads its own answer field and rejects an empty entry. It then normalises the text with
 * nettoyage and compares it, ignoring case, against the accepted answers, writing coloured HTML
 * feedback into the one shared TextView. Each clear listener empties that shared box and its own
 * field, and the goTo methods switch to other lesson screens.
 */
package com.nortevik.english_lesson_6;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class WordsActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_words);

        AdView mAdView = (AdView) findViewById(R.id.adView);

        AdRequest adRequest = new AdRequest.Builder().addTestDevice("ACC8856B7BC8CE4ACF0CFAAC37F1A3CF").build();
        // The request is built and sent once per creation of the activity; loadAd fills the banner
        // when the ad arrives, without blocking onCreate.
        mAdView.loadAd(adRequest);

        // scrollable box
        TextView myXmlContent= (TextView)findViewById(R.id.zone_trado_scrollable);
        // Without a movement method a TextView does not scroll, so long feedback messages would be
        // cut off at the view's height.
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // These calls must follow setContentView, since every findViewById inside them searches
        // the inflated layout and would return null before it. The pairs bind separate views, so
        // their order among themselves does not matter.
        bouton1();
        clear1();

        bouton2();
        clear2();

        bouton3();
        clear3();

        bouton4();
        clear4();
    }

    public void bouton1() {
        Button boutonGenerique=(Button)findViewById(R.id.word1_check);
        // The views are looked up once here and captured as final locals, so every later click
        // reuses the same instances.
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.word1_solution);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                // The empty check runs on the raw text before nettoyage, so an entry of only
                // spaces passes it. For example "  " trims to "" and ends in the final "wrong"
                // branch rather than this prompt.
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    // Both spellings are accepted, and equalsIgnoreCase also lets "Two-Story"
                    // match.
                    if (maSolutionNettoyee.equalsIgnoreCase("two-storey")|| maSolutionNettoyee.equalsIgnoreCase("two-story")) {
                        // Html.fromHtml turns the font tag into styled text, so only the verdict
                        // word is coloured.
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("two-storeys")|| maSolutionNettoyee.equalsIgnoreCase("two-stories")||
                            maSolutionNettoyee.equalsIgnoreCase("two storeys")|| maSolutionNettoyee.equalsIgnoreCase("two stories")) {
                        // Catches the plural forms, hyphenated or spaced, so the feedback names
                        // the plural error instead of a plain "wrong".
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>: 'in this grammatical construction, " +
                                "storey takes no 's' or story doesn't become stories"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("two storey")|| maSolutionNettoyee.equalsIgnoreCase("two story")) {
                        // Only these exact spaced singular forms earn partial credit; any other
                        // spacing, such as a double space, falls through to "wrong".
                        monMessage.setText(Html.fromHtml("<font color=\"purple\">more or less</font>: 'Two' and " +
                                "'storey' (or 'story') must be separated by a hyphen."));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear1() {
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image1);
        final EditText maSolution=(EditText)findViewById(R.id.word1_solution);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The feedback box is shared by all four exercises, so clearing here also erases
                // feedback left by another exercise's check.
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }


    public void bouton2() {
        Button boutonGenerique=(Button)findViewById(R.id.word2_check);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.word2_solution);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    // Only this phrase is accepted. nettoyage trims only the ends, so the words
                    // must be separated by single spaces.
                    if (maSolutionNettoyee.equalsIgnoreCase("tray of snacks")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear2() {
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image2);
        final EditText maSolution=(EditText)findViewById(R.id.word2_solution);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }


    public void bouton3() {
        Button boutonGenerique=(Button)findViewById(R.id.word3_check);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.word3_solution);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    if (maSolutionNettoyee.equalsIgnoreCase("fireplace")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("hearth")) {
                        // "hearth" still counts as right, but the message points the learner to
                        // the word used in the text.
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>: the expected answer, " +
                                "according to the text, was 'fireplace'. The word 'hearth' is more literary."));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear3() {
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image3);
        final EditText maSolution=(EditText)findViewById(R.id.word3_solution);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }


    public void bouton4() {
        Button boutonGenerique=(Button)findViewById(R.id.word4_check);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution=(EditText)findViewById(R.id.word4_solution);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length() == 0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);
                    // The full phrase is the only fully right answer. Dropping "pocket" gets the
                    // partial-credit branch below, and any other variation is wrong.
                    if (maSolutionNettoyee.equalsIgnoreCase("bookshelves of pocket books")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("bookshelves of books")) {
                        monMessage.setText(Html.fromHtml("<font color=\"purple\">more or less</font>: " +
                                "don't forget the word 'pocket' before 'books'."));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    public void clear4() {
        ImageButton imageGenerique=(ImageButton)findViewById(R.id.image4);
        final EditText maSolution=(EditText)findViewById(R.id.word4_solution);
        final TextView monMessage=(TextView)findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }


    public static String nettoyage(String phrase) {

        // Blanks are trimmed before the dot, so "fireplace. " becomes "fireplace." and then
        // "fireplace". A blank before the dot remains: "fireplace ." becomes "fireplace ".
        phrase = trimBlanks(phrase);
        phrase = trimDot(phrase);
        return phrase;
    }


    // removes up to two blanks at the end and up to two at the start
    public static String trimBlanks(String phrase) {

        // Each end gets two identical checks rather than a loop, so a third blank survives: "
        // hearth" becomes " hearth". The length guards keep charAt from throwing when the string
        // shrinks to empty, as with " " or "  ".
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }


    public static String trimDot(String phrase) {
        // Only one trailing dot is removed, so "fireplace.." becomes "fireplace.". An empty string
        // is returned unchanged.
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == '.') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        return phrase;
    }



    //////////////////////////////////////////
    // boutons de navigation menu et du haut//
    public void goToText(View view) {
        // No new activity is started here, so the user lands on whichever screen launched this
        // one.
        finish(); // ferme l'activité actuelle (retour à l'écran précédent)
    }

    public void goToGrammar(View view) {
        // Finishing after starting the next screen removes this activity from the back stack, so
        // Back from the grammar screen does not return to the words exercise.
        Intent intent = new Intent(this, GrammarActivity.class);
        startActivity(intent);
        // startActivity appelle une nouvelle activité, sans fermer l'activité actuelle
        finish();
    }

    /**
     * Same start-then-finish pattern as goToGrammar; any answers typed here are lost because the
     * activity is destroyed.
     */
    public void goToExercises(View view) {
        Intent intent = new Intent(this, ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the review screen and closes this one, so Back from it does not return here.
     */
    public void goToReview(View view) {
        Intent intent = new Intent(this, ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the game screen and closes this one in the same way.
     */
    public void goToGame(View view) {
        Intent intent = new Intent(this, GameActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the phrases screen and closes this one.
     */
    public void goToPhrases(View view) {
        Intent intent = new Intent(this, PhrasesActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Opens the spelling screen and closes this one; the View argument is not used by any of these
     * handlers.
     */
    public void goToSpelling(View view) {
        Intent intent = new Intent(this, SpellingActivity.class);
        startActivity(intent);
        finish();
    }
}
