/*
 * Holds a found path: the ordered stations, the transfer edges used, the summed travel time, and a
 * count field that addStation also uses as its fill position.
 */
package com.dalbelio.Metro;

// Класс для представления и хранения решения

public final class Route
{

    Station stations[];
    TransferEdge transfers[];
    int totalTime;
    int stationCount;

    public Route()
    {
    }

    public final void addStation(Station station)
    {
        if(station == null)
            return;
        if(indexOf(station) == -1)
        {
            // stations must already have room at index stationCount.
            stations[stationCount] = station;
            stationCount++;
        }
    }

    public final int indexOf(Station station)
    {
        if(station == null)
            return -1;
        if(stations == null)
            return -1;
        // Matches by grid coordinates, not identity, so any station at the same spot is found.
        for(int i = 0; i < stations.length; i++)
            if(stations[i] != null && stations[i].gridX == station.gridX && stations[i].gridY == station.gridY)
                return i;
        return -1;
    }
}
