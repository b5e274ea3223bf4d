/*
 * Holds independent boolean switches, each named for a kind of data to be copied along with a
 * resource, in a serializable object. It has more switches than the activity variant, including
 * setup times, members, activities and activity grids. Each flag is a plain field with an is/set
 * pair, no flag depends on another, and every flag starts false until a setter turns it on.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;

public class CopyResourceSettings implements Serializable {
    
    /**
     * Uses the same stream version as the activity copy settings; changing it makes instances
     * serialized before the change fail to deserialize.
     */
    private static final long serialVersionUID = 600L;
    
    /**
     * Primitive booleans with no initializer, so each one starts false and never reads as null.
     */
    private boolean copyRights;
    private boolean copyGrids;
    private boolean copySetupTimes;
    private boolean copyMembers;
    private boolean copyActivities;
    /**
     * The eight numbered category flags are separate fields, each with its own getter and setter,
     * so a category can be switched without touching the others.
     */
    private boolean copyCat1;
    private boolean copyCat2;
    private boolean copyCat3;
    private boolean copyCat4;
    private boolean copyCat5;
    private boolean copyCat6;
    private boolean copyCat7;
    private boolean copyCat8;
    /**
     * The activity grid, link and folder flags are declared after the categories but behave like
     * every other flag here; field order does not matter to the accessors.
     */
    private boolean copyActivityGrids;
    private boolean copyLinks;
    private boolean copyFolders;
    
    /**
     * Sets nothing, so a caller that only needs one part copied calls just that setter and leaves
     * the rest false.
     */
    public CopyResourceSettings() {
        // Empty
    }
    
    public boolean isCopyRights() {
        return copyRights;
    }
    
    public void setCopyRights(final boolean copyRights) {
        this.copyRights = copyRights;
    }
    
    public boolean isCopyGrids() {
        return copyGrids;
    }
    
    public void setCopyGrids(final boolean copyGrids) {
        this.copyGrids = copyGrids;
    }
    
    public boolean isCopySetupTimes() {
        return copySetupTimes;
    }
    
    public void setCopySetupTimes(final boolean copySetupTimes) {
        this.copySetupTimes = copySetupTimes;
    }
    
    public boolean isCopyMembers() {
        return copyMembers;
    }
    
    public void setCopyMembers(final boolean copyMembers) {
        this.copyMembers = copyMembers;
    }
    
    public boolean isCopyActivities() {
        return copyActivities;
    }
    
    public void setCopyActivities(final boolean copyActivities) {
        this.copyActivities = copyActivities;
    }
    
    public boolean isCopyCat1() {
        return copyCat1;
    }
    
    public void setCopyCat1(final boolean copyCat1) {
        this.copyCat1 = copyCat1;
    }
    
    public boolean isCopyCat2() {
        return copyCat2;
    }
    
    public void setCopyCat2(final boolean copyCat2) {
        this.copyCat2 = copyCat2;
    }
    
    public boolean isCopyCat3() {
        return copyCat3;
    }
    
    public void setCopyCat3(final boolean copyCat3) {
        this.copyCat3 = copyCat3;
    }
    
    public boolean isCopyCat4() {
        return copyCat4;
    }
    
    public void setCopyCat4(final boolean copyCat4) {
        this.copyCat4 = copyCat4;
    }
    
    public boolean isCopyCat5() {
        return copyCat5;
    }
    
    public void setCopyCat5(final boolean copyCat5) {
        this.copyCat5 = copyCat5;
    }
    
    public boolean isCopyCat6() {
        return copyCat6;
    }
    
    public void setCopyCat6(final boolean copyCat6) {
        this.copyCat6 = copyCat6;
    }
    
    public boolean isCopyCat7() {
        return copyCat7;
    }
    
    public void setCopyCat7(final boolean copyCat7) {
        this.copyCat7 = copyCat7;
    }
    
    public boolean isCopyCat8() {
        return copyCat8;
    }
    
    public void setCopyCat8(final boolean copyCat8) {
        this.copyCat8 = copyCat8;
    }
    
    public boolean isCopyActivityGrids() {
        return copyActivityGrids;
    }
    
    public void setCopyActivityGrids(final boolean copyActivityGrids) {
        this.copyActivityGrids = copyActivityGrids;
    }
    
    public boolean isCopyLinks() {
        return copyLinks;
    }
    
    public void setCopyLinks(final boolean copyLinks) {
        this.copyLinks = copyLinks;
    }
    
    public boolean isCopyFolders() {
        return copyFolders;
    }
    
    public void setCopyFolders(final boolean copyFolders) {
        this.copyFolders = copyFolders;
    }
}
