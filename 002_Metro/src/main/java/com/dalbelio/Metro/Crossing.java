/*
 * Names two stations joined by a transfer, with its time; RouteGraph resolves the names and turns
 * each crossing into two TransferEdge objects.
 */
package com.dalbelio.Metro;

// Пересадки
public final class Crossing
{

    String fromName;
    String toName;
    int time;

    Crossing(String fromName, String toName, int time)
    {
        this.fromName = fromName;
        this.toName = toName;
        this.time = time;
    }
}
