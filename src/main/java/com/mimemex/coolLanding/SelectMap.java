/*
 * Lets the player pick a map from a Gallery of thumbnails whose contents depend on
 * Options.playingModes: "kids" shows four maps and any other mode shows seven. Each selection
 * fades the large ImageSwitcher to the matching image and updates the name label. It then either
 * stores the choice in the static map_Select and enables the Select button, or disables the button
 * and shows the notice text. Pressing Select or Back finishes this activity and opens Main, and
 * map_Select keeps the last value stored. The views are looked up in onCreate before the gallery
 * listener is attached, because onItemSelected uses them.
 */
package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

public class SelectMap extends Activity implements AdapterView.OnItemSelectedListener,ViewSwitcher.ViewFactory { 

	Button Select;
	public MediaPlayer clicksound;
	TextView tvmapname;
	TextView tv1;

	/**
	 * Static, so the chosen map drawable survives finish() and can be read without an instance of
	 * this activity; it stays kindamixed until a selectable map is picked.
	 */
	public static int map_Select=R.drawable.kindamixed;


	/**
	 * Back opens Main instead of returning to the previous activity: finish() and then start Main,
	 * and returning true consumes the key. Other keys get the default handling.
	 */
	@Override
	public boolean  onKeyDown(int keyCode, KeyEvent event)
	{
		boolean returnVal;

		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			Intent intent = new Intent(SelectMap.this,Main.class);
			finish();
			startActivity(intent);

			returnVal = true;
		} else {
			returnVal = super.onKeyDown(keyCode, event);
		}
		return returnVal;
	}


	/**
	 * Classic-mode arrays. The gallery thumbnail and the switcher image share one index, so both
	 * arrays must keep the same order and length, covering positions 0–6 as handled in
	 * onItemSelected.
	 */
	private Integer [] mThumbIds={R.drawable.kindamixed,R.drawable.background1,R.drawable.mountainjoy,R.drawable.meadowolives,R.drawable.maritimelands,R.drawable.greenmap,R.drawable.paradisepoint};
	private Integer [] mImageIds={R.drawable.kindamixed,R.drawable.background1,R.drawable.mountainjoy,R.drawable.meadowolives,R.drawable.maritimelands,R.drawable.greenmap,R.drawable.paradisepoint};



	/**
	 * Kids-mode subset of four maps. Position 0 here is background1, not kindamixed, so the same
	 * gallery position means a different map in each mode.
	 */
	private Integer [] mThumbIdskids={R.drawable.background1,R.drawable.mountainjoy,R.drawable.meadowolives,R.drawable.maritimelands};
	private Integer [] mImageIdskids={R.drawable.background1,R.drawable.mountainjoy,R.drawable.meadowolives,R.drawable.maritimelands};
	private  ImageSwitcher mSwitcher;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any exception from the analytics calls, including a null Settings.tracker, is caught and
		// ignored, so the screen still opens.
		try {

			Settings.tracker.setCustomVar(1, "Lite", "Select Map", 2);
			Settings.tracker.trackPageView("/"+getLocalClassName()); 
		}catch (Exception e) {
		}

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// clicksound is created only when sound is on and stays null otherwise, which is why every
		// use checks it for null.
		if (Options.sound_OnOff.equalsIgnoreCase("on")) {

			clicksound = MediaPlayer.create(getBaseContext(), R.raw.click3);
		}	

		setContentView(R.layout.selectmap);

		Select=(Button)findViewById(R.id.select);
		tvmapname=(TextView)findViewById(R.id.tvmapname);
		tv1=(TextView)findViewById(R.id.textViewProtxt);

		// tv1 is shown only for maps that cannot be selected.
		tv1.setVisibility(View.INVISIBLE);
		tvmapname.setText("Arid Terrain");


		mSwitcher = (ImageSwitcher) findViewById(R.id.switcher);
		// The ImageSwitcher gets the views it swaps between from makeView, so the factory must be
		// set before any setImageResource call.
		mSwitcher.setFactory(this);
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_in));
        mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.fade_out));


		Gallery g = (Gallery) findViewById(R.id.gallery);
		// getCount and getView read Options.playingModes on every call, so the gallery follows
		// whichever mode is current at that moment.
		g.setAdapter(new ImageAdapter(this));
		g.setOnItemSelectedListener(this);



		// Select is enabled only for maps that also set map_Select, so a click here keeps the
		// current value and returns to Main.
		Select.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {

				if (SelectMap.this.clicksound !=null) {
					SelectMap.this.clicksound.start();
				}
				Select.setBackgroundResource(R.drawable.selecton);




				Intent intent = new Intent(SelectMap.this,Main.class);
				finish();
				startActivity(intent);

			}});



	}

	/**
	 * position indexes the current mode's image array. In kids mode only position 0 (background1)
	 * is selectable; in classic mode positions 0 (kindamixed) and 1 (background1) are. Every other
	 * position shows the notice and disables Select without changing map_Select.
	 */
	public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
		if (Options.playingModes.equalsIgnoreCase("kids")) {
			mSwitcher.setImageResource(mImageIdskids[position]);

			if (position==0) {
				map_Select=R.drawable.background1;
				tvmapname.setText("Arid Terrain");
				tv1.setVisibility(View.INVISIBLE);
				Select.setEnabled(true);


			}
			else if (position==1) {
				tvmapname.setText("Mountain Joy");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}else if (position==2) {
				tvmapname.setText("Meadow Olives");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}else if (position==3) {
				tvmapname.setText("Maritime Lands");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}


		}else if (Options.playingModes.equalsIgnoreCase("classic")) {
			mSwitcher.setImageResource(mImageIds[position]);

			if (position==0) {
				map_Select=R.drawable.kindamixed;
				tvmapname.setText("Green Truf");
				tv1.setVisibility(View.INVISIBLE);
				Select.setEnabled(true);



			}

			else if (position==1) {
				map_Select=R.drawable.background1;
				tvmapname.setText("Arid Terrain");
				tv1.setVisibility(View.INVISIBLE);
				Select.setEnabled(true);

			}else if (position==2) {
				tvmapname.setText("Mountain Joy");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);



			}
			else if (position==3) {
				tvmapname.setText("Meadow Olives");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}else if (position==4) {
				tvmapname.setText("Maritime Lands");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}else if (position==5) {
				tvmapname.setText("Spring Fields");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}else if (position==6) {
				tvmapname.setText("Paradise Point");
				tv1.setVisibility(View.VISIBLE);
				Select.setEnabled(false);

			}
		}			
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}


	/**
	 * Called by the ImageSwitcher for each of the views it alternates between.
	 */
	public View makeView() {
		return new ImageView(this);
	}


	/**
	 * Gallery adapter. getItem and getItemId both return the position itself.
	 */
	public class ImageAdapter extends BaseAdapter  
	{
		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}


		public int getCount() {
			if (Options.playingModes.equalsIgnoreCase("kids")) {
				return mThumbIdskids.length;
			}else {

				return mThumbIds.length;

			}

		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {



			return position;
		}
		/**
		 * Builds a new ImageView on each call, and setAdjustViewBounds keeps it at the thumbnail's
		 * aspect ratio.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView i = new ImageView(mContext);

			if (Options.playingModes.equalsIgnoreCase("kids")) {
				i.setImageResource(mThumbIdskids[position]);

			}
			else {
				i.setImageResource(mThumbIds[position]);

			}

			i.setAdjustViewBounds(true);



			return i;
		}
	}

	/**
	 * Releases the MediaPlayer's native resources and clears the references. The image arrays are
	 * nulled too, so the adapter and onItemSelected must not run after this.
	 */
	protected void onDestroy(){
		super.onDestroy();
		if (clicksound != null) {
			clicksound.release();
		}
		clicksound = null;
		Select = null;
		tvmapname = null;
		tv1 = null;
		mThumbIds = null;
		mImageIds = null;
		mThumbIdskids = null;
		mImageIdskids = null;
		System.gc();

	}

	protected void onStop()
	{
		super.onStop();



	}



}
