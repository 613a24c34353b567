/*
 * Keeps stations in a preallocated array filled up to size, treating two stations as equal when
 * their gridX and gridY match; addIfAbsent never grows the array.
 */
package com.dalbelio.Metro;

public final class VertexSet {
    TransferEdge[] edges;
    int size;
    int capacity;
    Station[] items;

    public final void addIfAbsent(Station vertex) {
        if (vertex == null) {
            return;
        }
        if (indexOf(vertex) == -1) {
            this.items[this.size] = vertex;
            this.size++;
        }
    }

    public final int indexOf(Station vertex) {
        if (vertex == null || this.items == null) {
            return -1;
        }
        // Scans the full array, skipping empty slots.
        for (int index = 0; index < this.items.length; index++) {
            if (this.items[index] != null && this.items[index].gridX == vertex.gridX && this.items[index].gridY == vertex.gridY) {
                return index;
            }
        }
        return -1;
    }
}
