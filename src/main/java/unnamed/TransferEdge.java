/*
 * Edge created for a crossing; it keeps its origin station for route listing and adds the search
 * modifier to its weight.
 */
package unnamed;

public final class TransferEdge extends Edge {
	    public Station fromStation;

	    public final boolean isTransfer() {
	        return true;
	    }

	    public final int getWeight(int modifier) {
	        return this.weight + modifier;
	    }

	    public TransferEdge(Station fromStation, Station toStation, int weight) {
	        super(toStation, weight);
	        this.fromStation = fromStation;
	    }
}
