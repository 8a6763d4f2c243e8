/*
 * Canvas base that turns on full-screen mode before any subclass constructor runs.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;

public abstract class FullScreenCanvas extends Canvas {
	public FullScreenCanvas() {
        this.setFullScreenMode(true);
    }
}
