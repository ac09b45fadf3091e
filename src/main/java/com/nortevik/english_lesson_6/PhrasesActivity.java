/*
 * Runs five typed-answer checks on the phrases screen. onCreate loads a banner ad, makes the
 * shared message view scrollable, and wires a check listener to each answer field plus a clear
 * listener to the first three. Each check listener reads its field and reports empty input.
 * Otherwise it normalises the answer with nettoyage (trimBlanks, then trimDot) and compares it,
 * ignoring case, against fixed accepted phrasings. It then writes a coloured HTML verdict into the
 * single message view. Questions one to four accept the question mark with or without a space
 * before it, and give a hint when only the mark is missing; question five accepts one statement.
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

public class PhrasesActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phrases);

        // Bannière publicitaire
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest request = new AdRequest.Builder().addTestDevice("YOUR_TEST_DEVICE_ID").build();
        mAdView.loadAd(request);


        // Scrollable TextView
        TextView myXmlContent = (TextView) findViewById(R.id.zone_trado_scrollable);
        // Lets long verdicts scroll inside their fixed area.
        myXmlContent.setMovementMethod(new ScrollingMovementMethod());

        // Chargement des données
        bouton1();
        // Each call looks up its views once and attaches a listener, so onCreate must run these
        // after setContentView or findViewById returns null.
        clear1();
        bouton2();
        clear2();
        bouton3();
        clear3();
        bouton4();
        bouton5();

    }


//-------------------------------------------------------------------------------------------
    // Check button 1
    public void bouton1() {
        // Pour amélioration par la généricité
        Button boutonGenerique = (Button) findViewById(R.id.check1);
        // All five exercises write into this same view, so a new verdict replaces whatever another
        // exercise showed.
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution1);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contrôle que le champ n'est pas vide
                String maSolutionNettoyee = maSolution.getText().toString();
                // The emptiness test runs before cleaning. A field of one or two spaces passes it,
                // trims to an empty string and is then judged wrong rather than reported empty.
                if (maSolutionNettoyee.length()==0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    // Supprime les espaces et le point final si nécessaire
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Example: "Where do they live? " loses its trailing space, has no final dot
                    // to strip, and matches the first phrasing, so it is marked right.
                    if ((maSolutionNettoyee.equalsIgnoreCase("where do they live?")) || (maSolutionNettoyee.equalsIgnoreCase("where do they live ?"))) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("where do they live")) {
                        // Reached when the words are right but the mark is missing, for example
                        // when "where do they live." loses its dot in trimDot.
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>:don't forget the question mark '?' at the end of a question."));
                    } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }


    // Bouton poubelle 1
    public void clear1() {
        // Clearing empties both the answer field and the shared message, so it also wipes a
        // verdict left by another exercise.
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image1);
        EditText maSolution = (EditText) findViewById(R.id.solution1);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    // Check button 2
    public void bouton2() {
        // Pour amélioration par la généricité
        Button boutonGenerique = (Button) findViewById(R.id.check2);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution2);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contrôle que le champ n'est pas vide
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length()==0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    // Supprime les espaces et le point final si nécessaire
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Same three outcomes as the first check, with the phrase "when are we
                    // expected".
                    if ((maSolutionNettoyee.equalsIgnoreCase("when are we expected?")) || (maSolutionNettoyee.equalsIgnoreCase("when are we expected ?"))) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("when are we expected")) {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>:don't forget the question mark '?' at the end of a question."));
                    } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }


    // Bouton poubelle 2
    public void clear2() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image2);
        EditText maSolution = (EditText) findViewById(R.id.solution2);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    // Check button 3
    public void bouton3() {
        // Pour amélioration par la généricité
        Button boutonGenerique = (Button) findViewById(R.id.check3);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution3);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contrôle que le champ n'est pas vide
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length()==0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    // Supprime les espaces et le point final si nécessaire
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Accepts the answer with or without the leading "and", each form with the
                    // mark attached or after a space.
                    if ((maSolutionNettoyee.equalsIgnoreCase("and how are we going there?")) || (maSolutionNettoyee.equalsIgnoreCase("and how are we going there ?")) || (maSolutionNettoyee.equalsIgnoreCase("how are we going there?")) || (maSolutionNettoyee.equalsIgnoreCase("how are we going there ?"))) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if ((maSolutionNettoyee.equalsIgnoreCase("and how are we going there")) || (maSolutionNettoyee.equalsIgnoreCase("how are we going there"))) {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>: don't forget the question mark '?' at the end of a question."));
                    } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    // Bouton poubelle 3
    public void clear3() {
        ImageButton imageGenerique = (ImageButton) findViewById(R.id.image3);
        EditText maSolution = (EditText) findViewById(R.id.solution3);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monMessage.setText("");
                maSolution.setText("");
            }
        };
        imageGenerique.setOnClickListener(monEcouteur);
    }

    // Check button 4
    public void bouton4() {
        // Pour amélioration par la généricité
        Button boutonGenerique = (Button) findViewById(R.id.check4);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution4);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contrôle que le champ n'est pas vide
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length()==0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    // Supprime les espaces et le point final si nécessaire
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Same pattern again, for "how are you today".
                    if ((maSolutionNettoyee.equalsIgnoreCase("how are you today?")) || (maSolutionNettoyee.equalsIgnoreCase("how are you today ?"))) {
                    monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else if (maSolutionNettoyee.equalsIgnoreCase("how are you today")) {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>:don't forget the question mark '?' at the end of a question."));
                    } else {
                    monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }


    // Check button 5
    public void bouton5() {
        // Pour amélioration par la généricité
        Button boutonGenerique = (Button) findViewById(R.id.check5);
        TextView monMessage = (TextView) findViewById(R.id.zone_trado_scrollable);
        final EditText maSolution = (EditText) findViewById(R.id.solution5);

        View.OnClickListener monEcouteur = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // contrôle que le champ n'est pas vide
                String maSolutionNettoyee = maSolution.getText().toString();
                if (maSolutionNettoyee.length()==0) {
                    monMessage.setText("you must enter an answer");
                } else {
                    // Supprime les espaces et le point final si nécessaire
                    maSolutionNettoyee = nettoyage(maSolutionNettoyee);

                    // Only one phrasing is accepted and no question mark is stripped, so "as if
                    // they know each other well?" is judged wrong.
                    if (maSolutionNettoyee.equalsIgnoreCase("as if they know each other well")) {
                        monMessage.setText(Html.fromHtml("<font color=\"blue\">right</font>"));
                    } else {
                        monMessage.setText(Html.fromHtml("<font color=\"red\">wrong</font>"));
                    }
                }
            }
        };
        boutonGenerique.setOnClickListener(monEcouteur);
    }

    // Nettoyage d'une phrase saisie
    // Supprime les espaces et le point final si nécessaire
    public static String nettoyage(String phrase) {
        // Blanks are trimmed before the dot, so "live. " becomes "live." and then "live". But
        // "live . " becomes "live ." and then "live ", keeping a trailing space that no longer
        // matches.
        phrase = trimBlanks(phrase);
        phrase = trimDot(phrase);
        return phrase;
    }

    // Supprime au plus deux espaces en fin puis en début de phrase
    public  static  String trimBlanks(String phrase) {
        // Only the space character counts, at most two per end. "abc   " with three trailing
        // spaces comes out as "abc ", and tabs are left alone.
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == ' ') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        // The leading side is trimmed after the trailing side; each length check keeps charAt from
        // failing once the string is empty.
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        if (phrase.length() > 0 && phrase.charAt(0) == ' ') {
            phrase = phrase.substring(1, phrase.length());
        }
        return phrase;
    }

    public static String trimDot(String phrase) {
        // Removes one final dot only: "live.." becomes "live.", and "live?." becomes "live?",
        // which still counts as a correct question.
        if (phrase.length() > 0 && phrase.charAt(phrase.length() - 1) == '.') {
            phrase = phrase.substring(0, phrase.length() - 1);
        }
        return phrase;
    }



    //-----------------------------------------------------------------------------------------
    // Va vers l'activité précédente
    public void goToText(View v) {
        // Only finishes, returning to the activity below on the stack.
        finish();
    }

    // Va vers l'activité précédente
    public void goToGrammar(View v) {
        // This screen plays no sound, so navigation just starts the target and finishes, leaving
        // this activity off the back stack.
        Intent intent = new Intent(this,GrammarActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToExercises(View v) {
        Intent intent = new Intent(this,ExercisesActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToReview(View v) {
        Intent intent = new Intent(this,ReviewActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToGame(View v) {
        Intent intent = new Intent(this,GameActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité précédente
    public void goToWords(View v) {
        Intent intent = new Intent(this,WordsActivity.class);
        startActivity(intent);
        finish();
    }

    // Va vers l'activité suivante
    public void goToSpelling(View v) {
        Intent intent = new Intent(this,SpellingActivity.class);
        startActivity(intent);
        finish();
    }

}
