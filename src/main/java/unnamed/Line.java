/*
 * Holds a metro line's name, colour, stations and a colour swatch icon; stations are looked up by
 * grid position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Line {
	public String name;
	public Station[] stations;
	public Image icon;
	public int color;
	
	public Line(String n, int c, Station[] s) {
		name = n;
		color = c;
		// 12x12 swatch filled with the line colour
		Image im;
		Graphics g;
		im = Image.createImage(12, 12);
		g = im.getGraphics();
		g.setColor(c);
		g.fillRect(0, 0, im.getWidth(), im.getHeight());
		// Keeps an immutable copy of the drawn swatch as the icon.
		icon = Image.createImage(im);

		stations = s;
	}
	
	/**
	 * Matches on grid coordinates, not identity; gives -1 for a null station, a null array or no
	 * match.
	 */
	public final int indexOf(Station s) {
		if((s==null)||(stations==null)) return -1;
		for(int i=0; i<stations.length; i++) {
			if((stations[i]!=null) && (stations[i].gridX == s.gridX) && (stations[i].gridY == s.gridY)) {
				return i;
			}
		}
		return -1;
	}
}
