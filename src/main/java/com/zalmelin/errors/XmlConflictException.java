/*
 * Error that carries a JDOM element describing conflicts, which getXmlConflicts returns unchanged
 * to the caller.
 */
package com.zalmelin.errors;

import org.jdom.Element;

public class XmlConflictException extends AdeException {

    private static final long serialVersionUID = 0x208L;

    Element xmlConflicts;
    
    public XmlConflictException(final Element xmlConflicts) {

        super();
        this.xmlConflicts = xmlConflicts;
    }


    @Override
    public String getMsg() {

        // The key is empty, so the conflict details are only in the element.
        return "";
    }
    
    public Element getXmlConflicts(){
    	
    	return xmlConflicts;
    }
}
