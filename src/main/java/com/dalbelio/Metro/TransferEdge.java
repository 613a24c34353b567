/*
 * An edge between two stations linked by a crossing; it remembers the station it leaves from and
 * costs extra in the search.
 */
package com.dalbelio.Metro;

// Переходы
public final class TransferEdge extends Edge
{

    Station origin;

    final boolean isTransfer()
    {
        return true;
    }

    final int getCost(int transferCost)
    {
        // The transferCost penalty steers the search toward fewer transfers.
        return time + transferCost;
    }

    TransferEdge(Station origin, Station target, int time)
    {
        super(target, time);
        this.origin = origin;
    }
}
