/*
 * A one-way link to a target station with a travel time; its cost in the route search is just that
 * time, which TransferEdge overrides.
 */
package com.dalbelio.Metro;

// Рёбра
public class Edge
{

    Station target;
    int time;

    boolean isTransfer()
    {
        return false;
    }
    /**
     * True when the target has an empty name; findRoute does not count such edges as stops.
     */
    final boolean hasNoName()
    {
        return target.name.length() == 0;
    }
    int getCost(int transferCost)
    {
        return time;
    }

    Edge(Station target, int time)
    {
        this.target = target;
        this.time = time;
    }
}
