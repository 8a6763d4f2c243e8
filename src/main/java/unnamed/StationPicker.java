/*
 * Lists one line's stations for picking, merging neighbours with the same base name and skipping
 * empty base names. When workTime is set, selecting a station shows its working hours. Otherwise
 * the station becomes the navigator's from or till, and the station menu is refreshed. Help opens
 * a form that the navigator handles, with this list recorded as the screen to return to.
 */
package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;

public final class StationPicker extends List implements CommandListener {
	/**
	 * A direction of 0 sets from and 1 sets till; any other value sets neither.
	 */
	private int lineIndex, direction;
	
	public StationPicker(int line, int dir) {
		super(MetroNetwork.instance.lines[line].name, List.IMPLICIT);
		lineIndex = line;
		direction = dir;
		
		Line metro = MetroNetwork.instance.lines[lineIndex];
		for(int i=0; i<metro.stations.length; ++i) {
			// Example: base names A, A, B and an empty one give the entries A and B.
			if(!((i>0) && (metro.stations[i].baseName().equals(metro.stations[i-1].baseName())))
					&&metro.stations[i].baseName().length()>0)
				append(metro.stations[i].baseName(), null);
		}
		setCommandListener(this);
		addCommand(MetroNavigator.selectCommand);
		addCommand(MetroNavigator.helpCommand);
		
		Display display = Display.getDisplay(MetroNavigator.getInstance());
		display.setCurrent(this);
	}
	
	public final void commandAction(Command cmd, Displayable disp) {
		Display display;
		MetroNavigator nav = MetroNavigator.getInstance();
		if(cmd==MetroNavigator.selectCommand) {
			int selectedStation=getSelectedIndex();
			// map the list position back to an index in the station array
			for(int i=0; i<MetroNetwork.instance.lines[lineIndex].stations.length; ++i)
				if(MetroNetwork.instance.lines[lineIndex].stations[i].labelSide==0)
					if(i<selectedStation)
						++selectedStation;
			if(MetroNavigator.getInstance().workTime) {
				Form form = new Form( MetroNetwork.instance.lines[lineIndex].stations[selectedStation].baseName());
				form.append(MetroNetwork.instance.lines[lineIndex].stations[selectedStation].workHours);
				form.addCommand(MetroNavigator.backCommand);
				// Back on the hours form comes to the backCommand branch here, which shows the
				// main list.
				form.setCommandListener(this);
				display = Display.getDisplay(nav);
				display.setCurrent(form);
				
				return;
			}
			if(direction==0)
				nav.from = MetroNetwork.instance.lines[lineIndex].stations[selectedStation];
			else if(direction==1)
				nav.till = MetroNetwork.instance.lines[lineIndex].stations[selectedStation];
			nav.updateStMenu();
			display = Display.getDisplay(nav);
			display.setCurrent(nav.stationList);
		} else if(cmd==MetroNavigator.backCommand) {
			display = Display.getDisplay(nav);
			display.setCurrent(nav.mainList);
		} else if(cmd==MetroNavigator.helpCommand) {
			// The help form goes back to this list through the navigator.
			Form help = new Form(MetroNavigator.titleHelp);
			help.append(MetroNavigator.selectStationHelp);
			help.addCommand(MetroNavigator.backCommand);
			help.setCommandListener(nav);
			nav.parentDisp = this;
			display = Display.getDisplay(nav);
			display.setCurrent(help);
		}
	}
}
