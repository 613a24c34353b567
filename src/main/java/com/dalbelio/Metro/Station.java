/*
 * Holds a station's place on a line and on the map grid, its outgoing edges, and the scratch
 * fields used by the route search. RouteGraph adds the edges one at a time, and search fills
 * bestEdge and bestTime so that RouteGraph.findRoute can follow the winning path.
 */
package com.dalbelio.Metro;

//                              Station

/*
 * *****************************************
 *              СТРУКТУРА STATION
 * *****************************************
*/
public final class Station
{

    String name;
    MetroLine line;
    int travelTime;
    int gridX;
    int gridY;
    /**
     * Outgoing edge on the fastest path found, set by search.
     */
    Edge bestEdge;
    /**
     * Earliest arrival time seen so far in the current search; resetSearch sets it to
     * Integer.MAX_VALUE.
     */
    int bestTime;
    int stationType;
    int city; // город: 0 Москва, 1 Санкт-Петербург, 2 Киев
    Edge edges[];
    /**
     * True while this station is on the current search path, which prevents cycles.
     */
    boolean searched;

    final String baseName()
    {
        // Text before the first '['; for example "Park[1]" gives "Park".
        int i = name.indexOf('[');
        if(i < 0)
            return name;
        else
            return name.substring(0, i);
    }

    final void addLink(Station station, int time)
    {
        addEdge(new Edge(station, time));
    }

    final boolean isSameStation(Station station)
    {
        // Matches by base name and grid position, so entries with different bracket suffixes at
        // one spot count as the same station.
        return station != null && baseName().equals(station.baseName()) && gridX == station.gridX && gridY == station.gridY;
    }

    final void addTransfer(Station station, int time)
    {
        addEdge(new TransferEdge(this, station, time));
    }

    private final void addEdge(Edge edge)
    {
        // The array grows by one on every add and keeps insertion order; search keeps the earliest
        // edge among equal results.
        if(edges == null)
            edges = new Edge[1];
        else
        {
            Edge grown[] = new Edge[edges.length + 1];
            System.arraycopy(edges, 0, grown, 0, edges.length);
            edges = grown;
        }
        edges[edges.length - 1] = edge;
    }

    final void resetSearch()
    {
        bestTime = Integer.MAX_VALUE;
    }

    // Перебор в глубину; запоминает лучшее исходящее ребро
    final int search(Station station, int time, int transferCost)
    {
        // Reaching the target returns the cost accumulated so far.
        if(this == station)
            return time;
        int best = Integer.MAX_VALUE;
        // A station is expanded only when it is reached sooner than before and is not already on
        // the path; otherwise Integer.MAX_VALUE is returned.
        if(time < bestTime && !searched)
        {
            int bestIndex = 0;
            searched = true;
            for(int i = 0; i < edges.length; i++)
            {
                int cost = edges[i].target.search(station, time + edges[i].getCost(transferCost), transferCost);
                if(cost < best)
                {
                    best = cost;
                    bestIndex = i;
                }
            }

            // Cleared after the loop so the station can be visited again along other paths.
            searched = false;
            bestEdge = edges[bestIndex];
            bestTime = time;
        }
        return best;
    }

    Station(String name, int travelTime, int gridX, int gridY, int stationType, int city)
    {
        this.city = city;
        this.stationType = stationType;
        this.name = name;
        this.travelTime = travelTime;
        this.gridX = gridX;
        this.gridY = gridY;
    }
}
