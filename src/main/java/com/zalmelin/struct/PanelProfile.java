/*
 * Builds a panel profile from a "panel" XML element. It reads the id and label, turns each child
 * element into a FieldProfile, and passes the module, visible and enable strings to the
 * superclass. merge folds several profiles that share an id into a new one. It joins their module,
 * visible and enable strings with commas and keeps only the fields found in every profile,
 * combining each through FieldProfile.merge.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Element;

public final class PanelProfile extends AbstractProfile implements Serializable {
    private static final long serialVersionUID = 520L;
    private static final String ELT_PANEL = "panel";
    private static final String ATTR_ID = "id";
    private static final String ATTR_LABEL = "label";

    private String id;
    private String label;
    private List fields;

    // private constructor (Use parsing methods)
    private PanelProfile(String id, String lab, String mod, String vis, String ena)
    {
        super(mod, vis, ena);
        this.id = id;
        this.label = lab;
        this.fields = new ArrayList();
    }

    /**
     * The superclass reads its part of the element first. The field list must exist before
     * parseElements adds to it. An element that is null or not named "panel" (case-insensitive)
     * leaves id and label null and the field list empty.
     */
    PanelProfile(Element element) {
        super(element);
        this.fields = new ArrayList();
        this.parseElements(element);
    }

    public String getId() {
        return this.id;
    }

    public String getLabel() {
        return this.label;
    }

    public Iterator iterFields() {
        return this.fields.iterator();
    }

    private void addField(Element element) {
        this.addField(new FieldProfile(element));
    }

    private void addField(FieldProfile fp) {
        this.fields.add(fp);
    }

    private void parseElements(Element element) {
        if( null!=element && element.getName().equalsIgnoreCase(ELT_PANEL) ) {
            this.id = element.getString(ATTR_ID);
            this.label = element.getString(ATTR_LABEL);

            Element fieldElt;
            // Every child becomes a FieldProfile whatever its element name, in document order.
            for( Iterator iter = element.getChildren().iterator(); iter.hasNext(); ) {
                fieldElt = (Element) iter.next();
                this.addField(fieldElt);
            }
        }
    }

    /**
     * Case-insensitive linear search that returns the first matching field, or null when none
     * matches. A null id throws NullPointerException.
     */
    private FieldProfile getFieldById(String id) {
        Iterator iter2 = this.iterFields();
        while( iter2.hasNext() ) {
            FieldProfile fp = (FieldProfile) iter2.next();
            if( id.equalsIgnoreCase(fp.getId()) ) {
                return fp;
            }
        }
        return null;
    }

    /**
     * An empty list returns null, and a one-element list returns that same instance rather than a
     * new profile. The id and label come from the first profile. A later profile with a different
     * id throws RuntimeException.
     */
    public static PanelProfile merge(List panelProfiles) {
        if( 0==panelProfiles.size() ) {
            return null;
        }
        if( 1==panelProfiles.size() ) {
            return (PanelProfile)panelProfiles.get(0);
        }

        PanelProfile first = (PanelProfile)panelProfiles.get(0);
        String id = first.getId();
        String lab = first.getLabel();
        StringBuffer mod = new StringBuffer(first.getModule());
        StringBuffer vis = new StringBuffer(first.getVisible());
        StringBuffer ena = new StringBuffer(first.getEnable());

        PanelProfile pp;
        Iterator iter;
        for( int i=1; i<panelProfiles.size(); i++ ) {
            pp = (PanelProfile)panelProfiles.get(i);
            if( !id.equals(pp.getId()) ) {
                throw new RuntimeException("Merge panel profiles with different ids is not allowed!!!");
            }
            // A comma is added only when the buffer already holds text. Modules "a" and "b" give
            // "a,b", while "" and "b" give "b".
            if( 0<mod.length() ) {
                mod.append(",");
            }
            mod.append(pp.getModule());

            if( 0<vis.length() ) {
                vis.append(",");
            }
            vis.append(pp.getVisible());

            if( 0<ena.length() ) {
                ena.append(",");
            }
            ena.append(pp.getEnable());
        }

        PanelProfile newPp = new PanelProfile(id, lab, mod.toString(), vis.toString(), ena.toString());

        iter = first.iterFields();
        FieldProfile fp0, fp;
        while( iter.hasNext() ) {
            fp0 = (FieldProfile)iter.next();
            List fps = new ArrayList();
            fps.add(fp0);

            boolean addIt = true;
            // Each field of the first profile is looked up by id in every later profile, and one
            // miss drops the field. Fields that appear only in later profiles are never
            // considered, because the loop walks the first profile's fields.
            for( int j=1; j<panelProfiles.size(); j++ ) {
                fp = ((PanelProfile)panelProfiles.get(j)).getFieldById(fp0.getId());
                if( null==fp ) {
                    addIt = false;
                    break;
                }
                fps.add(fp);
            }
            if( addIt && 1<fps.size() ) {
                newPp.addField(FieldProfile.merge(fps));
            }
        }

        return newPp;
    }
}
