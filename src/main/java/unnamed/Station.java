/*
 * Node of the route graph, holding a station's name, map position, line and outgoing edges, plus
 * the search state distance, visiting and nextEdge used by relax. RouteFinder builds edges through
 * link and linkTransfer, and findRoute follows nextEdge once relax has run.
 */
package unnamed;

public final class Station {
	    public String name;
	    public int cityId;
	    public Line line;
	    /**
	     * Null until the first link, then grown by one slot per added edge.
	     */
	    public Edge[] edges;
	    public Edge nextEdge;
	    public int distance;
	    /**
	     * True while this station is on the current relax recursion path, which stops cycles from
	     * recursing forever.
	     */
	    public boolean visiting;
	    public int gridX;
	    public int gridY;
	    public int transferTime;
	    public int labelSide;
	    
	    public String workHours;

	    public final String baseName() {
	        int i;
	        // Returns the text before the first '[', or the whole name; for example "X[2]" gives
	        // "X".
	        if ((i = this.name.indexOf('[')) < 0) {
	            return this.name;
	        }
	        return this.name.substring(0, i);
	    }

	    private void addEdge(Edge edge) {
	        if (this.edges == null) {
	            this.edges = new Edge[1];
	        } else {
	            Edge[] edges = new Edge[this.edges.length + 1];
	            System.arraycopy(this.edges, 0, edges, 0, this.edges.length);
	            this.edges = edges;
	        }
	        this.edges[this.edges.length - 1] = edge;
	    }

	    public final void link(Station station, int weight) {
	        addEdge(new Edge(station, weight));
	    }

	    public final boolean sameAs(Station station) {
	        // Entries that differ only in a bracket suffix but share a grid position count as the
	        // same.
	        if (station != null && baseName().equals(station.baseName()) && gridX == station.gridX && gridY == station.gridY) {
	            return true;
	        }
	        return false;
	    }

	    public final void linkTransfer(Station station, int weight) {
	        addEdge(new TransferEdge(this, station, weight));
	    }

	    public Station(String name, int transferTime, int gridX, int gridY, int labelSide, int cityId, String workHours) {
	        this.name = name;
	        this.transferTime = transferTime;
	        this.gridX = gridX;
	        this.gridY = gridY;
	        this.labelSide = labelSide;
	        this.cityId = cityId;
	        this.workHours = workHours;
	    }

	    public final void resetDistance() {
	        this.distance = Integer.MAX_VALUE;
	    }

	    public final int relax(Station destination, int baseDistance, int modifier) {

	        if (this == destination) {
	            return baseDistance;
	        } else {
	            int bestScore = Integer.MAX_VALUE;

	            // A station is explored only when reached more cheaply than recorded and not
	            // already on the path; otherwise MAX_VALUE is returned and the caller ignores that
	            // branch.
	            if (baseDistance < this.distance && !this.visiting) {
	                int bestEdgeIndex = 0;
	                this.visiting = true;

	                for (int i = 0; i < this.edges.length; ++i) {
	                    int subResult;
	                    // Each neighbour is relaxed with the distance so far plus this edge's
	                    // weight, and the smallest result picks the best edge.
	                    if ((subResult = this.edges[i].station.relax(destination, baseDistance + this.edges[i].getWeight(modifier), modifier)) < bestScore) {
	                        bestScore = subResult;
	                        bestEdgeIndex = i;
	                    }
	                }

	                this.visiting = false;
	                // nextEdge is the outgoing edge on the best path, so chains lead toward
	                // destination; edge 0 is kept when no edge improves.
	                this.nextEdge = this.edges[bestEdgeIndex];
	                // Recording the arrival distance makes later arrivals that are not shorter
	                // stop here.
	                this.distance = baseDistance;
	            }

	            return bestScore;
	        }
	    }
}
