/*
 * Names two stations joined by a transfer, with its time; RouteGraph resolves the names and turns
 * each transfer into two TransferEdge objects.
 */
package com.dalbelio.Metro;

// Пересадки
public final class Transfer
{

    String fromName;
    String toName;
    int time;

    Transfer(String fromName, String toName, int time)
    {
        this.fromName = fromName;
        this.toName = toName;
        this.time = time;
    }
}
