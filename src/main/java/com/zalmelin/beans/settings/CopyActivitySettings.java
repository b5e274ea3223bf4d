/*
 * Holds independent boolean switches, each named for a kind of data to be copied along with an
 * activity, in a serializable object. Each flag is a plain field with an is/set pair and no flag
 * depends on another, so any combination can be stored. Every flag starts false, and a caller
 * turns on only the ones it needs.
 */
package com.zalmelin.beans.settings;

import java.io.Serializable;

public class CopyActivitySettings implements Serializable {
    
    /**
     * Changing this stream version makes instances serialized before the change fail to
     * deserialize.
     */
    private static final long serialVersionUID = 600L;
    
    /**
     * Each flag is a primitive boolean with no initializer, so Java starts it at false.
     */
    private boolean copyRights;
    private boolean copyLinks;
    private boolean copyGrids;
    private boolean copyFolders;
    
    /**
     * The eight numbered category flags are separate fields, each read and written only through
     * its own getter and setter.
     */
    private boolean copyResources;
    private boolean copyCat1;
    private boolean copyCat2;
    private boolean copyCat3;
    private boolean copyCat4;
    private boolean copyCat5;
    private boolean copyCat6;
    private boolean copyCat7;
    private boolean copyCat8;
    
    /**
     * Sets nothing, so a new object has every switch off until its setters are called.
     */
    public CopyActivitySettings() {
        // Empty
    }
    
    public boolean isCopyRights() {
        return copyRights;
    }
    
    public void setCopyRights(final boolean copyRights) {
        this.copyRights = copyRights;
    }
    
    public boolean isCopyLinks() {
        return copyLinks;
    }
    
    public void setCopyLinks(final boolean copyLinks) {
        this.copyLinks = copyLinks;
    }
    
    public boolean isCopyGrids() {
        return copyGrids;
    }
    
    public void setCopyGrids(final boolean copyGrids) {
        this.copyGrids = copyGrids;
    }
    
    public boolean isCopyFolders() {
        return copyFolders;
    }
    
    public void setCopyFolders(final boolean copyFolders) {
        this.copyFolders = copyFolders;
    }
    
    public boolean isCopyResources() {
        return copyResources;
    }
    
    public void setCopyResources(final boolean copyResources) {
        this.copyResources = copyResources;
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
}
