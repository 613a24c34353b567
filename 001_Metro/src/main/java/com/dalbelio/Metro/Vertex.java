package com.dalbelio.Metro;

public final class Vertex {
    String name;
    Edge[] edges;
    MetroLine line;
    boolean visiting;
    int distance;
    int lineId;
    int stationId;
    int lineNumber;
    int rank;
    int flag;
    Edge bestEdge;

    // Station name without the bracketed suffix, if any.
    final String baseName() {
        int bracket;
        if ((bracket = this.name.indexOf(91)) < 0) {
            return this.name;
        }
        return this.name.substring(0, bracket);
    }

    final void connect(Vertex target, int weight) {
        addEdge(new Edge(target, weight));
    }

    final boolean sameAs(Vertex vertex) {
        if (vertex != null && baseName().equals(vertex.baseName()) && this.lineId == vertex.lineId && this.stationId == vertex.stationId) {
            return true;
        }
        return false;
    }

    final void connectTransfer(Vertex target, int time) {
        addEdge(new TransferEdge(this, target, time));
    }

    private final void addEdge(Edge edge) {
        if (this.edges == null) {
            this.edges = new Edge[1];
        } else {
            Edge[] grown = new Edge[this.edges.length + 1];
            System.arraycopy(this.edges, 0, grown, 0, this.edges.length);
            this.edges = grown;
        }
        this.edges[this.edges.length - 1] = edge;
    }

    final void resetDistance() {
        this.distance = Integer.MAX_VALUE;
    }

    // Depth-first search for the cheapest path to the target; remembers the best outgoing edge.
    final int findShortestDistance(Vertex target, int sofar, int transferTime) {
        if (this == target) {
            return sofar;
        }
        int best = Integer.MAX_VALUE;
        if (sofar < this.distance && !this.visiting) {
            int bestIndex = 0;
            this.visiting = true;
            for (int i = 0; i < this.edges.length; i++) {
                int dist;
                if ((dist = this.edges[i].target.findShortestDistance(target, sofar + this.edges[i].weight(transferTime), transferTime)) < best) {
                    best = dist;
                    bestIndex = i;
                }
            }
            this.visiting = false;
            this.bestEdge = this.edges[bestIndex];
            this.distance = sofar;
            return best;
        }
        return best;
    }

    Vertex(String name, int rank, int lineId, int stationId, int flag, int lineNumber) {
        this.flag = flag;
        this.name = name;
        this.rank = rank;
        this.lineId = lineId;
        this.stationId = stationId;
        this.lineNumber = lineNumber;
    }
}
