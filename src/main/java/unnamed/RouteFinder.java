/*
 * Turns the lines and crossings into one linked station graph and answers shortest-route queries
 * over it. The constructor strips unnamed stations from each line, merges stations by name, links
 * neighbours along each line (closing rings), and adds transfer edges for each crossing. The
 * lines' station arrays are rewritten in place. findRoute resets every station's distance, lets
 * Station.relax set nextEdge pointers from the start, then walks that chain twice: once to count
 * and total, once to fill the Route.
 */
package unnamed;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * Builds a graph of stations and finds the shortest route between
 * stations by a recursive search of shortest distances.
 */
public final class RouteFinder {
    /**
     * Maps each full station name to the single Station object shared by every line that lists it;
     * findRoute resets distances through it.
     */
    public Hashtable stationsByName;
    /**
     * Number of crossings, used as the capacity of the transfer buffer in findRoute.
     */
    public int crossingCount;

    public RouteFinder(Line[] lines, Crossing[] transfers) {
        int index;
        int i;
        int j;
        int end;
        Line line;
        Station[] stations;
        for(index = 0; index < lines.length; ++index) {
            line = lines[index];
            stations = line.stations;
            end = stations.length;

            for(i = 0; i < end; ++i) {
                if (stations[i].name.length() == 0) {
                    // Each empty-named entry is overwritten by shifting later stations left; the
                    // array keeps its length, end marks where the named stations stop, and i is
                    // decremented so the shifted entry is checked too.
                    for(j = i; j < stations.length - 1; ++j) {
                        lines[index].stations[j] = lines[index].stations[j + 1];
                    }

                    --end;
                    --i;
                }
            }
            // The slots past end repeat the last named station.
            for(i = end; i < stations.length; ++i) {
                stations[i] = stations[end - 1];
            }
        }

        this.stationsByName = new Hashtable();

        for(index = 0; index < lines.length; ++index) {
            line = lines[index];
            stations = line.stations;

            for(i = 0; i < stations.length; ++i) {
                // Keyed by the full name including any bracket suffix; a name already held (the
                // ring's first and last entry) is one station, so the line takes the held one.
                if (this.stationsByName.containsKey(stations[i].name)) {
                    stations[i] = (Station)this.stationsByName.get(stations[i].name);
                }
                stations[i].line = line;
                this.stationsByName.put(stations[i].name, stations[i]);
            }

            for(i = 1; i < stations.length; ++i) {
                // Both directions take the earlier station's transferTime as weight; for example A
                // with transferTime 3 followed by B gives A to B and B to A edges of weight 3.
                stations[i - 1].link(stations[i], stations[i - 1].transferTime);
                stations[i].link(stations[i - 1], stations[i - 1].transferTime);
            }

            // A nonzero transferTime on the last station closes the line into a ring, linking it
            // back to the first station with that weight.
            if (stations[stations.length - 1].transferTime != 0) {
                stations[0].link(stations[stations.length - 1], stations[stations.length - 1].transferTime);
                stations[stations.length - 1].link(stations[0], stations[stations.length - 1].transferTime);
            }
        }

        this.crossingCount = transfers.length;

        for(index = 0; index < transfers.length; ++index) {
            Crossing transfer = transfers[index];
            // Crossings must name stations exactly as held in stationsByName; a name that is not
            // found stops construction, and the message carries the crossing's index.
            Station startStation = (Station)this.stationsByName.get(transfer.fromName);
            Station endStation = (Station)this.stationsByName.get(transfer.toName);
            if (startStation == null) {
                throw new RuntimeException("No such station for cross " + index + " " + transfer.fromName);
            }

            if (endStation == null) {
                throw new RuntimeException("No such station for cross " + index + " " + transfer.toName);
            }

            // Transfer edges go both ways with the same weight and record their origin station.
            startStation.linkTransfer(endStation, transfer.weight);
            endStation.linkTransfer(startStation, transfer.weight);
        }

    }

    public final Route findRoute(Station startStation, Station endStation, int modifier) {
        Route route = new Route();
        route.transfers = new TransferEdge[0];
        // When start and end are the same, the route has an empty transfers array and its stations
        // are left unset.
        if (startStation == endStation) {
            return route;
        } else {
            // Every station's distance goes back to Integer.MAX_VALUE so relax explores each one
            // afresh for this query.
            Enumeration stationEnumeration =  this.stationsByName.elements();

            while(stationEnumeration.hasMoreElements()) {
                ((Station)stationEnumeration.nextElement()).resetDistance();
            }

            // After relax, nextEdge chains run from start to end.
            startStation.relax(endStation, 0, modifier);
            // Buffer for the transfer edges met along the chain, trimmed into route.transfers at
            // the end.
            TransferEdge[] transferEdges = new TransferEdge[this.crossingCount];
            int transferCount = 0;
            int stationCount = 0;
            int totalDistance = 0;
            Edge currentEdge = startStation.nextEdge;

            while(true) {
                // First walk: transfer edges are collected, and other edges that lead to a named
                // station count as stops.
                if (currentEdge.isTransfer()) {
                    transferEdges[transferCount++] = (TransferEdge)currentEdge;
                } else if (!currentEdge.hasEmptyName()) {
                    ++stationCount;
                }

                // Raw weights are summed, so the modifier only steers the search and is not part
                // of totalTime.
                totalDistance += currentEdge.weight;
                if (currentEdge.station == endStation) {
                    // set basic route info
                    route.stations = new Station[stationCount + transferCount * 2 + 1];
                    route.stations[0] = startStation;
                    currentEdge = startStation.nextEdge;

                    int index =  0;
                    // Second walk over the same chain; index is pre-incremented, so slot 0 keeps
                    // the start.
                    while(true) {
                        if (currentEdge.isTransfer()) {
                            route.stations[++index] = ((TransferEdge)currentEdge).fromStation;
                        }

                        route.stations[++index] = currentEdge.station;
                        if (currentEdge.station == endStation) {
                            route.totalTime = totalDistance;
                            route.stationCount = stationCount;
                            // With no transfers, route.transfers stays the empty array set at the
                            // top.
                            if (transferCount > 0) {
                                route.transfers = new TransferEdge[transferCount];
                                System.arraycopy(transferEdges, 0, route.transfers, 0, transferCount);
                            }

                            return route;
                        }

                        currentEdge = currentEdge.station.nextEdge;
                    }
                }

                currentEdge = currentEdge.station.nextEdge;
            }
        }
    }
}
