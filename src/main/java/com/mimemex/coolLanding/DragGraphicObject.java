/*
 * Models one aircraft on the game screen: update moves it one frame toward a target point, and
 * draw paints it turned to its heading along with a dashed, smoothed path through its queued route
 * points. In flight, update takes targets from routes one at a time, turns to face each one and
 * moves planespeed along that heading; when the route runs out it clears the path and the touched
 * state. With flgLandingMode set, update instead slides the image along an axis chosen by
 * SelectMap.map_Select and the plane type, and draw shrinks it in steps counted by scale_counter.
 * During flight the image position x,y follows the tracked position mX,mY, and handleActionDown
 * tests touches against a box around x,y.
 */
package com.mimemex.coolLanding;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.Random;

public class DragGraphicObject{
	private Bitmap bitmap;              // the actual bitmap 
	private float x;                 // the X coordinate 
	private float y;                 // the Y coordinate 
	private boolean touched;            // if the plane is touched/picked up
	public double angle;
	
	//PATTERN SOLUTION VARIABLES
	public float mX,mY;
	/**
	 * Point the plane is heading for now; it is replaced by the next route point on arrival, or by
	 * an off-screen retarget when flgOnSurface is set.
	 */
	public float Xf,Yf;
	
	public boolean flgYrun=false;
	
	private Speed speed;
	/**
	 * Last route point added to the path by update's path-building loop.
	 */
	private int current_lineX=0,current_lineY=0;
	Paint mPaint;
	
	/**
	 * Centre on which draw_Notification places its images; both stay 0 unless set from outside
	 * this class.
	 */
	int Arrivalx=0,Arrivaly = 0;
	/**
	 * Counts draw calls in landing mode; its value picks the shrink factor, so it must start at 0
	 * for the landing to begin at full step 0.7.
	 */
	public int scale_counter=0;
	/**
	 * x_index is the index of the next route point to take as target; n is the first route index
	 * drawn in the path, and after the first point it equals the index of the current target.
	 */
	public int x_index,n=0;
	public int points_index=0;
	/**
	 * Frame counter for the blinking arrival notification; it cycles through 0 to 31.
	 */
	private float i=0;
	public boolean flgOnSurface;
	Matrix mat = null;
	public boolean flgTouchEnable=true;
	public boolean flgdraged,flgdelta,flgNotLanding,flgNotMOVE_ON_LINE,flgWarning,flgcrash;
	public boolean flgLandingMode,flgGoforLand;
	DashPathEffect dashPath;
	public boolean flgDrawLine;
	public Paint bitmapPaint,tPaint;
	/**
	 * Queue of waypoints; update reads entries from x_index and n onward and clears the list once
	 * every point has been reached.
	 */
	public ArrayList<RoutePoint> routes;
	public float referenceMoveX,referenceMoveY;
	public float upX,upY;
	private double degree;
	public double deltaX,deltaY;
	public DragGraphicObject warningObject;
	/**
	 * Static, so it is shared by every plane; update copies it into planespeed on each call, so a
	 * change takes effect on the next frame.
	 */
	public static double gamespeed=1.5;
	public double planespeed;
	
	public int PlaneType;
	public int helicounter=0;
	Path mPath;
	
	public static final int YELLOW_PLANE=1;
	public static final int RED_PLANE = 2;
	public static final int HELI=3;
	
	public double prevangle;
	
	public String name;
	Random rand;
	Random rand2;
	public Bitmap heli1,heli2,heli3;
	public static float interpolation=0;
	
	public String msg=" ";
	public int msgcounter=0;
	public boolean flgpathmsg=false;
	public boolean flglandmsg=false;
	public boolean flgmissedmsg=false;
	/**
	 * Starts in flight mode with flgdelta true, so the first update computes the heading from (x,
	 * y) toward (x2, y2). The image and tracked positions start equal.
	 */
	public DragGraphicObject(Bitmap bitmap, float x, float y,float x2, float y2,int parmplaneType) {
		this.bitmap = bitmap;
		speed = new Speed();
		this.x = x;// to store each planes image x value.
		this.y = y;// to store each planes image Y value.
		
		this.mX=x;// to store each planes actual x value.
		this.mY=y;// to store each planes actual y value.

		this.Xf=x2;// target x position.
		this.Yf=y2;// target y position.
		PlaneType=parmplaneType;
		x_index=0;//x position
		i=0;
		scale_counter=0;		
		flgLandingMode=false;
		flgGoforLand=false;
		flgdraged=true;
	    flgdelta = true;	   
	    flgNotLanding=true;
	    flgOnSurface=false;
	    flgNotMOVE_ON_LINE=true;
	    flgWarning=false;
	    flgcrash=false;
	    
	   //----- Dotted line drawing ------------------------------------------------------------------------------------------------------------
	    mat = new Matrix();
	    mPath=new Path();
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.WHITE);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.BUTT);
        mPaint.setStrokeJoin(Paint.Join.MITER);
        // Dash pattern of 20 px drawn and 5 px skipped, with phase 1, gives the dotted route line.
        dashPath=new DashPathEffect(new float[]{20,5}, 1);
        mPaint.setPathEffect(dashPath);
        //-------- End dotted line drawing -----------------------------------------------------------------------------------------------------
        
        //---- paint is defined for set the looks of object
        bitmapPaint = new Paint();       
        
        //warning text object --------------------------------------------------
        tPaint = new Paint();
        tPaint.setColor(Color.RED);
        tPaint.setFakeBoldText(true);
        tPaint.setAntiAlias(true);
        tPaint.setTextSize(15);
        //warning text object --------------------------------------------------
        
        routes = new ArrayList<RoutePoint>();
        
        rand = new Random();  
    	rand2 = new Random();  
    	msg=" ";
	}
	
	public Bitmap getBitmap() {
		return bitmap;
	}
	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}
	public float getX() {
		return x;
	}
	public void setX(float x) {
		this.x = x;
	}
	public float getY() {
		return y;
	}
	public void setY(float y) {
		this.y = y;
	}	
	public double getAngle() {
		return angle;
	}
	public void setAngle(double angle) {
		this.angle = angle;
	}
	public boolean isTouched() {
		return touched;
	}
	public void setTouched(boolean touched) {
		this.touched = touched;
	}
	public Speed getSpeed() {
		return speed;
	}
	public void setSpeed(Speed speed) {
		this.speed = speed;
	}
	
	//***********************************************************************************************************************
	
	public void draw(Canvas canvas) {
		
		// Any exception while building or drawing the bitmap is swallowed, so that frame simply
		// leaves the plane undrawn.
		try {
		//=============== draw the line object ================
		if(flgLandingMode==false)
		{
			mat = new Matrix();
			// A stroke width of 0 draws the path as a one-pixel hairline whatever the canvas
			// scale.
			if (flgDrawLine==true) {
				mPaint.setStrokeWidth(0);
			}
			canvas.drawPath(mPath, mPaint);
		    // A new rotated copy of the bitmap is made on every frame, turned by the heading
		    // angle, and drawn centred on x,y using the copy's own size.
		    mat.postRotate((float) getAngle(),mX,mY);
            Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
		            bitmap.getHeight(), mat, true); 
		    canvas.drawBitmap(b2, x - b2.getWidth()/2, y - b2.getHeight()/2, bitmapPaint);
		}//end if flgLandingMode==false
		else
		{
			// In landing mode the heading is ignored: each map gives each plane type a fixed
			// rotation, which the shrink steps below are added to.
			mat = new Matrix();  
			
			if(SelectMap.map_Select==R.drawable.background1) {// selected map is m1
				mat.setRotate(0);
				if(PlaneType==YELLOW_PLANE||PlaneType==RED_PLANE) {// plane is yellow or Red
					// Shrink steps by draw count: 0 to 14 gives 0.7, 15 to 29 gives 0.6, 30 to 44
					// gives 0.5, and 45 onward gives 0.4. Example: on the 20th call scale_counter
					// is 19, so the plane is drawn at 0.6.
					if(scale_counter>=0&&scale_counter<15) 
						mat.postScale(0.7f,0.7f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=15&&scale_counter<30) 
						mat.postScale(0.6f,0.6f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=30&&scale_counter<45) 
						mat.postScale(0.5f,0.5f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=45) 
						mat.postScale(0.4f,0.4f, x+bitmap.getWidth(),y+bitmap.getHeight());
					scale_counter++;
				}
			}
			else if (SelectMap.map_Select == R.drawable.mountainjoy) {// selected map is m2
				if(PlaneType==YELLOW_PLANE) {// plane is yellow..
					mat.setRotate(180);
				} else if(PlaneType==RED_PLANE) {// plane is red..
					mat.setRotate(0);
				}
				if(PlaneType==YELLOW_PLANE||PlaneType==RED_PLANE) {// plane is yellow or Red
					if(scale_counter>=0&&scale_counter<15) 
						mat.postScale(0.7f,0.7f,(x+bitmap.getWidth())/2,(y+bitmap.getHeight())/2);
					else if(scale_counter>=15&&scale_counter<30) 
						mat.postScale(0.6f,0.6f,(x+bitmap.getWidth())/2,(y+bitmap.getHeight())/2);
					else if(scale_counter>=30&&scale_counter<45) 
						mat.postScale(0.5f,0.5f,(x+bitmap.getWidth())/2,(y+bitmap.getHeight())/2);
					else if(scale_counter>=45) 
						mat.postScale(0.4f,0.4f,(x+bitmap.getWidth())/2,(y+bitmap.getHeight())/2);
					scale_counter++;
				}
			}
			else if (SelectMap.map_Select == R.drawable.meadowolives) {// selected map is m3
				if(PlaneType==YELLOW_PLANE) { 
					mat.setRotate(90);
				} else if(PlaneType==RED_PLANE) {
					mat.setRotate(210);
				}
				if(PlaneType==YELLOW_PLANE||PlaneType==RED_PLANE) {// plane is yellow or Red
					if(scale_counter>=0&&scale_counter<15) 
						mat.postScale(0.7f,0.7f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=15&&scale_counter<30) 
						mat.postScale(0.6f,0.6f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=30&&scale_counter<45) 
						mat.postScale(0.5f,0.5f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=45) 
						mat.postScale(0.4f,0.4f, x+bitmap.getWidth(),y+bitmap.getHeight());
					scale_counter++;
				}
			}
			else if (SelectMap.map_Select == R.drawable.maritimelands) {// selected map is m4
				if(PlaneType==YELLOW_PLANE) {// plane is yellow..
					mat.setRotate(0);
				} else if(PlaneType==RED_PLANE) {// plane is red..
					mat.setRotate(-90);
				}
				if(PlaneType==YELLOW_PLANE||PlaneType==RED_PLANE) {// plane is yellow or Red
					if(scale_counter>=0&&scale_counter<15) 
						mat.postScale(0.7f,0.7f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=15&&scale_counter<30) 
						mat.postScale(0.6f,0.6f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=30&&scale_counter<45) 
						mat.postScale(0.5f,0.5f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=45) 
						mat.postScale(0.4f,0.4f, x+bitmap.getWidth(),y+bitmap.getHeight());
					scale_counter++;
				}
			}
			else if (SelectMap.map_Select == R.drawable.kindamixed) {// selected map is mp.
				if(PlaneType == YELLOW_PLANE) { 
					mat.setRotate(180);				
			   	} 
				if(PlaneType == RED_PLANE) {
					mat.setRotate(90);
				}
				if(PlaneType==YELLOW_PLANE||PlaneType==RED_PLANE) {// plane is yellow or Red
					if(scale_counter>=0&&scale_counter<15) 
						mat.postScale(0.7f,0.7f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=15&&scale_counter<30) 
						mat.postScale(0.6f,0.6f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=30&&scale_counter<45) 
						mat.postScale(0.5f,0.5f, x+bitmap.getWidth(),y+bitmap.getHeight());
					else if(scale_counter>=45) 
						mat.postScale(0.4f,0.4f, x+bitmap.getWidth(),y+bitmap.getHeight());
					scale_counter++;
				}
			}
			//helicopter scaling
			if(PlaneType==HELI) {
				// A helicopter keeps its unrotated image and uses only two steps: 0.7 for its
				// first 20 draws, then 0.5.
				if(scale_counter>=0&&scale_counter<20) 
					mat.postScale(0.7f,0.7f,x,y);
				else if(scale_counter>=20) 
					mat.postScale(0.5f,0.5f,mX+5,mY);				
				scale_counter++;
			}
			
			// Because the copy is sized to the transformed bounds, the scale applied above decides
			// the drawn size, and the image stays centred on x,y.
			Bitmap b2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), 
					bitmap.getHeight(), mat, true); 
		   	canvas.drawBitmap( b2, x-b2.getWidth()/2, y-b2.getHeight()/2, bitmapPaint);
		}
		
		} catch(Exception exe) {
			
		}
		
	}

	
	
	/**
	 * Advances the plane by one frame. Flight mode follows the route or target; landing mode moves
	 * only the image position along a map-specific axis.
	 */
	public void update(int screen_width,int screen_height) {
		//-----
		//for heli speed
		planespeed = gamespeed;
		// Helicopters move at half the game speed, for example 1.5 becomes 0.75.
		if(PlaneType==HELI) {
			planespeed = gamespeed * 0.5; // to set heli's speed slow..
		}
		
	//------------ LANDING MODE  FALSE -------------------------
	if(flgLandingMode==false)
	{
		float tempx = 0,tempy = 0;

		// Rebuilds the path every frame, starting at the plane and running through the remaining
		// points from index n. Each quadTo uses the previous point as control and ends at the
		// midpoint to the next point, which rounds the corners. As a result the path ends halfway
		// to the last point.
		if (!routes.isEmpty()) {
			mPath.reset();
			mPath.moveTo(mX,mY);
			 
			tempx=mX;
			tempy=mY;
			for (int s = n; s < routes.size(); s++) {
				try {
					RoutePoint point = routes.get(s);
					current_lineX = point.posX;
					current_lineY = point.posY;
					mPath.quadTo(tempx, tempy, (current_lineX + tempx) /2, (current_lineY + tempy) / 2);
					tempx=current_lineX;
					tempy=current_lineY;
				} catch (IndexOutOfBoundsException e) { 
				}
			}
		}
	
		
		 // Only the x distance decides arrival: the target counts as reached once mX is within
		 // planespeed of Xf. Example: Xf = 100 and planespeed 1.5 give a window of 98.5 to 101.5,
		 // so mX = 99 triggers the next point.
		 if( (mX<Xf - planespeed)||(mX > Xf + planespeed) ){
			
		  }else if(flgLandingMode==false){
	        	    // Takes the next waypoint as target and sets flgdelta so the heading is
	        	    // recomputed below. n only starts advancing from the second point, which keeps
	        	    // the current target as the first point drawn.
	        	    if(x_index<routes.size()){

	           	        RoutePoint epoint=routes.get(x_index);
	           	        Xf=epoint.posX;
	           	        Yf=epoint.posY;
	           	        flgdelta=true;	           	        
	           	        if(x_index>0)
	           	        	n++;
	           	        
	           		    x_index++;

	        	    } else {
	        	    	// Route used up: drops the drawn path and the waypoints, resets n and
	        	    	// releases the touch so a new route can be drawn.
	        	    	mPath.reset();
	        	    	routes.clear();
	        	    	flgNotMOVE_ON_LINE=true;
	        	    	setTouched(false);
	        	    	n=0;
	        	    }
	        	   
		  }//end else if
		
		 // The heading is recomputed only when flgdelta is set, so the plane keeps its direction
		 // between targets. The angle is converted from radians to degrees using 3.14.
		 if(flgdelta)
		 {			    
			deltaX = Xf - mX;
			deltaY = Yf - mY;
			degree = Math.atan2(deltaY, deltaX);
			angle = degree * 180 / 3.14;
		    flgdelta=false;
		  }
		 
		  //Moving towards target
		  if(deltaX>0)//Xf
		  {
	         float yi = mY;
	        	if(deltaY>0)//Yf
	        	{
	        		// Each frame moves planespeed along the heading. Example: a target 3 right and
	        		// 4 down with planespeed 1.5 gives sin 0.8 and cos 0.6, so mY grows by 1.2 and
	        		// mX by 0.9.
	        		mY += (float) (planespeed * (float) Math.sin(degree));
	        	    setY(mY);
			    }else{
			    	mY += (float) (planespeed * (float) Math.sin(degree));
			        setY(mY);
			    }
			    float xi = mX;
			    mX += (float) (planespeed * (float) Math.cos(degree));
			    setX(mX);

			    // The drawn angle is taken from the step just made, so it matches the actual
			    // movement rather than the stored heading.
			    degree = Math.atan2(mY - yi, mX - xi);
			    angle = degree*180/3.14;
		 }else if(deltaX<0){
			 float yi = mY;
		        	if(deltaY>0)//Yf
		        	{
		        		mY += (float) (planespeed * (float) Math.sin(degree));
		        	    setY(mY);
				    }else{
				    	mY += (float) (planespeed * (float) Math.sin(degree));
				        setY(mY);
				    }
				    float xi = mX;
				    // Subtracting the negated cosine is the same as adding it. With the target to
				    // the left the cosine is negative, so mX decreases.
				    mX -= (float) (planespeed *(-1)*(float) Math.cos(degree));
				    setX(mX);
				    degree = Math.atan2(mY - yi, mX - xi);
				    angle = degree*180/3.14;
	     }
		
		// When the image passes 25 px beyond an edge, the plane is retargeted toward the opposite
		// side with a random coordinate and flgdelta forces a new heading. Only the bottom-edge
		// case also discards the route.
		if(flgOnSurface)	
		{			 
			 if(x+bitmap.getWidth()/2>=screen_width+25)
			 {
				    Xf=0;//x
				    Yf=rand.nextInt(320);//y
					flgdelta=true;	
			 }
			if(x-bitmap.getWidth()/2<=-25)
			{
				    Xf=screen_width;//x
				    Yf=rand2.nextInt(screen_height);//y
					flgdelta=true;	
			 }
		 	
			 if(y+bitmap.getHeight()/2>=screen_height+25)
			 {
				if(mPath!=null)
	        	mPath.reset();
	        	if(routes!=null)
	        	routes.clear();
				
				 Xf=rand2.nextInt(screen_width);//x
				 Yf=10;//y
			     flgdelta=true;	
			 }
			if(y-bitmap.getHeight()/2<=-25)
			{
				 Xf=rand.nextInt(500);//x
				 Yf=320;//y			     
				flgdelta=true;
			 }
		  }// end flgOnSurface
			
	}// end if LandingMode==false
			
	// Landing moves the image position x or y by the Speed velocity and direction, chosen per map
	// and plane type, and leaves mX,mY unchanged. Helicopters are not moved here.
	if(flgLandingMode) {
		
		if(SelectMap.map_Select==R.drawable.background1) { //selected map is m1..
			x = getX() + speed.getXv() * speed.getxDirection();
		} else if (SelectMap.map_Select == R.drawable.mountainjoy) { //selected map is m2..			
			if(PlaneType==YELLOW_PLANE) {// plane is yellow..
				x = getX() - speed.getXv() * speed.getxDirection();
			} else if(PlaneType==RED_PLANE) {// plane is red..
				x = getX() + speed.getXv() * speed.getxDirection();
			}			
		} else if(SelectMap.map_Select == R.drawable.meadowolives) {//selected map is m3..
			if(PlaneType==YELLOW_PLANE) {// plane is yellow..
				y = getY() + speed.getYv() * speed.getyDirection();
			} else if(PlaneType==RED_PLANE) {// plane is red..
				// On this map the red plane keeps steering toward Xf,Yf while landing, recomputing
				// the heading every frame, unlike in flight where this happens only on a new
				// target.
				deltaX = Xf - mX;
				deltaY = Yf - mY;
				degree = Math.atan2(deltaY, deltaX);
				angle = degree * 180 / 3.14;
				
				if(deltaX>0)//Xf
				{					 
			    	if(deltaY>0)//Yf
				    {
				   		mY += (float) (planespeed * (float) Math.sin(degree));
				   	    setY(mY);
					}else{
						mY += (float) (planespeed * (float) Math.sin(degree));
						setY(mY);
				    }					
				   	mX += (float) (planespeed * (float) Math.cos(degree));
				   	setX(mX);	
				}
				else if(deltaX< 0)//Xf
				{											
					 if(deltaY>0)//Yf
				    {						 
						mY += (float) (planespeed * (float) Math.sin(degree));
				   	    setY(mY);
					}else{						
						mY += (float) (planespeed * (float) Math.sin(degree));
						setY(mY);
				    }					
					mX -= (float) (planespeed *(-1)*(float) Math.cos(degree));
					setX(mX);
				} 
			} 
		} else if (SelectMap.map_Select == R.drawable.maritimelands) { //selected map is m4..		
			if(PlaneType==YELLOW_PLANE) {
				x = getX() + speed.getXv() * speed.getxDirection();
			} else if(PlaneType==RED_PLANE) {
				y = getY() - speed.getYv() * speed.getyDirection();
			}			
		} else if (SelectMap.map_Select == R.drawable.kindamixed) { //selected map is mp..
		  	if(PlaneType == RED_PLANE) {
		  		y = getY() + speed.getYv() * speed.getyDirection();
		  	} else if( PlaneType == YELLOW_PLANE) {
		  	   	x = getX() - speed.getXv() * speed.getxDirection(); 
		  	}	   	
		}
	}// end if landing mode
	}//end update
	//***************************************************************************************************************************************
	public void draw_Notification(Canvas cnv,Bitmap arrivalsmall, Bitmap arrivallarge ) {
		  //this used for make notification.
		   if(i>=0&&i<=15) {
			   // i from 0 to 15 draws the small image for 16 frames, 16 to 30 draws the large one,
			   // and 31 draws nothing and resets i, so the notification blinks while it is called
			   // each frame.
			   cnv.drawBitmap(arrivalsmall, Arrivalx -arrivalsmall.getWidth()/2, Arrivaly-arrivalsmall.getHeight()/2, null); //put smalll image to screen when land the landing surface.
			   i += 1;
		   } else if(i>=15&&i<=30) {
			   cnv.drawBitmap(arrivallarge, Arrivalx -arrivallarge.getWidth()/2, Arrivaly-arrivallarge.getHeight()/2, null); // put large image to screen when land the landing surface.					   
			   i += 1;
		   } else {
			 //stop
			   i=0;
		   }			 
	}
	/**
	 * Marks the plane touched when the point lies in its image bounds grown by 10 px on every
	 * side. Example: width 40 at x = 100 accepts eventX from 70 to 130. Any miss clears the
	 * touched state.
	 */
	public void handleActionDown(int eventX, int eventY) {
		if (eventX >= (x - bitmap.getWidth() / 2) - 10
				&& eventX <= (x + bitmap.getWidth() / 2) + 10) {
			// plane touched.
			if (eventY >= (y - bitmap.getHeight() / 2) - 10
					&& eventY <= (y + bitmap.getHeight() / 2) + 10) {
				setTouched(true);
			} else {
				setTouched(false);
			}
		} else {
			setTouched(false);
		}
	}

}
