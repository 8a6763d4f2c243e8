/*
 * Weighted link from one station to a neighbour; relax calls getWeight, which ignores the modifier
 * here, and findRoute reads station, weight, isTransfer and hasEmptyName.
 */
package unnamed;

/**
 * A station's edge that connects only to one other station.
 */
public class Edge {
	public Station station;
    public int weight;

   public boolean isTransfer() {
        return false;
    }

    public final boolean hasEmptyName() {
        if (this.station.name.length() == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int getWeight(int modifier) {
        return this.weight;
    }

    public Edge(Station station, int weight) {
        this.station = station;
        this.weight = weight;

    }
}
