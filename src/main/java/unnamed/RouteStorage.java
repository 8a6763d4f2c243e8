package unnamed;

import com.dalbelio.Metro.MetroNavigator;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class RouteStorage {
    private RecordStore store = null;
	private final MetroNavigator navigator;

	public RouteStorage(MetroNavigator navigator) {
		this.navigator = navigator;
	}
	
	/**
	 * Record layout: city int, count int, then count UTF strings "city:name".
	 */
	public final void load() {
		try {
	      store=RecordStore.openRecordStore("MetroRoutes", true);
	      if(0!=store.getNumRecords()) {
		      try {
		        // save deletes the store first, so its single record is always id 1.
		        byte[] data = store.getRecord( 1 );
		        // Read the saved city and station records
		        ByteArrayInputStream is = new ByteArrayInputStream( data );
		        DataInputStream ids = new DataInputStream( is );
		        navigator.citySel = ids.readInt();
		        // The scheme is built for the stored city when the program starts, before its
		        // stations are looked up; a reload in the running program keeps the one it has.
		        if (MetroNetwork.instance == null) navigator.createSheme();
		        navigator.stationRecords.removeAllElements();
		        int size = ids.readInt();
		        for( int j=0; j<size; j++) {
			        String route = ids.readUTF();
			          
			        String strCityNumber = this.navigator.subStringFixed(route,0,route.indexOf(":"));
			        String strStationName =this.navigator.subStringFixed(route,route.indexOf(":")+1,route.length());
			        int cityId = Integer.parseInt(strCityNumber);
			        if( cityId == navigator.citySel  ){
			        	Station station = MetroNetwork.findStop(strStationName);
			        	navigator.stationRecords.addElement(station);
			        }else{
			        	// Stations of other cities become placeholders that keep only the name and the
			        	// cityId, which save writes back as the city number.
			        	Station station = new Station(strStationName, 0, 0, 0, 0, cityId, "");
			          	navigator.stationRecords.addElement(station);
			        }
		        }
		        ids.close();
		   	  }
		   	  catch (IOException ex) {
		      }
	    }
		store.closeRecordStore(); // Close record store
	  }catch(RecordStoreException e){

	  }
	}
	
	public final void save() {
	    try {

		  // Dropping the whole store keeps exactly one record in it.
		  RecordStore.deleteRecordStore("MetroRoutes");
	      store=RecordStore.openRecordStore("MetroRoutes", true);
	      try {

	        ByteArrayOutputStream bos = new ByteArrayOutputStream();
	        DataOutputStream ods = new DataOutputStream(bos);
	        ods.writeInt(navigator.citySel);
	        ods.writeInt(navigator.stationRecords.size());
	        for( int j=0; j<navigator.stationRecords.size(); j++) {
	        	Station st = (Station) navigator.stationRecords.elementAt(j);
	        	// The city number, matching the prefix that load parses.
	        	String strCityNumber = st.cityId+":";
	        	ods.writeUTF(strCityNumber+(st.baseName())); // City:StationName
	        }

	        // Store route from selected stations
	        byte[] data = bos.toByteArray();
	        ods.close();
	        store.addRecord(data, 0, data.length); // Add one record
	      }
	      catch (IOException ex) {
	      }
	      finally {
	        store.closeRecordStore(); // Close record store, also when adding the record failed
	      }
	    }
	    catch (RecordStoreException ex) {

	    }
	  }
}
