/*
 * Runs the game loop on its own thread. While running it locks the surface canvas, advances
 * PlaneActivity.MyView's physics at a fixed 25 ticks per second, records how far it is into the
 * next tick, draws, and posts the canvas. setRunning(true) must be called before start(), or run()
 * exits at once; setRunning(false) ends the loop after the current frame.
 */
package com.mimemex.coolLanding;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

class TutorialThread extends Thread {
    private SurfaceHolder _surfaceHolder;
    private PlaneActivity.MyView _panel;
    private boolean _run = false;
    
    public TutorialThread(SurfaceHolder surfaceHolder, PlaneActivity.MyView panel) {
    	
        _surfaceHolder = surfaceHolder;
        _panel = panel;
    }
 
    public void setRunning(boolean run) {
        _run = run;
    }
    public SurfaceHolder getSurfaceHolder() {
        return _surfaceHolder;
    }
    
    
    @Override
    public void run() {
        Canvas c;
        int loops;
        // One tick is 1000 / 25 = 40 ms. At most 5 catch-up updates run per frame, so after a long
        // stall the simulation falls behind rather than blocking drawing.
        int fps = 25;
        int skip_ticks = 1000 / fps;
        int max_fps_skip = 5;       
        long next_tick = System.currentTimeMillis();
        float interpolation = 0f; 


        while (_run) {
            c = null;
            try {
                c = _surfaceHolder.lockCanvas(null);
                loops = 0;
                synchronized (_surfaceHolder) {
                	while( System.currentTimeMillis() > next_tick && loops < max_fps_skip ) {
    			        // Receives the interpolation computed in the previous frame.
    			        _panel.updatePhysics(interpolation,fps);
    			        next_tick	+= skip_ticks;
    			        loops++;
    			    }
        		    // The fraction of a tick since the last update, e.g. now 1030, next_tick 1040:
        		    // (1030 + 40 - 1040) / 40 = 30 / 40 = 0.75.
        		    interpolation = (float) ( System.currentTimeMillis() + skip_ticks - next_tick )
        		    		/ skip_ticks;
        			// Published through a static field so drawing code can blend positions between
        			// ticks.
        			DragGraphicObject.interpolation = interpolation;
        		    
                    _panel.onDraw(c);
                   
                }
            } finally {
                // do this in a finally so that if an exception is thrown
                // during the above, we don't leave the Surface in an
                // inconsistent state
                if (c != null) {
                    _surfaceHolder.unlockCanvasAndPost(c);
                }
            }
        }
    }
}
