package com.zalmelin.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

/**
 * Screen profile of one tab, read from a child of a tabs element of the categories file: the tab's
 * id and label, its panels (children named "panel") and its fields (every other child: field,
 * button or checkbox).
 */
public final class TabProfile extends AbstractProfile implements Serializable {
    private static final long serialVersionUID = 520L;
    private static final String ELT_PANEL = "panel";
    private static final String ATTR_ID = "id";
    private static final String ATTR_LABEL = "label";

    private String id;
    private String label;
    private List panels;
    private List fields;

    // private constructor (Use parsing methods)
    private TabProfile(String id, String lab, String mod, String vis, String ena)
    {
        // Used only by merge; the lists start empty and merge fills them.
        super(mod, vis, ena);
        this.id = id;
        this.label = lab;
        this.panels = new ArrayList();
        this.fields = new ArrayList();
    }

    /**
     * Builds the tab from its element: id, label, module, visible and enable attributes, then one
     * PanelProfile per panel child and one FieldProfile per other child.
     */
    TabProfile(Element element) {
        // id and label are set by parseElements.
        super(element);
        this.panels = new ArrayList();
        this.fields = new ArrayList();
        this.parseElements(element);
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public Iterator iterPanels() {
        return this.panels.iterator();
    }

    public Iterator iterFields() {
        return this.fields.iterator();
    }

    private void parseElements(Element element) {
        this.id = element.getString(ATTR_ID);
        this.label = element.getString(ATTR_LABEL);

        Element child;
        for( Iterator iter = element.getChildren().iterator(); iter.hasNext(); ) {
            child = (Element) iter.next();
            // The tag name is matched ignoring case, so "Panel" also counts; every other child,
            // whatever its name, becomes a field.
            if( child.getName().equalsIgnoreCase(ELT_PANEL) ) {
                this.panels.add(new PanelProfile(child));
            } else {
                this.fields.add(new FieldProfile(child));
            }
        }
    }

    private PanelProfile getPanelById(String id) {
        Iterator iter = this.iterPanels();
        while( iter.hasNext() ) {
            PanelProfile pp = (PanelProfile) iter.next();
            // Panel ids are matched ignoring case, as field ids are in PanelProfile.
            if( id.equalsIgnoreCase(pp.getId()) ) {
                return pp;
            }
        }
        return null;
    }

    private FieldProfile getFieldById(String id) {
        Iterator iter = this.iterFields();
        while( iter.hasNext() ) {
            FieldProfile fp = (FieldProfile) iter.next();
            // Field ids match ignoring case, like panel ids; a null id throws
            // NullPointerException.
            if( id.equalsIgnoreCase(fp.getId()) ) {
                return fp;
            }
        }
        return null;
    }

    /**
     * Merges the same tab of several categories. Returns null for an empty list, or when any entry
     * is null (a category without this tab: CategoryProfileManager passes getTabById results as
     * they are), and the single element itself for a one-element list. All tabs must share the
     * first one's id, or a RuntimeException is thrown. Id and label come from the first tab;
     * module, visible and enable are comma-joined; a panel or field is kept only when every tab has
     * one with the same id, and is then merged.
     */
    public static TabProfile merge(List tabProfiles) {
        if( 0==tabProfiles.size() || tabProfiles.contains(null) ) {
            return null;
        }
        if( 1==tabProfiles.size() ) {
            return (TabProfile)tabProfiles.get(0);
        }

        TabProfile first = (TabProfile)tabProfiles.get(0);
        String id = first.getId();
        String lab = first.getLabel();
        StringBuffer mod = new StringBuffer(first.getModule());
        StringBuffer vis = new StringBuffer(first.getVisible());
        StringBuffer ena = new StringBuffer(first.getEnable());

        TabProfile tp;
        for( int i=1; i<tabProfiles.size(); i++ ) {
            tp = (TabProfile)tabProfiles.get(i);
            // Tab ids compare case-sensitively, unlike panel and field ids.
            if( !id.equals(tp.getId()) ) {
                throw new RuntimeException("Merge tab profiles with different ids is not allowed!!!");
            }
            // A comma is added only after earlier text: modules "a", "", "b" give "a,,b", but ""
            // then "x" give "x".
            if( 0<mod.length() ) {
                mod.append(",");
            }
            mod.append(tp.getModule());

            if( 0<vis.length() ) {
                vis.append(",");
            }
            vis.append(tp.getVisible());

            if( 0<ena.length() ) {
                ena.append(",");
            }
            ena.append(tp.getEnable());
        }

        TabProfile newTp = new TabProfile(id, lab, mod.toString(), vis.toString(), ena.toString());

        // The result keeps the first tab's panel order; a panel found only in other tabs is
        // dropped.
        for( Iterator iter = first.iterPanels(); iter.hasNext(); ) {
            PanelProfile pp0 = (PanelProfile)iter.next();
            List pps = new ArrayList();
            pps.add(pp0);
            // A null pps stops the scan at the first tab lacking the panel.
            for( int j=1; j<tabProfiles.size() && null!=pps; j++ ) {
                PanelProfile pp = ((TabProfile)tabProfiles.get(j)).getPanelById(pp0.getId());
                if( null==pp ) {
                    pps = null;
                } else {
                    pps.add(pp);
                }
            }
            if( null!=pps ) {
                newTp.panels.add(PanelProfile.merge(pps));
            }
        }

        // Fields follow the same rule as panels: first tab's order, kept only when every tab has
        // one.
        for( Iterator iter = first.iterFields(); iter.hasNext(); ) {
            FieldProfile fp0 = (FieldProfile)iter.next();
            List fps = new ArrayList();
            fps.add(fp0);
            for( int j=1; j<tabProfiles.size() && null!=fps; j++ ) {
                FieldProfile fp = ((TabProfile)tabProfiles.get(j)).getFieldById(fp0.getId());
                if( null==fp ) {
                    fps = null;
                } else {
                    fps.add(fp);
                }
            }
            if( null!=fps ) {
                newTp.fields.add(FieldProfile.merge(fps));
            }
        }

        return newTp;
    }
}
