/*
 * Represents one course as a node of the links graph, identified by its oid. It owns two lists of
 * edges created through it: outbound edges to other nodes and edges that loop back on itself, each
 * created lazily on first use. Its rectangle, draw flag and owning folder are transient; the
 * folder and draw flag are set together through setDraw, and hit testing and resizing act only
 * while the node is drawn.
 */
package com.zalmelin.linkgraph;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Links graph nodes
 */
public final class GraphNodeCourse implements GraphElement, Comparable, java.io.Serializable {
    private static final long serialVersionUID = 520;

    /**
     * The id is only returned by getId; equality, hashing and ordering all use oid.
     */
    private final int id;
    private final int oid;
    private final boolean active;
    private final String name;
    private final java.awt.Color color;
    private final int folderOid;
    private final String duration;
    private transient ArrayList edges; // outBound edges
    private transient ArrayList singleActivityEdges; // single Activity edges
    private transient java.awt.Rectangle rectangle;
    private transient boolean draw;
    private transient GraphFolder folder;

    public GraphNodeCourse(int folderOid, int oid, int id, boolean active, String name, java.awt.Color color, String duration) {
        this.folderOid = folderOid;
        this.oid = oid;
        this.id = id;
        this.active = active;
        this.name = name;
        this.color = color;
        this.duration = duration;
    }

    public int getType() {
        return GraphElement.COURSE;
    }

    public int getOid() {
        return this.oid;
    }

    public int getId() {
        return this.id;
    }

    public int getFolderOid() {
        return this.folderOid;
    }

    public java.awt.Color getColor() {
        return this.color;
    }

    public String getName() {
        return this.name;
    }

    public String toString() {
        return this.name;
    }

    public String getShortLabel() {
        return null != this.name && this.name.length() > GraphElement.SHORT_LABEL_LENGTH ? this.name.substring(0,
                GraphElement.SHORT_LABEL_LENGTH) : this.name;
    }

    public boolean isActive() {
        return this.active;
    }

    public String getDuration() {
        return this.duration;
    }

    public int hashCode() {
        return getOid();
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof GraphNodeCourse) {
            return getOid() == ((GraphNodeCourse) o).getOid();
        } else {
            return false;
        }
    }

    /**
     * This method uses {@link GraphNodeCourse#getOid()} to compare a given {@link GraphElement}
     * with this element.<br/>
     */
    public final int compareTo(Object o) {
        GraphElement ge = (GraphElement) o;
        return getOid() - ge.getOid();
    }

    /**
     * Builds an Edge starting at this node, records it among the outbound edges and returns it so
     * the caller can give it a shape. Repeated calls add duplicate edges.
     */
    public Edge addNextNode(GraphEdgeLink edge, GraphNodeCourse nextNode) {
        if (null == this.edges) {
            this.edges = new ArrayList();
        }
        Edge e = new Edge(this, nextNode, edge);
        this.edges.add(e);
        return e;
    }

    /**
     * The loop edge has a null next node and goes into a separate list, so edges() never returns
     * it.
     */
    public Edge addSingleActivityEdge(GraphEdgeLink edge) {
        if (null == this.singleActivityEdges) {
            this.singleActivityEdges = new ArrayList();
        }
        Edge singleActivity = new Edge(this, null, edge);
        this.singleActivityEdges.add(singleActivity);
        return singleActivity;
    }

    public Iterator edges() { // returns the outbound edges
        // Returns the shared empty iterator when no outbound edge has been added.
        return null != this.edges ? this.edges.iterator() : com.zalmelin.collections.Iterators.EMPTY_ITERATOR;
    }

    public java.awt.Rectangle getRectangle() {
        return this.rectangle;
    }

    public void setRectangle(java.awt.Rectangle rect) {
        this.rectangle = rect;
    }

    public java.awt.Shape getShape() {
        return this.rectangle;
    }

    /**
     * An undrawn node is never hit, even if it still holds a rectangle.
     */
    public boolean intersects(java.awt.Rectangle rect) {
        if (isDraw()) {
            return this.rectangle.intersects(rect) || this.rectangle.contains(rect);
        } else {
            return false;
        }
    }

    public void resizeWidth(double reposFactor) {
        if (isDraw()) {
            java.awt.Rectangle r = getRectangle();
            // Scales x and width only; y and height stay. Example: x 10 and width 50 with factor
            // 0.5 become 5 and 25.
            r.setBounds((int) (r.x * reposFactor), r.y, (int) (r.width * reposFactor), r.height);
        }
    }

    public void spreadX(double reposFactor) {
        if (isDraw()) {
            // Both x and y are scaled and shifted by 10. Example: y 30 with factor 2 becomes 70.
            this.rectangle.x = (int) (10.0D + this.rectangle.x * reposFactor);
            this.rectangle.y = (int) (10.0D + this.rectangle.y * reposFactor);
        }
    }

    public boolean isDraw() {
        return this.draw;
    }

    /**
     * Also records the owning folder, so getFolder returns null until this has been called once.
     */
    public void setDraw(GraphFolder parentFolder, boolean draw) {
        this.folder = parentFolder;
        this.draw = draw;
    }

    public GraphFolder getFolder() {
        return this.folder;
    }

    /**
     * Orders by oid ascending, like compareTo, but casts both arguments to GraphNodeCourse.
     */
    public static final java.util.Comparator ID_SORT = new java.util.Comparator() {
                                                        public int compare(Object o1,
                                                                           Object o2) {
                                                            return ((GraphNodeCourse) o1).getOid()
                                                                    - ((GraphNodeCourse) o2).getOid();
                                                        }
                                                    };
}
