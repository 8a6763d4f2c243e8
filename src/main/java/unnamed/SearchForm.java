package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import java.util.Vector;

import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemStateListener;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

public final class SearchForm extends Form implements CommandListener, ItemStateListener {
	   /**
	    * Holds the station behind each stationChoice entry at the same index.
	    */
	   public Vector matches ;
		public ChoiceGroup stationChoice;
		public TextField searchField;
		public List returnList = null;
		public int mode;
		
	   
	    public SearchForm(List returnList, int mode) {
	      super("Поиск Cтанции");
	      this.returnList = returnList;
	      this.mode = mode;
	      matches = new Vector();
	      // At most 8 characters, with no input constraint.
	      searchField = new TextField("Введите первые буквы названия:", "", 8, 0);
	      this.append(searchField);
	      this.setItemStateListener(this);
	      this.setCommandListener(this);
	      this.addCommand(MetroNavigator.backCommandAlt);
	      Display.getDisplay(MetroNavigator.getInstance()).setCurrent(this);
	    }

	    public final void itemStateChanged(Item item) {
	      if( item instanceof ChoiceGroup){
		        if (stationChoice == null) return;
		        int it;
		        if ((it = stationChoice.getSelectedIndex()) == -1) return;

		        // Outside workTime a choice sets the start (mode 0) or end (mode 1) station and
		        // returns; in workTime it opens a form showing the station's workHours.
		        if(!MetroNavigator.getInstance().workTime) {
		        	if( mode == 0){
		        		MetroNavigator.getInstance().from = (Station)matches.elementAt(it);
		        	}
		        	else if( mode == 1){
		        		MetroNavigator.getInstance().till = (Station)matches.elementAt(it);
		        	}
		        	MetroNavigator.getInstance().updateStMenu();
		        	Display.getDisplay(MetroNavigator.getInstance()).setCurrent(returnList);
		        }else{
		          Station cur = (Station)matches.elementAt(it);

		          Form svform = new Form(cur.name);
		          svform.append(cur.workHours);
		          svform.addCommand(MetroNavigator.backCommand);
		          svform.setCommandListener(this);
		          Display.getDisplay(MetroNavigator.getInstance()).setCurrent(svform);
		        }

		      } else if (item instanceof TextField){
		      	// Search through all station names in the network, for ones that
		        // start with the given string.
		        searchField = (TextField)item;
		        String searchpart;
		        // An empty entry returns early and leaves the previous results on screen.
		        if ((searchpart = searchField.getString().toUpperCase()).length() == 0) return;

		        /* Clear old search results... */
		        stationChoice = new ChoiceGroup("", ChoiceGroup.EXCLUSIVE);
		        matches.removeAllElements();
		        Route route =  new Route();
		        /* For all lines in the network...*/
		        for(int l = 0; l < MetroNetwork.instance.lines.length; l++) {

		          route.stations = MetroNetwork.instance.lines[l].stations;

		          /*...look at all stations on the line... */
		          for(int s = 0; s < route.stations.length; s++) {

		            /* ...if it stars with the search string... */
		            if (route.stations[s].baseName().toUpperCase().startsWith(searchpart)) {

		              /* Skip a station with the same name as the previous one */
		              if (s > 0 && route.stations[s].baseName().equals(route.stations[s-1].baseName())) {
		                // Only adjacent duplicates on one line are skipped; equal names on other
		                // lines are listed again.
		                continue;
		              }

		              /* ...add to list */
		              stationChoice.append(route.stations[s].baseName(), null);
		              /* And remember the station itself. */
		              matches.addElement(route.stations[s]);
		            }
		          }
		        }
		        // show the results
		        // remove all items except the text field
		        for (int i=this.size()-1; i>=1;i--){
		        	// Deleting from the end keeps lower indices valid; index 0, the search field,
		        	// stays.
		        	this.delete(i);
		        }
		        if (stationChoice.size() == 0) {
		        	this.append(new StringItem("","Нет станций с '" + searchpart + "' в названии !"));
		        	// With nothing to choose, back comes back in place of OK.
		        	this.removeCommand(MetroNavigator.okCommand);
		        	this.addCommand(MetroNavigator.backCommandAlt);
		        	return;
		        }
		        this.append(new StringItem("", "Выберите станцию:"));
		        this.append(stationChoice);
				// Once results exist, OK replaces back, so leaving goes through commandAction with
				// a selection.
				this.removeCommand(MetroNavigator.backCommandAlt);
				this.addCommand(MetroNavigator.okCommand);
		      }
	    }

	    /**
	     * The highlighted choice is applied first, so any command acts on it before the back
	     * checks.
	     */
	    public final void commandAction(Command c, Displayable d) {
	      if (stationChoice != null) {
	        itemStateChanged(stationChoice);
	      }
	      if( c == MetroNavigator.backCommandAlt){
		        if(!MetroNavigator.getInstance().workTime) {
		            Display.getDisplay(MetroNavigator.getInstance()).setCurrent(returnList);
		          } else Display.getDisplay(MetroNavigator.getInstance()).setCurrent( MetroNavigator.getInstance().mainList );
	      }else if( c == MetroNavigator.backCommand){
	    	  Display.getDisplay(MetroNavigator.getInstance()).setCurrent( MetroNavigator.getInstance().mainList );
	      }
	    }
	}
