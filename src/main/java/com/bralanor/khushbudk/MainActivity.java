/*
 * Fills the whole screen with one button, labelled from the open_book string; clicking it starts
 * the Book activity through an explicit intent.
 */
package com.bralanor.khushbudk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;

/**
 * The first activity: one button that opens the book.
 */
public class MainActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Button open = new Button(this);
		open.setText(R.string.open_book);
		open.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				startActivity(new Intent(MainActivity.this, Book.class));
			}
		});
		// The button is the only child of the content frame, which is the child BookTest's
		// startBook clicks.
		setContentView(open);
	}
}
