/*
 * Runs the Book activity under Robolectric with native graphics and checks what a user would see.
 * It covers the spinner's 251 page entries, the page shown after next, back and spinner choices,
 * the PNG written and offered on share, which next presses log an interstitial show, and a pinch
 * that zooms the image about twice. The click and choose helpers idle the main looper afterwards,
 * so work the action posted has run before anything is asserted. A page is recognised by its pixel
 * at (5, 5) matching the decoded resource in book.pics.
 */
package com.bralanor.khushbudk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookTest {

	/**
	 * Reaches Book the way a user does: it clicks MainActivity's button, takes the intent that
	 * click started from the shadow, checks where it points, and builds Book from that same
	 * intent.
	 */
	private static Book startBook() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		content.getChildAt(0).performClick();
		Intent opened = shadowOf(main).getNextStartedActivity();
		assertEquals(Book.class.getName(), opened.getComponent().getClassName());
		return Robolectric.buildActivity(Book.class, opened).setup().get();
	}

	private static void click(Book book, int id) {
		book.findViewById(id).performClick();
		// Runs the tasks queued on the main looper so that callbacks posted by the click have
		// finished before the caller asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Asserts that the page image and the spinner both stand on the given 1-based page. */
	private static void assertPage(Book book, int page) {
		Spinner spinner = (Spinner) book.findViewById(R.id.spinner);
		assertEquals(page - 1, spinner.getSelectedItemPosition());
		ImageView image = (ImageView) book.findViewById(R.id.imageView1);
		// Only one pixel is compared, so two pages that share a colour at (5, 5) would pass as
		// each other.
		int shown = ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(5, 5);
		assertEquals("colour of page " + page, pageColour(book, page), shown);
	}

	private static int pageColour(Book book, int page) {
		// Page numbers are 1-based and pics is indexed from 0, so page 1 reads pics[0].
		return BitmapFactory.decodeResource(book.getResources(), book.pics[page - 1]).getPixel(5, 5);
	}

	private static void choose(Book book, int page) {
		((Spinner) book.findViewById(R.id.spinner)).setSelection(page - 1);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startOpensBookOnFirstPage() {
		Book book = startBook();
		assertTrue(book.getSupportActionBar().isShowing());
		Spinner spinner = (Spinner) book.findViewById(R.id.spinner);
		assertEquals(251, spinner.getAdapter().getCount());
		assertEquals("Page 1", spinner.getAdapter().getItem(0));
		assertEquals("Page 251", spinner.getAdapter().getItem(250));
		assertPage(book, 1);
	}

	@Test
	public void nextAndBackTurnOnePageWithinTheBook() {
		Book book = Robolectric.setupActivity(Book.class);
		// Back on page 1 leaves the book on page 1, and next on page 251 later leaves it on 251.
		click(book, R.id.back);
		assertPage(book, 1);
		click(book, R.id.next);
		click(book, R.id.next);
		assertPage(book, 3);
		click(book, R.id.back);
		assertPage(book, 2);
		choose(book, 251);
		click(book, R.id.next);
		assertPage(book, 251);
	}

	@Test
	public void spinnerChoiceShowsPageAndButtonsStepFromIt() {
		Book book = Robolectric.setupActivity(Book.class);
		choose(book, 100);
		assertPage(book, 100);
		click(book, R.id.next);
		assertPage(book, 101);
		// Back after choosing page 40 lands on 39, so the buttons step from the spinner's page and
		// not from the last page a button reached.
		choose(book, 40);
		click(book, R.id.back);
		assertPage(book, 39);
	}

	@Test
	public void shareWritesPageAndOffersIt() throws Exception {
		Book book = Robolectric.setupActivity(Book.class);
		click(book, R.id.share_button);
		File written = new File(Environment.getExternalStorageDirectory(), "pic_jokes/pic_jokes.png");
		byte[] png = Files.readAllBytes(written.toPath());
		// A PNG file begins with the byte 0x89 followed by the letters PNG.
		assertArrayEquals("PNG", new byte[] {(byte) 0x89, 'P', 'N', 'G'}, Arrays.copyOf(png, 4));
		Bitmap saved = BitmapFactory.decodeByteArray(png, 0, png.length);
		assertEquals(pageColour(book, 1), saved.getPixel(5, 5));

		Intent chooser = shadowOf(book).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(written), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// A plain file where the folder should be: the page can't be written, so nothing is offered.
		written.delete();
		written.getParentFile().delete();
		// createNewFile returns true only if nothing was at that path, which proves the folder is
		// gone and a plain file now takes its place.
		assertTrue(written.getParentFile().createNewFile());
		click(book, R.id.share_button);
		assertNull(shadowOf(book).getNextStartedActivity());
	}

	@Test
	public void interstitialShowsOnListedNextPressesOnly() {
		Book book = Robolectric.setupActivity(Book.class);
		String unit = book.getString(R.string.fullsc_ad_unit_id);
		List<Integer> shownFrom = new ArrayList<Integer>();
		// Index i counts the presses made so far, so the press at index i is made from page i + 1;
		// 251 presses take the book from page 1 past its last page.
		for (int index = 0; index <= 250; index++) {
			// Clearing the log first means only this press's log entries are counted.
			ShadowLog.clear();
			click(book, R.id.next);
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("InterstitialAd")) {
				assertTrue(item.msg.contains(unit));
				// Every logged show adds one entry, so a press that showed twice would appear
				// twice in the list.
				shownFrom.add(index);
			}
		}
		assertEquals(Arrays.asList(0, 5, 10, 50, 70, 118, 120, 130, 140, 150, 158, 180, 190, 200, 220, 250), shownFrom);
		assertPage(book, 251);
	}

	@Test
	public void spreadZoomsPageUpToTwice() {
		Book book = Robolectric.setupActivity(Book.class);
		ImageView image = (ImageView) book.findViewById(R.id.imageView1);
		float before = scaleOf(image);
		float cx = image.getWidth() / 2f;
		float cy = image.getHeight() / 2f;
		long down = SystemClock.uptimeMillis();
		touch(image, down, MotionEvent.ACTION_DOWN, cx, cy, 1);
		touch(image, down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 20);
		// The fingers end 30 times as far apart as they start, so a zoom near 2 shows a cap and
		// not the finger distance.
		for (int spread = 20; spread <= 600; spread += 4) {
			touch(image, down, MotionEvent.ACTION_MOVE, cx, cy, spread);
		}
		touch(image, down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), cx, cy, 600);
		touch(image, down, MotionEvent.ACTION_UP, cx, cy, 600);
		// The ratio is used because the starting scale already fits the page into the view.
		float zoom = scaleOf(image) / before;
		assertTrue("zoom " + zoom, zoom >= 1.99f && zoom < 2.1f);
	}

	private static float scaleOf(ImageView image) {
		float[] values = new float[9];
		image.getImageMatrix().getValues(values);
		// getValues fills the 3x3 matrix in row order, so values[0] is the x scale.
		return values[0];
	}

	/** Sends one event of a two-finger gesture whose fingers stand spread apart around (cx, cy). */
	private static void touch(ImageView image, long down, int action, float cx, float cy, float spread) {
		// Only the first ACTION_DOWN carries a single pointer; every later event of the gesture
		// carries both.
		int fingers = action == MotionEvent.ACTION_DOWN ? 1 : 2;
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[fingers];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[fingers];
		for (int i = 0; i < fingers; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Finger 0 sits spread/2 left of the centre and finger 1 spread/2 right of it, so
			// their distance equals spread.
			coords[i].x = cx + (i == 0 ? -spread / 2 : spread / 2);
			coords[i].y = cy;
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Every event shares the gesture's down time; the trailing arguments set meta state,
		// buttons, device, edges, source and flags to 0 and both precisions to 1.
		MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, fingers, properties, coords,
				0, 0, 1, 1, 0, 0, 0, 0);
		image.dispatchTouchEvent(event);
		event.recycle();
	}
}
