/*
 * Shows a book as a sequence of drawable page images, with Back and Next buttons, a page-number
 * spinner and a share button that sends the current page as a PNG. The spinner, the buttons and
 * the shared Index field all move through the same position, so pics[Index] and the spinner
 * selection stay in step. onCreate wires the spinner first, then the buttons, which also look up
 * image1 and attach pinch zoom to it. Next requests a full-screen interstitial ad when pressed at
 * certain positions, and a banner ad is loaded once on creation.
 */
package com.bralanor.khushbudk;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.imagezoom.ImageAttacher;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Activity holding the page position and the views it updates; it relies on the book layout
 * providing the spinner, imageView1, back, next, adView and share_button ids.
 */
public class Book extends ActionBarActivity {

    /**
     * Replaced with a new instance on every displayInterstitialAd call, so only the most recent
     * request is reachable from this field.
     */
    InterstitialAd mInterstitialAd;
    /**
     * Zero-based position of the shown page, kept between 0 and 250 so it is always a valid index
     * into pics and into the spinner's 251 labels.
     */
    Integer Index=0;
	/**
	 * Starts at 1 and is incremented on every Back or Next press; only Back's handler reads it.
	 */
	Integer count=1;
	Button Back;
	Button Next;
	ImageView image1;
	/**
	 * Page images in reading order; position n shows the page the spinner labels "Page n+1", so
	 * adding a page means adding both an entry here and a label in Pages.
	 */
	Integer[] pics =
		{
			R.drawable.cert001,
			R.drawable.cert002,
			R.drawable.cert003,
			R.drawable.cert004,
			R.drawable.cert005,
			R.drawable.cert006,
			R.drawable.cert007,
			R.drawable.cert008,
			R.drawable.cert009,
			R.drawable.cert010,
			R.drawable.cert011,
			R.drawable.cert012,
			R.drawable.cert013,
			R.drawable.cert014,
			R.drawable.cert015,
			R.drawable.cert016,
			R.drawable.cert017,
			R.drawable.cert018,
			R.drawable.cert019,
			R.drawable.cert020,
			R.drawable.cert021,
			R.drawable.cert022,
			R.drawable.cert023,
			R.drawable.cert024,
			R.drawable.cert025,
			R.drawable.cert026,
			R.drawable.cert027,
			R.drawable.cert028,
			R.drawable.cert029,
			R.drawable.cert030,
			R.drawable.cert031,
			R.drawable.cert032,
			R.drawable.cert033,
			R.drawable.cert034,
			R.drawable.cert035,
			R.drawable.cert036,
			R.drawable.cert037,
			R.drawable.cert038,
			R.drawable.cert039,
			R.drawable.cert040,
			R.drawable.cert041,
			R.drawable.cert042,
			R.drawable.cert043,
			R.drawable.cert044,
			R.drawable.cert045,
			R.drawable.cert046,
			R.drawable.cert047,
			R.drawable.cert048,
			R.drawable.cert049,
			R.drawable.cert050,
			R.drawable.cert051,
			R.drawable.cert052,
			R.drawable.cert053,
			R.drawable.cert054,
			R.drawable.cert055,
			R.drawable.cert056,
			R.drawable.cert057,
			R.drawable.cert058,
			R.drawable.cert059,
			R.drawable.cert060,
			R.drawable.cert061,
			R.drawable.cert062,
			R.drawable.cert063,
			R.drawable.cert064,
			R.drawable.cert065,
			R.drawable.cert066,
			R.drawable.cert067,
			R.drawable.cert068,
			R.drawable.cert069,
			R.drawable.cert070,
			R.drawable.cert071,
			R.drawable.cert072,
			R.drawable.cert073,
			R.drawable.cert074,
			R.drawable.cert075,
			R.drawable.cert076,
			R.drawable.cert077,
			R.drawable.cert078,
			R.drawable.cert079,
			R.drawable.cert080,
			R.drawable.cert081,
			R.drawable.cert082,
			R.drawable.cert083,
			R.drawable.cert084,
			R.drawable.cert085,
			R.drawable.cert086,
			R.drawable.cert087,
			R.drawable.cert088,
			R.drawable.cert089,
			R.drawable.cert090,
			R.drawable.cert091,
			R.drawable.cert092,
			R.drawable.cert093,
			R.drawable.cert094,
			R.drawable.cert095,
			R.drawable.cert096,
			R.drawable.cert097,
			R.drawable.cert098,
			R.drawable.cert099,
			R.drawable.cert100,
			R.drawable.cert101,
			R.drawable.cert102,
			R.drawable.cert103,
			R.drawable.cert104,
			R.drawable.cert105,
			R.drawable.cert106,
			R.drawable.cert107,
			R.drawable.cert108,
			R.drawable.cert109,
			R.drawable.cert110,
			R.drawable.cert111,
			R.drawable.cert112,
			R.drawable.cert113,
			R.drawable.cert114,
			R.drawable.cert115,
			R.drawable.cert116,
			R.drawable.cert117,
			R.drawable.cert118,
			R.drawable.cert119,
			R.drawable.cert120,
			R.drawable.cert121,
			R.drawable.cert122,
			R.drawable.cert123,
			R.drawable.cert124,
			R.drawable.cert125,
			R.drawable.cert126,
			R.drawable.cert127,
			R.drawable.cert128,
			R.drawable.cert129,
			R.drawable.cert130,
			R.drawable.cert131,
			R.drawable.cert132,
			R.drawable.cert133,
			R.drawable.cert134,
			R.drawable.cert135,
			R.drawable.cert136,
			R.drawable.cert137,
			R.drawable.cert138,
			R.drawable.cert139,
			R.drawable.cert140,
			R.drawable.cert141,
			R.drawable.cert142,
			R.drawable.cert143,
			R.drawable.cert144,
			R.drawable.cert145,
			R.drawable.cert146,
			R.drawable.cert147,
			R.drawable.cert148,
			R.drawable.cert149,
			R.drawable.cert150,
			R.drawable.cert151,
			R.drawable.cert152,
			R.drawable.cert153,
			R.drawable.cert154,
			R.drawable.cert155,
			R.drawable.cert156,
			R.drawable.cert157,
			R.drawable.cert158,
			R.drawable.cert159,
			R.drawable.cert160,
			R.drawable.cert161,
			R.drawable.cert162,
			R.drawable.cert163,
			R.drawable.cert164,
			R.drawable.cert165,
			R.drawable.cert166,
			R.drawable.cert167,
			R.drawable.cert168,
			R.drawable.cert169,
			R.drawable.cert170,
			R.drawable.cert171,
			R.drawable.cert172,
			R.drawable.cert173,
			R.drawable.cert174,
			R.drawable.cert175,
			R.drawable.cert176,
			R.drawable.cert177,
			R.drawable.cert178,
			R.drawable.cert179,
			R.drawable.cert180,
			R.drawable.cert181,
			R.drawable.cert182,
			R.drawable.cert183,
			R.drawable.cert184,
			R.drawable.cert185,
			R.drawable.cert186,
			R.drawable.cert187,
			R.drawable.cert188,
			R.drawable.cert189,
			R.drawable.cert190,
			R.drawable.cert191,
			R.drawable.cert192,
			R.drawable.cert193,
			R.drawable.cert194,
			R.drawable.cert195,
			R.drawable.cert196,
			R.drawable.cert197,
			R.drawable.cert198,
			R.drawable.cert199,
			R.drawable.cert200,
			R.drawable.cert201,
			R.drawable.cert202,
			R.drawable.cert203,
			R.drawable.cert204,
			R.drawable.cert205,
			R.drawable.cert206,
			R.drawable.cert207,
			R.drawable.cert208,
			R.drawable.cert209,
			R.drawable.cert210,
			R.drawable.cert211,
			R.drawable.cert212,
			R.drawable.cert213,
			R.drawable.cert214,
			R.drawable.cert215,
			R.drawable.cert216,
			R.drawable.cert217,
			R.drawable.cert218,
			R.drawable.cert219,
			R.drawable.cert220,
			R.drawable.cert221,
			R.drawable.cert222,
			R.drawable.cert223,
			R.drawable.cert224,
			R.drawable.cert225,
			R.drawable.cert226,
			R.drawable.cert227,
			R.drawable.cert228,
			R.drawable.cert229,
			R.drawable.cert230,
			R.drawable.cert231,
			R.drawable.cert232,
			R.drawable.cert233,
			R.drawable.cert234,
			R.drawable.cert235,
			R.drawable.cert236,
			R.drawable.cert237,
			R.drawable.cert238,
			R.drawable.cert239,
			R.drawable.cert240,
			R.drawable.cert241,
			R.drawable.cert242,
			R.drawable.cert243,
			R.drawable.cert244,
			R.drawable.cert245,
			R.drawable.cert246,
			R.drawable.cert247,
			R.drawable.cert248,
			R.drawable.cert249,
			R.drawable.cert250,
			R.drawable.cert251,
		};

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.book);
		// Spinner labels, one per entry in pics; a count mismatch would let the spinner select a
		// position with no image, or an image with no label.
		String[] Pages = {"Page 1","Page 2","Page 3","Page 4","Page 5","Page 6","Page 7","Page 8","Page 9","Page 10",
                "Page 11","Page 12","Page 13","Page 14","Page 15","Page 16","Page 17","Page 18","Page 19",
                "Page 20","Page 21","Page 22","Page 23","Page 24","Page 25","Page 26","Page 27","Page 28",
                "Page 29","Page 30","Page 31","Page 32","Page 33","Page 34","Page 35","Page 36","Page 37",
                "Page 38","Page 39","Page 40","Page 41","Page 42","Page 43","Page 44","Page 45","Page 46",
                "Page 47","Page 48","Page 49","Page 50","Page 51","Page 52","Page 53","Page 54","Page 55",
                "Page 56","Page 57","Page 58","Page 59","Page 60","Page 61","Page 62","Page 63","Page 64",
                "Page 65","Page 66","Page 67","Page 68","Page 69","Page 70","Page 71","Page 72","Page 73",
                "Page 74","Page 75","Page 76","Page 77","Page 78","Page 79","Page 80","Page 81","Page 82",
                "Page 83","Page 84","Page 85","Page 86","Page 87","Page 88","Page 89","Page 90","Page 91",
                "Page 92","Page 93","Page 94","Page 95","Page 96","Page 97","Page 98","Page 99","Page 100",
                "Page 101","Page 102","Page 103","Page 104","Page 105","Page 106","Page 107","Page 108",
                "Page 109","Page 110","Page 111","Page 112","Page 113","Page 114","Page 115","Page 116",
                "Page 117","Page 118","Page 119","Page 120","Page 121","Page 122","Page 123","Page 124",
                "Page 125","Page 126","Page 127","Page 128","Page 129","Page 130","Page 131","Page 132",
                "Page 133","Page 134","Page 135","Page 136","Page 137","Page 138","Page 139","Page 140",
                "Page 141","Page 142","Page 143","Page 144","Page 145","Page 146","Page 147","Page 148",
                "Page 149","Page 150","Page 151","Page 152","Page 153","Page 154","Page 155","Page 156",
                "Page 157","Page 158","Page 159","Page 160","Page 161","Page 162","Page 163","Page 164",
                "Page 165","Page 166","Page 167","Page 168","Page 169","Page 170","Page 171","Page 172",
                "Page 173","Page 174","Page 175","Page 176","Page 177","Page 178","Page 179","Page 180",
                "Page 181","Page 182","Page 183","Page 184","Page 185","Page 186","Page 187","Page 188",
                "Page 189","Page 190","Page 191","Page 192","Page 193","Page 194","Page 195","Page 196",
                "Page 197","Page 198","Page 199","Page 200","Page 201","Page 202","Page 203","Page 204",
                "Page 205","Page 206","Page 207","Page 208","Page 209","Page 210","Page 211","Page 212",
                "Page 213","Page 214","Page 215","Page 216","Page 217","Page 218","Page 219","Page 220",
                "Page 221","Page 222","Page 223","Page 224","Page 225","Page 226","Page 227","Page 228",
                "Page 229","Page 230","Page 231","Page 232","Page 233","Page 234","Page 235","Page 236",
                "Page 237","Page 238","Page 239","Page 240","Page 241","Page 242","Page 243","Page 244",
                "Page 245","Page 246","Page 247","Page 248","Page 249","Page 250","Page 251"};

		//spinner setup
		ArrayAdapter<String> pageAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, Pages);
		Spinner spinner = (Spinner) findViewById(R.id.spinner);
		spinner.setAdapter(pageAdapter);

		// Selecting a page in the spinner moves Index to it and shows that image, so jumping from
		// the list and stepping with the buttons share one position.
		AdapterView.OnItemSelectedListener onSpinner = new AdapterView.OnItemSelectedListener()
		{
			public void onItemSelected(AdapterView<?> parent, View view, int pos,	long id) {
			
				Index = pos;
				// image1 is assigned inside addListenerOnButtonBack and addListenerOnButtonNext,
				// so those calls must stay in onCreate for this line to have a view to update.
				image1.setImageResource(pics[pos]);
				
			}
			// No selection change means there is nothing to update, so this callback is left
			// empty.
			public void onNothingSelected(AdapterView<?> parent){
			
			};
		};
		spinner.setOnItemSelectedListener(onSpinner);
		
		// Both setup methods assign image1 and attach zoom, so each of them on its own makes the
		// image view ready; calling both creates two attachers on the same view.
		addListenerOnButtonBack();
		addListenerOnButtonNext();
		
    // Requests a banner ad once per activity creation, independent of page changes.
    AdView mAdView = (AdView) findViewById(R.id.adView);
    AdRequest adRequest = new AdRequest.Builder().build();
    mAdView.loadAd(adRequest);

        //Share Button
        Button share_button = (Button) findViewById(R.id.share_button);
        // Shares whatever imageView1 currently draws, including any zoom applied to it.
        share_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                sharePage();
            }
        });

    }
	/**
	 * Opens MainActivity with an explicit intent.
	 */
	private void goToFirstActivity() {
		Intent i = new Intent(this,MainActivity.class);
		startActivity(i);
		}

	/**
	 * Wires Next so a press may request an interstitial and then moves one page forward, unless
	 * already on the last page.
	 */
	public void addListenerOnButtonNext() {
		image1 = (ImageView) findViewById(R.id.imageView1);
		attachZoom(image1);
		Next = (Button) findViewById(R.id.next);
		Next.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				
				count++;
				
				// The ad checks use Index before it is incremented, so for example pressing Next
				// on "Page 1" (Index 0) requests an ad and then shows "Page 2"; the checks are
				// independent ifs, and since Index matches at most one value, at most one ad is
				// requested per press.
				if (Index == 0){
					displayInterstitialAd();
				}
				if (Index == 5){
					displayInterstitialAd();
				}
				if (Index == 10){
					displayInterstitialAd();
				}
				if (Index == 70){
					displayInterstitialAd();
				}
				if (Index == 50){
					displayInterstitialAd();
				}
				if (Index == 118){
					displayInterstitialAd();
				}
				if (Index == 140){
					displayInterstitialAd();
				}
				if (Index == 150){
					displayInterstitialAd();
				}
				if (Index == 158){
					displayInterstitialAd();
				}
				if (Index == 130){
					displayInterstitialAd();
				}
				if (Index == 120){
					displayInterstitialAd();
				}
				if (Index == 200){
					displayInterstitialAd();
				}
				// Index 250 is the last page, so this request happens on a press that does not
				// change the page, and it repeats on every further press there.
				if (Index == 250){
					displayInterstitialAd();
				}
				if (Index == 180){
					displayInterstitialAd();
				}
				if (Index == 190){
					displayInterstitialAd();
				}
				if (Index == 220){
					displayInterstitialAd();
				}
				
				// With Index at 250 the guard skips the step, so Next on the last page leaves the
				// view unchanged.
				if (Index < 250){
				Index++;
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				// Changing the spinner selection also fires onItemSelected, which sets Index to
				// the same value and shows the same image again, so the two paths agree.
				spinner.setSelection(Index);
				image1.setImageResource(pics[Index]);
				}
				
				}	
		});
	}

	/**
	 * Wires Back to step one page backward, stopping at the first page.
	 */
	public void addListenerOnButtonBack() {
		image1 = (ImageView) findViewById(R.id.imageView1);
		attachZoom(image1);
		Back = (Button) findViewById(R.id.back);
		Back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View view) {
				count++;
				
				if (count%10 == 0) {
					
				} else {
				
				}
				// With Index at 0 nothing changes, so Back on the first page is a no-op apart from
				// the count increment.
				if (Index > 0){
				Index--;
				Spinner spinner = (Spinner) findViewById(R.id.spinner);
				spinner.setSelection(Index);
				image1.setImageResource(pics[Index]);
				}
				
				
			};
		});
	}
	
	
	 /**
	  * Builds a fresh interstitial for the ad unit id stored in the fullsc_ad_unit_id string
	  * resource, starts loading it and shows it from the load callback, so the ad appears only
	  * once loading finishes, possibly after the page has already advanced.
	  */
	 public void displayInterstitialAd() {
		 	
		 	mInterstitialAd = new InterstitialAd(this);
	        mInterstitialAd.setAdUnitId(getResources().getString(R.string.fullsc_ad_unit_id));
	 
	        AdRequest adRequest = new AdRequest.Builder().build();
	        mInterstitialAd.loadAd(adRequest);
	 
	        mInterstitialAd.setAdListener(new AdListener()
	        {
	            @Override
	            public void onAdLoaded()
	            {
	                super.onAdLoaded();
	                // Showing from onAdLoaded ensures show is only called on a loaded ad; if
	                // loading fails, no callback here runs and nothing is shown.
	                mInterstitialAd.show();
	            }
	        });
	    }
	 


    /**
     * Captures the image view as a bitmap, writes it to pic_jokes/pic_jokes.png under external
     * storage and offers it through the system share chooser.
     */
    private void sharePage() {
        View content = findViewById(R.id.imageView1);
        // The drawing cache holds the view as currently rendered, so the shared image matches what
        // is on screen, zoom included.
        content.buildDrawingCache();
        content.setDrawingCacheEnabled(true);
        Bitmap bitmap = Bitmap.createBitmap(content.getDrawingCache());
        // Creates the pic_jokes directory, along with any missing parents, if it does not exist
        // yet.
        File file = new File(Environment.getExternalStorageDirectory() + "/pic_jokes");
        if (!file.exists()) {
            file.mkdirs();
            file.mkdir();
        }
        // One fixed file name is used for every share, so each share replaces the file written by
        // the previous one.
        File imagefile = new File(Environment.getExternalStorageDirectory() + "/pic_jokes" + "/pic_jokes.png");
        if (!imagefile.exists()) {
            try {
                imagefile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // An existing file is deleted and recreated so the new PNG does not mix with earlier
            // contents.
            imagefile.delete();
            try {
                imagefile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If the output stream cannot be opened, the method returns before the share intent is
        // built, so nothing is offered for sharing.
        FileOutputStream ostream = null;
        try {
            ostream = new FileOutputStream(imagefile);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return;
        }

        // PNG is lossless, so the 80 quality value has no effect on the output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 80, ostream);
        try {
            ostream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The cache is destroyed only after compression, because the bitmap was built from that
        // cache.
        content.invalidate();
        content.destroyDrawingCache();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("image/*");
        Uri screenshotUri = Uri.fromFile(imagefile);
        sharingIntent.putExtra(Intent.EXTRA_STREAM, screenshotUri);

        startActivity(Intent.createChooser(sharingIntent, "Share via"));
    }
	 
/**
 * Lets the user pinch-zoom the given image view between 1x and 2x.
 */
public void attachZoom(ImageView imageView) {
		 
		 
		 
        ImageAttacher mAttacher = new ImageAttacher(imageView);
        // These zoom limits are static fields on ImageAttacher, so setting them here affects every
        // attacher, not just this one.
        ImageAttacher.MAX_ZOOM=2.0f;
        ImageAttacher.MIN_ZOOM=1.0f;
        
        // Both listeners have empty bodies, so matrix changes and taps on the photo are received
        // but cause no action.
        MatrixChangeListener mMatrixListener = new MatrixChangeListener();
        mAttacher.setOnMatrixChangeListener(mMatrixListener);
        PhotoTapListener mPhotoTap = new PhotoTapListener();
        mAttacher.setOnPhotoTapListener(mPhotoTap);
		
        
    }
/**
 * Receives photo taps with view and x and y values and does nothing with them.
 */
private class PhotoTapListener implements ImageAttacher.OnPhotoTapListener {

        @Override
        public void onPhotoTap(View view, float x, float y) {
            
        }


    }
    
    /**
     * Receives the changed display rectangle after each zoom or pan and ignores it.
     */
    private class MatrixChangeListener implements ImageAttacher.OnMatrixChangedListener {

        @Override
        public void onMatrixChanged(RectF rect) {
        }

    }



}
