/*
 * Builds a travel graph from metro lines and crossings and answers shortest-route queries over it.
 * The constructor drops unnamed stations, registers every station by name in stations, links
 * neighbours on each line in both directions, closes ring lines, and adds a pair of TransferEdge
 * objects for each Transfer. findRoute resets every station, runs Station.search from the start,
 * then walks the bestEdge chain that search leaves behind to count edges and fill a Route. The
 * bestEdge and bestTime fields on the stations are shared search state, so one query must finish
 * before the next begins.
 */
package com.dalbelio.Metro;

import java.util.Enumeration;
import java.util.Hashtable;

public final class RouteGraph
{

    /**
     * Number of crossings; it sizes the scratch transfer buffer in findRoute.
     */
    int crossCount;
    /**
     * Station by full name; a name met again (the ring line's repeated end) stands for the station
     * keyed first, so the search reaches and resets one object.
     */
    Hashtable stations;

    final Route findRoute(Station from, Station to, int transferCost)
    {
        // Scratch buffer for transfer edges met on the path, copied to an exact-size array at the
        // end.
        TransferEdge transfers[] = new TransferEdge[crossCount];
        Route route = new Route();
        route.transfers = new TransferEdge[0];
        // Same start and end gives an empty route whose stations array stays null.
        if(from == to)
            return route;
        // Resetting bestTime on every station is required, because search prunes any visit that is
        // no faster than a stored bestTime, so stale values from an earlier query would block
        // paths.
        for(Enumeration enumeration = stations.elements(); enumeration.hasMoreElements();)
            ((Station)enumeration.nextElement()).resetSearch();
        // transferCost is added to each transfer edge's cost during the search only; totalTime
        // below sums the raw edge times.
        from.search(to, 0, transferCost);
        int transferCount = 0;
        int stationCount = 0;
        int totalTime = 0;
        Edge edge;
        // The chain from from reaches to only because search stored a bestEdge on each station it
        // improved; transferCount counts transfers, stationCount counts non-transfer edges to named
        // stations, totalTime sums raw times.
        for(edge = from.bestEdge; edge.target != to; edge = edge.target.bestEdge)
        {
            if(edge.isTransfer())
                transfers[transferCount++] = (TransferEdge)edge;
            else if(!edge.hasNoName())
                stationCount++;
            totalTime += edge.time;
        }

        // The loop stops before the edge that ends at to, so that last edge is counted here.
        if(edge.isTransfer())
            transfers[transferCount++] = (TransferEdge)edge;
        else if(!edge.hasNoName())
            stationCount++;
        totalTime += edge.time;
        // Each plain edge adds its target and each transfer adds its origin plus its target; A
        // plain 2 to B, transfer 3 to B2, plain 4 to C gives transferCount 1,
        // stationCount 2, totalTime 9 and 5 slots holding A, B, B, B2, C.
        route.stations = new Station[stationCount + transferCount * 2 + 1];
        int next = 0;
        route.stations[next++] = from;
        for(edge = from.bestEdge; edge.target != to; edge = edge.target.bestEdge)
        {
            if(edge.isTransfer())
                route.stations[next++] = ((TransferEdge)edge).origin;
            route.stations[next++] = edge.target;
        }

        route.stations[next++] = edge.target;
        route.totalTime = totalTime;
        // The route's stationCount is the count of plain named edges, not transferCount.
        route.stationCount = stationCount;
        // Without transfers, the empty array set at the start is kept.
        if(transferCount > 0)
        {
            route.transfers = new TransferEdge[transferCount];
            System.arraycopy(transfers, 0, route.transfers, 0, transferCount);
        }
        return route;
    }

    public RouteGraph(MetroLine lines[], Transfer crossings[])
    {
        // Станции без названия удаляются сдвигом массива
        for(int i = 0; i < lines.length; i++)
        {
            MetroLine line = lines[i];
            int count = line.stations.length;
            for(int j = 0; j < count; j++)
                if(line.stations[j].name.length() == 0)
                {
                    // Shifts every later entry one place left and decrements j so the entry moved
                    // into j is checked too; the array keeps its length, so the last entry ends
                    // up repeated. count shrinks with each removal, so empty entries at the end
                    // end the scan, left in place, instead of being shifted onto themselves forever.
                    for(int k = j; k < count - 1; k++)
                        lines[i].stations[k] = lines[i].stations[k + 1];

                    j--;
                    count--;
                }

        }

        stations = new Hashtable();
        for(int j = 0; j < lines.length; j++)
        {
            MetroLine line = lines[j];
            for(int k = 0; k < line.stations.length; k++)
            {
                // Each station learns its line before being keyed by name.
                if(stations.containsKey(line.stations[k].name))
                    line.stations[k] = (Station)stations.get(line.stations[k].name);
                line.stations[k].line = line;
                stations.put(line.stations[k].name, line.stations[k]);
            }

            for(int k = 1; k < line.stations.length; k++)
            {
                // Neighbours are linked both ways using the earlier station's travelTime, so
                // travelTime holds the time to the next station.
                line.stations[k - 1].addLink(line.stations[k], line.stations[k - 1].travelTime);
                line.stations[k].addLink(line.stations[k - 1], line.stations[k - 1].travelTime);
            }

            // A nonzero travelTime on the last station marks a ring line; that time links it back
            // to the first station in both directions.
            if(line.stations[line.stations.length - 1].travelTime != 0)
            {
                line.stations[0].addLink(line.stations[line.stations.length - 1], line.stations[line.stations.length - 1].travelTime);
                line.stations[line.stations.length - 1].addLink(line.stations[0], line.stations[line.stations.length - 1].travelTime);
            }
        }

        crossCount = crossings.length;
        for(int k = 0; k < crossings.length; k++)
        {
            Transfer crossing = crossings[k];
            Station fromStation = (Station)stations.get(crossing.fromName);
            Station toStation = (Station)stations.get(crossing.toName);
            // A crossing naming an unknown station stops construction with a RuntimeException.
            if(fromStation == null)
                throw new RuntimeException("No such station for cross " + k + " " + crossing.fromName);
            if(toStation == null)
                throw new RuntimeException("No such station for cross " + k + " " + crossing.toName);
            // One crossing gives a TransferEdge in each direction with the same time.
            fromStation.addTransfer(toStation, crossing.time);
            toStation.addTransfer(fromStation, crossing.time);
        }

    }
}
