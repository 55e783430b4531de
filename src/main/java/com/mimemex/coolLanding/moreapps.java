/*
 * Shows a grid of app tiles, each an image button with a caption below it, and opens the store
 * page of the tapped app. list, names and packages are indexed together by k, and each button
 * carries k as its tag so its click can be mapped back to a package. Back returns to Main. Each
 * tile and caption sits in its own LinearLayout stacked in a FrameLayout and is placed only by its
 * margins.
 */
package com.mimemex.coolLanding;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class moreapps extends Activity
{	
	Button back;
	/**
	 * list, names and packages are parallel: index k must name the same app in all three. names
	 * and packages must be at least as long as list, or a tile or its click throws.
	 */
	final Integer [] list ={R.drawable.mmlite,R.drawable.mmpro,R.drawable.hooperslite,R.drawable.hooperspro,R.drawable.runwayf,R.drawable.runwayp,R.drawable.ctcf,R.drawable.ctcp,R.drawable.harberfree,R.drawable.harberpro,R.drawable.beefree,R.drawable.beepro,R.drawable.airflightfree,R.drawable.airflightpro,R.drawable.bhlite,R.drawable.bhpro,R.drawable.baseballfree,R.drawable.baseballpro,R.drawable.dogsoutfree,R.drawable.dogsoutpro,R.drawable.gunsfree,R.drawable.gunspro,R.drawable.simonfree,R.drawable.simonpro,R.drawable.babyfree,R.drawable.babypro,R.drawable.strl,R.drawable.strp,R.drawable.zoo};
	final String names[]={"Mouse Mania Lite","Mouse Mania Pro","Hoopers Lite","Hoopers Pro","Air Control Runway-Free","Air Control Runway Pro","Traffic Rush Car Control","Traffic Rush Car Control Pro","Harbor Captain Free","Harbor Captain Pro-Addictive","Tiny Honey Bee Free","Tiny Honey Bee Pro","ControlAirFlight Lite","ControlAirFlight Pro","Bird Hunting Lite","Bird Hunting Pro","Baseball Lite","Baseball Pro","Talking Pooch Lite","Talking Pooch Pro","Gun and Smoke Lite","Gun and Smoke Pro","Simon Lite","Simon Pro","TalkingFunBoy Lite","TalkingFunBoy Pro","SkyTrafficRoute Lite","SkyTrafficRoute Pro","Virtual Zoo"};
	final String packages[]={"com.mimemex.mousemaniafree","com.mimemex.mousemania","com.tenapp.hoopersLite","com.tenapp.hoopers","com.tenapp.runwaycontrolLite","com.tenapp.runwaycontrolpro","com.mimemex.TrafficControl","com.mimemex.TrafficControlPro","com.mimemex.harborcaptainfree","com.mimemex.harborcaptainpro","com.mimemex.thbLite","com.mimemex.thbPro","com.mimemex.coolLanding","com.mimemex.FlightControlPro","com.mimemex.BirdHuntingLite","com.mimemex.BirdHuntingPro","com.Mimemex.BassBall2011","com.Mimemex.BassBall2011Pro","com.mimemex.talkingpoochlite","com.mimemex.talkingpoochpro","com.mimemex.gunsmokelite","com.mimemex.gunsmokepro","com.mimemex.talkingsimonlite","com.mimemex.talkingsimonpro","com.mimemex.talkingbabylite","com.mimemex.talkingbabypro","com.mimemex.PlaneTrafficFree","com.mimemex.SkyTrafficRouteFull","com.mimemex.zoo"};

	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.moreapps);
		FrameLayout layout = (FrameLayout)findViewById(R.id.widget0);

		back=(Button)findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			public void onClick(View arg0) {

				// Starts Main before finishing, so this screen is removed once the new one is
				// launched.
				Intent intent=new Intent(moreapps.this,Main.class);
				startActivity(intent);
				finish();
			}
		});

		// Left and top margins in pixels for the current tile; they advance after each tile.
		int L=80;
		int T=60;

		for(int k=0;k<list.length;k++)
		{

			// A new listener is made for each tile, but it reads the index only from the clicked
			// view's tag, not from k.
			View.OnClickListener l = new View.OnClickListener() 
			{
				public void onClick(View v)
				{
					// the button's tag holds its index into packages
					String url = "market://details?id="+packages[Integer.parseInt(v.getTag().toString())];
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse(url));
					startActivity(i);
				}

			};
			LinearLayout ll=new LinearLayout(this);
			ll.setOrientation(LinearLayout.VERTICAL);

			// A fixed 90×90 box. Because each wrapper LinearLayout starts at the FrameLayout's
			// top-left corner, these margins alone set the tile's position.
			LinearLayout.LayoutParams Params=new LinearLayout.LayoutParams(90,90);
			Params.leftMargin =L;
			Params.topMargin =T;
			Button b1=new Button(this);
			b1.setBackgroundResource(list[k]);

			b1.setLayoutParams(Params);
			b1.setOnClickListener(l);
			b1.setTag(k);


			ll.addView(b1,Params);
			layout.addView(ll);

			LinearLayout ll1=new LinearLayout(this);
			ll1.setOrientation(LinearLayout.VERTICAL);
			LinearLayout.LayoutParams Params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
			Params1.leftMargin =L;
			// The caption starts 90 px below the tile's top margin, directly under the 90 px
			// button.
			Params1.topMargin =T+90;
			TextView t=new TextView(this);
			t.setTextColor(Color.BLACK);
			t.setTextSize(10);
			t.setText(names[k]);
			ll1.addView(t,Params1);
			layout.addView(ll1);


			// This gives two columns per row. L goes from 80 to 280, which is not over 300, so the
			// next tile stays on the same row. Then L reaches 480, resets to 80, and T grows by
			// 120. For example, tiles 0 and 1 sit at top 60, and tiles 2 and 3 at top 180.
			L=L+200;
			if(L>300)
			{
				L=80;
				T=T+120;
			}


		}

	}

}
