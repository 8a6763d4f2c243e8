/*
 * Draws strings from a bitmap font held in one image, cutting each glyph out with a clip
 * rectangle. drawText splits the text into at most two rows and hands each row to drawSegment.
 * drawSegment maps each character to a cell index, draws that cell, and steps by that index's
 * advance value. One shared instance is created lazily by getInstance and loads the image once.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class FontRenderer {
	    private Image fontImage;
	    private int charWidth;
	    private int charHeight;
	    /**
	     * Per-index pixel advance; one more pixel of spacing is added after each drawn glyph.
	     */
	    private int[] charAdvance = new int[]{4, 4, 4, 3, 5, 3, 5, 4, 4, 4, 4, 4, 5, 4, 4, 4, 4, 4, 3, 4, 5, 5, 4, 4, 5, 6, 6, 5, 4, 4, 6, 4, 4, 3, 0, 0, 3, 0, 0, 0, 0, 4};
	    private static FontRenderer instance = null;

	    public static FontRenderer getInstance()
	    {
	        if(instance == null)
	        {
	            instance = new FontRenderer();
	        }
	        return instance;
	    }

	    public FontRenderer(){
	        try {
	            this.fontImage = Image.createImage("/font.png");
	            // The image is a grid of 10 columns by 5 rows of equal cells, so index j sits in
	            // column j % 10 and row j / 10; if loading fails, the image stays null and the
	            // sizes stay 0.
	            this.charWidth = this.fontImage.getWidth() / 10;
	            this.charHeight = this.fontImage.getHeight() / 5;
	        } catch (Exception e) {
	            System.out.println(e);
	        }

	    }

	    public final void drawText(Graphics g, int x, int y, String string, int direction) {      
	    	// Only the first hyphen splits the text: the part before it is drawn at y, the rest
	    	// one cell height plus one pixel lower, and the hyphen itself is not drawn.
	    	int breakPos = string.indexOf("-");
	    	if( breakPos == -1){
		    	this.drawSegment(g, x, y, string, direction);
	    	}else{
		        this.drawSegment(g, x, y, string.substring(0,breakPos), direction);
		        this.drawSegment(g, x, y + this.charHeight + 1, string.substring(breakPos+1,string.length()), direction);
	    	}
	    }
	    private void drawSegment(Graphics g, int x, int y, String string, int direction){
	        int curx = x;
	        int clipX = g.getClipX();
	        int clipY = g.getClipY();
	        int clipWidth = g.getClipWidth();
	        int clipHeight = g.getClipHeight();
	        // Skips the whole segment when the first cell would start past the clip width, or when
	        // it is empty.
	        if(x + this.charWidth > clipWidth || string.length() == 0)return;
	        int start, end;
	        // With direction -1 the string is read from its last character and glyphs are placed
	        // leftwards, so x is the right edge; direction 1 reads forwards from x.
	        if (direction == -1) {
	            start = string.length() - 1;
	            end = 0;
	        } else {
	            start = 0;
	            end = string.length();
	        }

	        int j;
	        // Stops at '[' so bracketed suffixes are never drawn.
	        for(int i = start; string.charAt(i) != '['; i += direction == 1 ? 1 : -1) {
	            // Cyrillic lower case from U+0430 and upper case from U+0410 share indices from 0,
	            // and digits start at 32; for example '5' gives 37, column 7, row 3. Other
	            // characters land outside the table.
	            if (string.charAt(i) >= '\u0430') {
	                j = string.charAt(i) - '\u0430';
	            } else if (string.charAt(i) >= 'A') {
	                j = string.charAt(i) - '\u0410';
	            } else if (string.charAt(i) >= '0') {
	                j = 32 + (string.charAt(i) - '0');
	            } else {
	                j = -1;
	            }

	            if (j >= 0 && j < charAdvance.length) {
	                if (direction == -1) {
	                    curx -= charAdvance[j] + 1;
	                }

	                g.setClip(curx,y,charWidth,charHeight);
	                // The clip limits drawing to one cell at curx, and the image is shifted so
	                // cell j lands exactly there.
	                g.drawImage(this.fontImage, curx - j % 10 * this.charWidth, y - j / 10 * this.charHeight, Graphics.TOP | Graphics.LEFT);
	                if (direction == 1) {
	                    curx += charAdvance[j] + 1;
	                }
	            } else {
	                // Characters with no cell, such as a space, leave a 3-pixel gap in the walking
	                // direction.
	                curx += direction == 1 ? 3 : -3;
	            }

	            // The loop header only tests for '[', so this ends the walk after the last
	            // character in either direction.
	            if (direction == 1 && i >= end - 1 || direction == -1 && i <= end) {
	                break;
	            }
	        }
	        // Restores the caller's clip, which each glyph's setClip replaced.
	        g.setClip(clipX,clipY,clipWidth,clipHeight);
	    }
}
