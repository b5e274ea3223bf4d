package com.zalmelin.beans.filters;

import com.zalmelin.beans.data.XField;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdom.Element;

/**
 * Encapsulates a result set of an extended field search request.<br/>
 * See {@link XFieldFilters} for more details on the extended field search requests.
 * 
 *
 */
public class XFieldResultSet {
	
	/** The map of resulting extended fields. */
	private HashMap<Class<?>, XFieldResult> results;
	
	/**
	 * Creates the result set.
	 */
	public XFieldResultSet() {
		results = new HashMap<Class<?>, XFieldResult>();
	}
	
	/**
	 * Sets the instances which members and collections we want to load.<br/>
	 * Null instances are ignored; an instance replaces any instance of the
	 * same class previously set.
	 * @param xfield The resulting extended field(s) to receive and process. 
	 */
	public void setXFields(XField... xfield) {
		// Keyed by the exact runtime class, so a subclass instance is a separate entry from its
		// parent class.
		for (XField field : xfield) {
			if (field != null) {
				Class<?> fieldClass = field.getClass();
				results.put(fieldClass, new XFieldResult(field));
			}
		}
	}
	
	/**
	 * Gets the result found for a specific "xfield" class.<br/>
	 * If this filter didn't have any specific results to fill vs. results found,
	 * this will return null.
	 * @param fieldClass The extended field we're interested in receiving back
	 * as an object.
	 * @return The resulting field or null if no filter for this "xfield" as an
	 * object or if no results.
	 */
	public <X extends XField> X getResultByClass(Class<X> fieldClass) {
		XFieldResult xResult = results.get(fieldClass);
		// Entries whose conversion loaded no member are hidden and come back as null.
		if (xResult == null || xResult.isEmptyResult()) {
			return null;
		} else {
			// Unchecked cast; it is safe only because each key is the class of its own value.
			return (X)xResult.getXField();
		}
	}
	
	/**
	 * Gets all the extended fields filled with results.
	 * @return {@link java.util.List} of {@link XField}.
	 */
	public List<XField> getResultAsList() {
		List<XField> list = new ArrayList<XField>();
		// The order follows HashMap iteration, not request order.
		for (XFieldResult result : results.values()) {
			if (!result.isEmptyResult()) {
				list.add(result.getXField());
			}
		}
		return list;
	}
	
	/**
	 * Parses an XML result from a request to the server.
	 * XML must only contain a "xfields" name sub-elements.
	 * @param xml The request result to parse.
	 */
	public void parseResult(Element xml) {
		Element xfields = xml.getChild("xfields");
		if (xfields == null) {
			return;
		}
		for (Element xfieldElement : xfields.getChildrenArray("xfield")) {
			try {
				// An empty default class name makes Class.forName throw, so that element is
				// skipped.
				String clazz = xfieldElement.getString("fieldJName", "");
				Class<?> fieldClass = Class.forName(clazz);
				// Classes that are not XField subtypes are ignored without any error.
				if (XField.class.isAssignableFrom(fieldClass)) {
					XFieldResult result = results.get(fieldClass);
					if (result == null) {
						Class<? extends XField> profoundClass = (Class<? extends XField>)fieldClass;
						// A class that was not preset is created with its no-argument constructor,
						// which must exist and be accessible.
						result = new XFieldResult(profoundClass.newInstance());
						results.put(fieldClass, result);
					}
					result.convertResult(xfieldElement);
				}
			} catch (Exception anyXcp) {
				// Failures are only printed; the remaining elements are still parsed.
				anyXcp.printStackTrace();
			}
		}
	}
}
