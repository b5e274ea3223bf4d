package com.zalmelin.linkgraph;

import com.zalmelin.struct.links.ConsecutiveInfo;
import com.zalmelin.struct.links.NsdInfo;
import com.zalmelin.struct.links.SequenceInfo;

/**
 * Describes one link between courses: its oid, name, involved course oids, behaviour flags, a
 * numeric link type, a linkBetween code and a payload object. The two constructors differ only in
 * profileId, which the shorter one leaves at 0. The payload is read through three typed accessors
 * that cast it, so the caller must pick the accessor that matches what was stored. Equality and
 * hashing use the oid alone.
 */
public final class GraphEdgeLink implements java.io.Serializable {
    private static final long serialVersionUID = 520;

    private final int oid;
    private final String name;
    private final int[] coursesOids;
    private final boolean active;
    private final short linkBetween;
    private final boolean continuous;
    private final boolean overridable;
    private final int linkType;
    /**
     * Kept as Object; getNsd, getSequence and getConsecutive each cast it, and calling one that
     * does not match the stored type throws ClassCastException.
     */
    private final Object linkInfo;
    /**
     * The only non-final field, since only the longer constructor assigns it.
     */
    private int profileId;
    private final boolean twoWayEdge;
    private final boolean reverseEdges;
    private final boolean inSequence;

    public GraphEdgeLink(int linkType, short linkBetween, Object info, int oid, String name, int[] coursesOids, boolean active,
            boolean continuous, boolean overridable, boolean twoWayEdge, boolean reverseEdges, boolean inSequence) {
        this.oid = oid;
        this.name = name;
        // The passed array is stored without copying, and getCoursesOids returns the same
        // reference, so changes through either are shared.
        this.coursesOids = coursesOids;
        this.active = active;
        this.continuous = continuous;
        this.overridable = overridable;
        this.twoWayEdge = twoWayEdge;
        this.reverseEdges = reverseEdges;
        this.inSequence = inSequence;

        this.linkType = linkType;
        this.linkInfo = info;
        this.linkBetween = linkBetween;
    }

    public GraphEdgeLink(int linkType, short linkBetween, Object info, int oid, String name, int[] coursesOids, boolean active,
            boolean continuous, boolean overridable, int profileId, boolean twoWayEdge, boolean reverseEdges, boolean inSequence) {
        this(linkType, linkBetween, info, oid, name, coursesOids, active, continuous, overridable, twoWayEdge, reverseEdges
                , inSequence);
        this.profileId = profileId;
    }

    public int[] getCoursesOids() {
        return this.coursesOids;
    }

    /**
     * Assumes coursesOids was given non-null.
     */
    public int getNbCourses() {
        return this.coursesOids.length;
    }

    public int getOid() {
        return this.oid;
    }

    public boolean isActive() {
        return this.active;
    }

    public boolean isContinuous() {
        return this.continuous;
    }

    public boolean isOverridable() {
        return overridable;
    }

    public int getProfileId() {
        return this.profileId;
    }

    public String getName() {
        return this.name;
    }

    public boolean isReverseEdges() {
        return this.reverseEdges;
    }

    public boolean isTwoWayEdge() {
        return this.twoWayEdge;
    }

    public boolean isInSequence() {
        return this.inSequence;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public short getLinkBetween() {
        return this.linkBetween;
    }

    /**
     * True exactly for linkBetween codes 3, 4, 5 and 6; any other code gives false.
     */
    public boolean haveLinkTowards() {
        return 3 == getLinkBetween() || 4 == getLinkBetween()
                || 5 == getLinkBetween() || 6 == getLinkBetween();
    }

    public NsdInfo getNsd() {
        return (NsdInfo) this.linkInfo;
    }

    public SequenceInfo getSequence() {
        return (SequenceInfo) this.linkInfo;
    }

    public ConsecutiveInfo getConsecutive() {
        return (ConsecutiveInfo) this.linkInfo;
    }

    public String toString() {
        return this.name;
    }

    public int hashCode() {
        return this.oid;
    }

    /**
     * Name, flags and payload are ignored; two links with the same oid are equal.
     */
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof GraphEdgeLink) {
            return getOid() == ((GraphEdgeLink) o).getOid();
        } else {
            return false;
        }
    }
}
