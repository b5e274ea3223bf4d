/*
 * Represents one drawable occurrence of a link between two course nodes, wrapping the
 * GraphEdgeLink that holds the link data. Identity data (oid, activity, type, direction) is
 * delegated to that link. A null next node marks an edge that loops back on its first node. The
 * shape and draw flag are transient and start unset; setLine or setSingleEdgeLine gives the edge a
 * shape and turns drawing on, and intersects and resizeWidth act only after that.
 */
package com.zalmelin.linkgraph;

public final class Edge implements GraphElement, Comparable, java.io.Serializable {
    private static final long serialVersionUID = 520;
    
    // edges have vector, firstNode = vector begin, nextNode = vector end
    private final GraphNodeCourse firstNode, nextNode; // nextNode is null if the Edge links back to self
    private final GraphEdgeLink edge;
    /**
     * Not serialized, so a deserialized edge has no shape and draw is false until one of the line
     * setters is called again.
     */
    private transient java.awt.Shape shape;
    private transient boolean draw;

    
    
    public Edge(GraphNodeCourse firstNode, GraphNodeCourse nextNode, GraphEdgeLink edge) {
        this.firstNode = firstNode;
        this.nextNode = nextNode;
        this.edge = edge;
    }

    public GraphNodeCourse getFirstNode() {
        return this.firstNode;
    }

    public GraphNodeCourse getNextNode() {
        return this.nextNode;
    }
    
    
    public int getType() {
        return GraphElement.LINK;
    }

    public GraphEdgeLink getEdge() {
        return this.edge;
    }
    
    public int getOid() {
        return getEdge().getOid();
    }

    public boolean isActive() {
        return getEdge().isActive();
    }
    
    public boolean isTwoWayEdge() {
        return getEdge().isTwoWayEdge();
    }

    public int getLinkType() {
        return getEdge().getLinkType();
    }

    public boolean haveLinkTowards() {
        return getEdge().haveLinkTowards();
    }

    public String toString() {
        return getEdge().toString();
    }

    public String getShortLabel() {
        return getEdge().toString();
    }

    /**
     * Hashes by the link oid; edges that are equal share the same link and therefore the same oid,
     * which keeps hashing consistent with equals.
     */
    public int hashCode() {
        return getOid();
    }

    /**
     * Equal only when the first nodes, the next nodes and the links all match; nodes match by oid
     * and links by link oid.
     */
    public boolean equals(Object o) {
        if (o instanceof Edge) {
            Edge edgeToTest = (Edge) o;

            if (null != this.nextNode) {
                return this.firstNode.equals(edgeToTest.firstNode) && this.nextNode.equals(edgeToTest.nextNode)
                        && this.edge.equals(edgeToTest.edge);
            } else {
                // When this edge loops back on itself, the other edge must have no next node as
                // well.
                return this.firstNode.equals(edgeToTest.firstNode) && null == edgeToTest.nextNode
                        && this.edge.equals(edgeToTest.edge);
            }
        } else {
            return false;
        }
    }
    
    /**
     * This method uses {@link Edge#getOid()} to compare a given {@link GraphElement}
     * with this element.<br/>
     */
    public final int compareTo(Object o) {
        GraphElement ge = (GraphElement) o;
        // Oids are compared across element kinds, so an edge can be ordered against a node or
        // folder. Example: oids 7 and 3 give 4. A non-GraphElement argument throws
        // ClassCastException.
        return getOid() - ge.getOid();
    }

    public java.awt.Shape getShape() {
        return this.shape;
    }

    public void setLine(java.awt.geom.Line2D line) {
        shape = line;
        draw = true;
    }

    public void setSingleEdgeLine(java.awt.geom.QuadCurve2D line) {
        shape = line;
        draw = true;
    }

    public boolean intersects(java.awt.Rectangle rect) {
        // An edge that has never been given a shape is never hit.
        return isDraw() ? getShape().intersects(rect) : false;
    }

    /**
     * Only x coordinates are scaled; y values stay. Example: a line from (10,5) to (30,8) with
     * factor 2 becomes (20,5) to (60,8). The else branch relies on the shape being either a Line2D
     * or a QuadCurve2D, which are the only two types the setters assign.
     */
    public void resizeWidth(double reposFactor) {
        if (isDraw()) {
            if (getShape() instanceof java.awt.geom.Line2D) {
                java.awt.geom.Line2D shapeLine = (java.awt.geom.Line2D) getShape();
                shapeLine.setLine(shapeLine.getX1() * reposFactor, shapeLine.getY1(),
                                    shapeLine.getX2() * reposFactor, shapeLine.getY2());
            } else {
                java.awt.geom.QuadCurve2D shapeQuadLine = (java.awt.geom.QuadCurve2D) getShape();
                shapeQuadLine.setCurve(shapeQuadLine.getX1() * reposFactor, shapeQuadLine.getY1(),
                                        shapeQuadLine.getCtrlX() * reposFactor, shapeQuadLine.getCtrlY(),
                                        shapeQuadLine.getX2() * reposFactor, shapeQuadLine.getY2());
            }
        }
    }

    public boolean isDraw() {
        return this.draw;
    }
}
