/*
 * Forms the folder tree of the links graph: each folder knows its father oid, and the father,
 * children, courses and on-screen state are transient and wired after construction through
 * setFather, addChild, setCourses and setRectangle. propagateOpen walks the tree from a folder to
 * decide which folders and courses are drawn, and setRectangle moves drawn descendants along with
 * the folder. Hit testing and resizing act only on drawn folders, and compareTo orders any graph
 * element by oid.
 */
package com.zalmelin.linkgraph;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Links graph folders
 */
public final class GraphFolder implements GraphElement, Comparable, java.io.Serializable {
    private static final long serialVersionUID = 520;

    private final int fatherOid;
    private final int oid;
    private final String name;
    private final java.awt.Color color;
    /**
     * Transient tree links are not serialized, so they must be rebuilt after deserialization.
     */
    private transient GraphFolder father;
    private transient List children;
    private transient GraphNodeCourse[] courses;
    private transient java.awt.Rectangle rectangle;
    private transient boolean open;
    private transient boolean draw;

    public GraphFolder(int fatherOid, int oid, String name, java.awt.Color color) {
        this.fatherOid = fatherOid;
        this.oid = oid;
        this.name = name;
        this.color = color;
    }

    public int getOid() {
        return this.oid;
    }

    public int getFatherOid() {
        return this.fatherOid;
    }

    public java.awt.Color getColor() {
        return this.color;
    }

    public String toString() {
        return this.name;
    }

    /**
     * Example: a 25-character name yields its first 20 characters; shorter or null names come back
     * unchanged.
     */
    public String getShortLabel() {
        return null != this.name && this.name.length() > GraphElement.SHORT_LABEL_LENGTH ? this.name.substring(0,
                GraphElement.SHORT_LABEL_LENGTH) : this.name;
    }

    public String getName() {
        return this.name;
    }

    public int hashCode() {
        return this.oid;
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof GraphFolder) {
            return ((GraphFolder) o).getOid() == getOid();
        } else {
            return false;
        }
    }

    public void setFather(GraphFolder father) {
        this.father = father;
    }

    public GraphFolder getFather() {
        return this.father;
    }

    /**
     * The list is created on the first child; duplicates are not checked.
     */
    public void addChild(GraphFolder gf) {
        if (null == children) {
            children = new ArrayList();
        }
        children.add(gf);
    }

    public Iterator children() {
        // Returns the shared empty iterator when no child was ever added.
        return null == children ? com.zalmelin.collections.Iterators.EMPTY_ITERATOR : children.iterator();
    }

    public GraphFolder[] getChildren() {
        if (null == children) {
            return new GraphFolder[0];
        } else {
            GraphFolder[] gfArr = new GraphFolder[children.size()];
            children.toArray(gfArr);
            return gfArr;
        }
    }

    public boolean hasChildren() {
        return null != children && !children.isEmpty();
    }

    /**
     * The first call only stores the rectangle; later calls move the drawn courses and drawn
     * subfolders by the position change. Example: moving from (10,10) to (30,15) shifts each by dx
     * 20 and dy 5. setCourses must have been called before any such later call, because the
     * courses are iterated.
     */
    public void setRectangle(java.awt.Rectangle rect) {
        if (null != this.rectangle) {
            translateChildren(rect.x - this.rectangle.x, rect.y - this.rectangle.y);
        }
        this.rectangle = rect;
    }

    /**
     * Shifts drawn course rectangles directly and recurses through drawn child folders; undrawn
     * children and everything below them are left in place.
     */
    private void translateChildren(int topDx, int topDy) {
        for (int i = 0; i < this.courses.length; i++) {
            if (this.courses[i].isDraw()) {
                this.courses[i].getRectangle().translate(topDx, topDy);
            }
        }
        Iterator it = children();
        while (it.hasNext()) {
            GraphFolder gf = (GraphFolder) it.next();
            if (gf.isDraw()) {
                gf.translate(topDx, topDy);
            }
        }
    }

    private void translate(int topDx, int topDy) {
        this.rectangle.setLocation(this.rectangle.x + topDx, this.rectangle.y + topDy);
        translateChildren(topDx, topDy);
    }

    public java.awt.Shape getShape() {
        return this.rectangle;
    }

    public java.awt.Rectangle getRectangle() {
        return this.rectangle;
    }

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
            // Scales x and width, truncating toward zero, and leaves y and height alone. Example:
            // x 15 and width 40 with factor 1.5 become 22 and 60.
            r.setBounds((int) (r.x * reposFactor), r.y, (int) (r.width * reposFactor), r.height);
        }
    }

    public void spreadX(double reposFactor) {
        if (isDraw()) {
            // Both x and y are scaled and shifted by 10. Example: x 20 with factor 2 becomes 50.
            this.rectangle.x = (int) (10.0D + this.rectangle.x * reposFactor);
            this.rectangle.y = (int) (10.0D + this.rectangle.y * reposFactor);
        }
    }

    public boolean isDraw() {
        return this.draw;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    /**
     * A folder is drawn only when it is closed and every ancestor is open, so it appears as a box
     * in place of its contents. A closed folder forces all descendants closed and undrawn, while
     * an open folder lets its children decide from their own open flag. Its courses are drawn
     * exactly when this folder is open, which also records this folder as their parent. setCourses
     * must have run first.
     */
    public void propagateOpen(boolean ancestorOpen) {
        this.draw = !this.open && ancestorOpen;

        Iterator it = children();
        while (it.hasNext()) {
            GraphFolder gf = (GraphFolder) it.next();
            if (!this.open) {
                gf.setOpen(false);
                gf.propagateOpen(false);
            } else {
                gf.propagateOpen(true);
            }
        }

        for (int i = 0; i < this.courses.length; i++) {
            this.courses[i].setDraw(this, this.open);
        }
    }

    /**
     * Searches direct children only, not deeper descendants, and returns null when none matches.
     */
    public GraphFolder getChildByOid(int oid) {
        Iterator it = children();
        while (it.hasNext()) {
            GraphFolder gf = (GraphFolder) it.next();
            if (gf.getOid() == oid) {
                return gf;
            }
        }

        return null;
    }

    public void setCourses(GraphNodeCourse[] nodes) {
        this.courses = nodes;
    }

    public GraphNodeCourse[] getCourses() {
        return this.courses;
    }

    /**
     * Counts ancestors through the father links, so a root gives 0 and a grandchild gives 2; it
     * depends on setFather having been called.
     */
    public int getLevel() {
        int level = 0;
        GraphFolder curFather = getFather();
        while (null != curFather) {
            level++;
            curFather = curFather.getFather();
        }

        return level;
    }

    public int getType() {
        return GraphElement.FOLDER;
    }

    /**
     * Always true for folders.
     */
    public boolean isActive() {
        return true;
    }

    /**
     * This method uses {@link GraphFolder#getOid()} to compare a given {@link GraphElement}
     * with this element.<br/>
     */
    public final int compareTo(Object o) {
        GraphElement ge = (GraphElement) o;
        return getOid() - ge.getOid();
    }
}
