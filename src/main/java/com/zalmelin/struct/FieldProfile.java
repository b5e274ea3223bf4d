/*
 * Describes one field, button or checkbox entry of a profile, read from a JDOM element;
 * AbstractProfile holds the module, visible and enable settings. The element constructor lets the
 * superclass read its part first, then parseElements sets the type and the attributes that kind of
 * element has. merge combines several profiles with the same id and type into one, joining their
 * module, visible and enable strings with commas and keeping the first profile's label, size and
 * newline flag.
 */
package com.zalmelin.struct;

import java.io.Serializable;
import java.util.List;

import org.jdom.Element;

public final class FieldProfile
    extends AbstractProfile
    implements Serializable {

    private final static long serialVersionUID = 520L;

    public final static String ELT_FIELD = "field";
    public final static String ELT_BUTTON = "button";
    public final static String ELT_CHECKBOX = "checkbox";
    private final static String ATTR_ID = "id";
    private final static String ATTR_LABEL = "label";
    private final static String ATTR_SIZE = "size";
    private final static String ATTR_NEWLINE = "newline";

    private String type;
    private String id;
    private String label;
    private int size;
    private boolean newline;

    /**
     * Private, and called only from merge to build the combined profile.
     */
    private FieldProfile(String typeP, String idP, String labelP, int iSizeP,
                         boolean bNewlineP,
                         String moduleP, String visibleP, String enableP) {
        super(moduleP, visibleP, enableP);
        type = typeP;
        id = idP;
        label = labelP;
        size = iSizeP;
        newline = bNewlineP;
    }

    FieldProfile(Element element) {
        super(element);
        parseElements(element);
    }

    public String getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public int getSize() {
        return size;
    }

    public boolean isNewLine() {
        return newline;
    }

    /**
     * Element names match without regard to case, and type is set to the lowercase constant. A
     * field reads id, label, size and newline, a button reads only id, and a checkbox reads id and
     * label; a null or unknown element leaves every field at null, 0 or false.
     */
    private void parseElements(Element rootP) {
        if (null != rootP) {
            if (rootP.getName().equalsIgnoreCase(ELT_FIELD)) {
                type = ELT_FIELD;
                id = rootP.getString(ATTR_ID);
                label = rootP.getString(ATTR_LABEL);
                size = rootP.getInt(ATTR_SIZE);
                newline = rootP.getBoolean(ATTR_NEWLINE);
            } else if (rootP.getName().equalsIgnoreCase(ELT_BUTTON)) {
                type = ELT_BUTTON;
                id = rootP.getString(ATTR_ID);
            } else if (rootP.getName().equalsIgnoreCase(ELT_CHECKBOX)) {
                type = ELT_CHECKBOX;
                id = rootP.getString(ATTR_ID);
                label = rootP.getString(ATTR_LABEL);
            }
        }
    }

    /**
     * An empty list gives null and a one-element list returns that same instance; two or more give
     * a new profile, and any id or type mismatch throws RuntimeException.
     */
    public static FieldProfile merge(List listP) {
        if (0 == listP.size()) {
            return null;
        } else if (1 == listP.size()) {
            return (FieldProfile) listP.get(0);
        } else {
            FieldProfile first = (FieldProfile) listP.get(0);
            String newtype = first.getType();
            String newid = first.getId();
            // Label, size and newline come from the first profile only; later profiles add only to
            // the three joined strings.
            String newlabel = first.getLabel();
            int newsize = first.getSize();
            boolean bNewNewLine = first.isNewLine();
            StringBuffer module = new StringBuffer(first.getModule());
            StringBuffer visible = new StringBuffer(first.getVisible());
            StringBuffer enable = new StringBuffer(first.getEnable());
            for (int i = 1; i < listP.size(); i++) {
                FieldProfile fp = (FieldProfile) listP.get(i);
                if (!newid.equals(fp.getId())) {
                    throw new RuntimeException(
                        "Merge field profiles with different ids or names is not allowed!!!");
                }
                if (!newtype.equals(fp.getType())) {
                    throw new RuntimeException(
                        "Merge field profiles with different types is not allowed!!!");
                }
                // A comma goes in only after non-empty text. Example: modules "a" and "b" give
                // "a,b", while "" and "b" give "b".
                if (0 < module.length()) {
                    module.append(",");
                }
                module.append(fp.getModule());
                if (0 < visible.length()) {
                    visible.append(",");
                }
                visible.append(fp.getVisible());
                if (0 < enable.length()) {
                    enable.append(",");
                }
                enable.append(fp.getEnable());
            }

            return new FieldProfile(newtype, newid, newlabel, newsize,
                                    bNewNewLine,
                                    module.toString(), visible.toString(),
                                    enable.toString());
        }
    }

}
