/*
 * Shows the review screen; on creation it does nothing beyond inflating the activity_review
 * layout.
 */
package com.nortevik.english_lesson_6;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class ReviewActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
    }
}
