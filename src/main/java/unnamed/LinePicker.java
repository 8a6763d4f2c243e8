/*
 * Shows every line of the shared network as an implicit list of names and swatch icons, and puts
 * itself on screen when built. Picking a line opens a StationPicker carrying the same direction.
 * Back returns to the main list when workTime is set, otherwise to the station list.
 */
package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public final class LinePicker extends List implements CommandListener {
	/**
	 * Passed unchanged to StationPicker, where it decides whether the pick sets the origin or the
	 * destination.
	 */
	private int direction;
	
	private static String[] getNames(Line[] lines) {
		String[] strings = new String[lines.length];

		for(int i=0; i<lines.length; ++i)
			strings[i]=lines[i].name;

		return strings;
	}
	private static Image[] getIcons(Line[] lines) {
		Image[] images = new Image[lines.length];

		for(int i=0; i<lines.length; ++i)
			images[i]=lines[i].icon;

		return images;
	}

	public LinePicker(int dir) {
		// The name and icon arrays are built in the same order, so list position i is lines[i].
		super("Выбор ветки", List.IMPLICIT, getNames(MetroNetwork.instance.lines), getIcons(MetroNetwork.instance.lines));
		direction = dir;
		setCommandListener(this);
		addCommand(MetroNavigator.selectCommand);
		addCommand(MetroNavigator.backCommandAlt);
		Display display = Display.getDisplay(MetroNavigator.getInstance());
		display.setCurrent(this);
	}
	
	public final void commandAction(Command cmd, Displayable disp) {
		Display display;
		MetroNavigator nav = MetroNavigator.getInstance();
		if(cmd==MetroNavigator.backCommandAlt)
			if(MetroNavigator.getInstance().workTime) {
				display = Display.getDisplay(nav);
				display.setCurrent(nav.mainList);
			} else {
				display = Display.getDisplay(nav);
				display.setCurrent(nav.stationList);
			}
		else {
			int selectedLine=getSelectedIndex();
			new StationPicker(selectedLine, direction);
		}
	}
}
