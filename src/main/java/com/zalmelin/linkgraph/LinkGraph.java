/*
 * Bundles the folders, course nodes and link descriptions of one links graph, storing the arrays
 * as passed. Only the links can be replaced: resetLinks swaps in an empty array and leaves nodes
 * and folders untouched.
 */
package com.zalmelin.linkgraph;

public final class LinkGraph implements java.io.Serializable {
    private static final long serialVersionUID = 520;

    private final GraphNodeCourse nodes[];
    private final GraphFolder folders[];
    private GraphEdgeLink edges[];

    public LinkGraph(GraphFolder[] folders, GraphNodeCourse[] nodes, GraphEdgeLink[] edges) {
        this.folders = folders;
        this.nodes = nodes;
        this.edges = edges;
    }

    public GraphNodeCourse[] getNodes() {
        return this.nodes;
    }

    public GraphEdgeLink[] getEdges() {
        return this.edges;
    }
    
    public GraphFolder[] getFolders() {
        return this.folders;
    }

    public void resetLinks() {
        this.edges = new GraphEdgeLink[0];
    }
}
