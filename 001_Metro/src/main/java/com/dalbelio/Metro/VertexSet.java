package com.dalbelio.Metro;

public final class VertexSet {
    TransferEdge[] edges;
    int size;
    int capacity;
    Vertex[] items;

    public final void addIfAbsent(Vertex vertex) {
        if (vertex == null) {
            return;
        }
        if (indexOf(vertex) == -1) {
            this.items[this.size] = vertex;
            this.size++;
        }
    }

    public final int indexOf(Vertex vertex) {
        if (vertex == null || this.items == null) {
            return -1;
        }
        for (int index = 0; index < this.items.length; index++) {
            if (this.items[index] != null && this.items[index].lineId == vertex.lineId && this.items[index].stationId == vertex.stationId) {
                return index;
            }
        }
        return -1;
    }
}
