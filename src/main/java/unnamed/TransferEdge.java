package unnamed;

public final class TransferEdge extends Edge {
	    public Station station2;

	    public final boolean isTransfer() {
	        return true;
	    }

	    /**
	     * Only transfer edges add the modifier, so it weighs changing lines alone.
	     */
	    public final int getWeight(int weight) {
	        return super.weight + weight;
	    }

	    /**
	     * The inherited station is the second argument; station2 holds the first.
	     */
	    public TransferEdge(Station station, Station station2, int weight) {
	        super(station2, weight);
	        this.station2 = station;
	    }
}
