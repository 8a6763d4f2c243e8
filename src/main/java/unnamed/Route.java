package unnamed;

/**
 * A route through the network, consisting of a sequence of stations.
 */
public final class Route {
    /** The stations in this route, in the order traversed. */
    public Station[] stations;
    /** Number of stations on this route, not counting transfers and unnamed stations. */
    public int stationCount;
    /**
     * Transfer edges used, in travel order; empty when there are none.
     */
    public TransferEdge[] transfers;

    /** Total time taken for the trip. */
    public int totalTime;



    /** Add a station to the route. */
    public final void addStation(Station station) {
        // Stations match by grid position, not identity, so another object at the same coordinates
        // is not added twice; stations must have room at stationCount.
        if (station == null) return;
        if (indexOfStation(station) == -1) {
            this.stations[this.stationCount] = station;
            ++this.stationCount;
        }

    }

    /**
     * Returns the position of the specified station, -1 if not
     * found.  <code>null</code> entries are ignored.
     *
     * @param station station corresponding to the position in question.
     * @return the position of the specified station
     */
    private int indexOfStation(Station station) {
        if(station != null && stations != null) {
	        for(int index = 0; index < stations.length; ++index) {
	 		    if(stations[index] != null &&
	 		    		stations[index].gridX==station.gridX &&
	 		    		stations[index].gridY==station.gridY)
	    			return index;
	        }
        }
        return -1;
    }
}
