/*
 * Shows an animated city-selection screen: a scrolling tile background, a centred picture, a
 * title, and the chosen city's image framed by arrow pieces. A background thread repaints about
 * every 10 ms for as long as the thread field still refers to it. Keys move selectedCity around
 * three cities. Confirming stores citySel through the navigator and clears thread, which ends the
 * loop and switches the display to mainList.
 */
package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import java.io.IOException;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends FullScreenCanvas implements Runnable {
	   private Image centerImage = null;
	   private Image titleImage = null;
       private Image currentCityImage = null;
	   private Image tileImage = null;
	   private Image arrowImage = null;
       private Image city1Image = null;
       private Image city2Image = null;
       private Image city3Image = null;
       
	   /**
	    * Vertical shift of the background tiles, stepped by one on each paint and wrapped back to
	    * 0 after 14.
	    */
	   private int scrollOffset = 0;
	   /**
	    * Index of the shown city, 0 to 2, taken from the navigator's citySel at construction.
	    */
	   private int selectedCity = 0;
	   
		public Thread thread;
		
	  public SplashCanvas() {
		   // Turns off the full-screen mode set by FullScreenCanvas.
		   this.setFullScreenMode(false);
	       try {
	          Runtime.getRuntime().gc();
	          centerImage = Image.createImage("/center.png");
	          titleImage = Image.createImage("/toptext.png");
	          city1Image = Image.createImage("/city1.png");
	          city2Image = Image.createImage("/city2.png");
	          city3Image = Image.createImage("/city3.png");
	          tileImage = Image.createImage("/jb.png");
	          arrowImage = Image.createImage("/arrows.png");
	          currentCityImage = city1Image;
	       }
	       catch (IOException ex) {
	             // If a load fails, the images after it stay null; paint draws nothing while
	             // centerImage is null.
	             System.out.println(getClass().getName() + ": " + ex.toString());
	       }
	       selectedCity = MetroNavigator.getInstance().citySel;
	       
	       // The thread starts from the constructor and runs until keyReleased clears this field.
	       thread = new Thread(this);
	       thread.start();
	    }

	    public final void run() {
	        Thread current = Thread.currentThread();

	        while(true) {
	            // Clearing thread in keyReleased is the only stop signal; the next check falls
	            // through to show mainList.
	            if(current == thread) {
	            	 long startTime = System.currentTimeMillis();
			         repaint();
	                 long elapsedTime = System.currentTimeMillis() - startTime;
	                 // Waits out the rest of the 10 ms frame, so 3 ms spent means a 7 ms wait; a
	                 // frame that already took 10 ms or more only yields.
	                 if(System.currentTimeMillis() - startTime < 10L) {
		                 synchronized(this)
		                 {
		                     try {
		                         this.wait(10L - elapsedTime);
		                     } catch (InterruptedException ie) {
		                     }
		                 }
	                 } else {
	                     Thread.yield();
	                 }
	                 continue;
	            }

		        Display.getDisplay(MetroNavigator.getInstance()).setCurrent(MetroNavigator.getInstance().mainList);
	            return;
	        }
	    }
		   public final void keyReleased(int code) {
		         switch (code) {
		           // Number keys 4 and 6 step through the three cities with wrap-around: 4 from
		           // city 0 gives city 2, and 6 from city 2 gives city 0.
		           case KEY_NUM4:
		             if (--selectedCity < 0) selectedCity = 2;
		             // A number key skips the game-action switch too, so a phone that also maps
		             // 4 and 6 to LEFT and RIGHT moves one city a press.
		             repaint();
		             return;
		           // Confirming saves the city through storeRecord and clears thread, so run hands
		           // over to mainList.
		           case KEY_NUM5:
		             MetroNavigator.getInstance().citySel = selectedCity;
			         MetroNavigator.getInstance().storeRecord(); // Store to record store
		             thread = null;
		             return;
		           case KEY_NUM6:
		             if (++selectedCity > 2) selectedCity = 0;
		             repaint();
		             return;
		           default:
		         }
		         // Other keys are mapped to game actions with the same effects, and each one ends
		         // with a repaint.
		         switch (getGameAction(code)) {
		           case LEFT:
		             if (--selectedCity < 0) selectedCity = 2;
		             break;
		           case RIGHT:
		             if (++selectedCity > 2) selectedCity = 0;
		             break;
		           case FIRE:
		             MetroNavigator.getInstance().citySel = selectedCity;
			         MetroNavigator.getInstance().storeRecord(); // Store to record store
		             thread = null;
		             break;
		           default:
		         }
		         repaint();
		   }
	  public final void paint(Graphics g) {
		  if (null == centerImage) return;
	      // Picks the city image from selectedCity; a value outside 0 to 2 keeps the previous
	      // image.
	      if (selectedCity == 0) currentCityImage = city1Image;
	      else if (selectedCity == 1) currentCityImage = city2Image;
	      else if (selectedCity == 2) currentCityImage = city3Image;

	      // White background
	      g.setColor(0xFFFFFF);
	      g.fillRect(0, 0, getWidth(), getHeight());

	      // Tiles start three cells up and left of the origin, and five extra rows and columns are
	      // drawn, so the grid still covers the screen when shifted by scrollOffset; columns have
	      // a 5-pixel gap.
	      for (int i = 0; i < getHeight() / tileImage.getHeight() + 5; i++) {
	        for (int j = 0; j < getWidth() / tileImage.getWidth() + 5; j++) {
		      g.drawImage(tileImage,(j - 3) * (tileImage.getWidth() + 5),(i - 3) * tileImage.getHeight() + scrollOffset,Graphics.LEFT | Graphics.TOP);
	        }
	      }

	      // paint advances the animation itself, so each repaint from run moves the tiles down one
	      // pixel over a cycle of 15 frames.
	      scrollOffset++;
	      if (scrollOffset > 14) scrollOffset = 0;

	      g.drawImage(centerImage,
	                  (getWidth() - centerImage.getWidth()) / 2,
	                  (getHeight() - centerImage.getHeight()) / 2,
	                  Graphics.LEFT | Graphics.TOP);
	      
	      int top = 0, bottom = getHeight() - currentCityImage.getHeight();
	      // On screens at least 128 wide, the title is centred in the band above the centre image
	      // and the city image in the band below; for example height 160, centre 80, title 20 and
	      // city 20 give top 10 and bottom 130. Narrower screens put the title at the top and the
	      // city image near the bottom edge.
	      if (getWidth() >= 128) {
		      top = (((getHeight() - centerImage.getHeight())
                      / 2) - titleImage.getHeight()) / 2;
		      bottom = ((getHeight() + centerImage.getHeight()) / 2) +
		               ((getHeight() / 2) - (centerImage.getHeight() / 2) -
				    currentCityImage.getHeight()) / 2;
		    }
	      g.drawImage(titleImage, (getWidth() - titleImage.getWidth()) / 2, top,
	                  Graphics.LEFT | Graphics.TOP);
	      g.drawImage(currentCityImage,
	                  (getWidth() - currentCityImage.getWidth()) / 2,
	                  bottom + 5,
	                  Graphics.LEFT | Graphics.TOP);
	      // The arrow strip is cut by clip windows; here a 59 by 9 piece starting 10 pixels into
	      // the strip is centred just above the city image.
	      g.setClip((getWidth() - 59) / 2, bottom - 4, 59, 9);
	      g.drawImage(arrowImage,
	                  -10 + ((getWidth() - 59) / 2),
	                  bottom - 4,
	                  Graphics.LEFT | Graphics.TOP);
	      // A 10 by 9 piece from the start of the strip sits 12 pixels left of the city image.
	      g.setClip((getWidth() - currentCityImage.getWidth()) / 2 - 12, bottom + 5, 10, 9);
	      g.drawImage(arrowImage,
	                  (getWidth() - currentCityImage.getWidth()) / 2 - 12,
	                  bottom + 5,
	                  Graphics.LEFT | Graphics.TOP);
	      // The 10 by 9 piece starting 69 pixels into the strip sits 2 pixels right of the city
	      // image.
	      g.setClip((getWidth() - currentCityImage.getWidth()) / 2 +
	                (currentCityImage.getWidth() + 2), bottom + 5, 10, 9);
	      g.drawImage(arrowImage,
	                  -69 + ((getWidth() - currentCityImage.getWidth()) / 2 +
	                         (currentCityImage.getWidth() + 2)),
	                  bottom + 5,
	                  Graphics.LEFT | Graphics.TOP);
	  }
}
