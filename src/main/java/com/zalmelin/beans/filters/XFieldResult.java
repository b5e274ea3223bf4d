package com.zalmelin.beans.filters;

import com.zalmelin.beans.data.XField;

import java.lang.reflect.Method;
import java.util.Collection;

import org.jdom.Element;

/**
 * Represents the result of a specific extended field's request.
 * 
 */
@SuppressWarnings("unchecked")
class XFieldResult {
	
	/**
	 * Starts false; convertResult sets it until one of the element's members is converted, so a
	 * result with at least one loaded member is not empty, whatever the order of its members.
	 */
	private boolean isEmpty;
	
	private XField result;
	
	public XFieldResult(XField instance) throws NullPointerException {
		if (instance == null) {
			// Thrown early so the result always has a target instance for reflection.
			throw new NullPointerException();
		}
		result = instance;
	}
	
	public boolean isEmptyResult() {
		return isEmpty;
	}
	
	public XField getXField() {
		return result;
	}
	
	public void convertResult(Element source) {
		Class<? extends XField> fieldClass = result.getClass();
		isEmpty = true;
		for (Element member : source.getChildrenArray("xfieldMember")) {
			try {
				String attr = member.getString("memberJName");
				int valueType = member.getInt("valueType");
				if (member.getBoolean("isCollection")) {
					// The getter name comes from the Java member name, e.g. "rooms" gives
					// "getRooms". An empty name throws, and the member is then marked as failed.
					String setName = "get" + attr.substring(0, 1).toUpperCase();
					setName += attr.substring(1);
					
					Method getCollectionMethod = fieldClass.getMethod(setName);
					// Values are added through Collection.add on whatever collection the getter
					// returns, so that collection must be mutable.
					Method addMethod = Collection.class.getMethod("add", new Class[]{Object.class});
					Object collection = getCollectionMethod.invoke(result);
					for (Element valueElement : member.getChildrenArray("xfieldValue")) {
						addMethod.invoke(collection, new Object[]{getMemberValue(valueType, valueElement)});
					}
				} else {
					String setName = "set" + attr.substring(0, 1).toUpperCase();
					setName += attr.substring(1);
					// The setter is looked up by boxed type, e.g. setCount(Integer) and not
					// setCount(int). A primitive setter is not found, and the member fails.
					Class<?> paramType = getValueType(valueType);
					Method setMethod = fieldClass.getMethod(setName, paramType);
					Element valueElement = member.getChild("xfieldValue");
					setMethod.invoke(result, getMemberValue(valueType, valueElement));
				}
				isEmpty = false;
				
			} catch (Exception xcp) {
				// A reflection or parse error skips only this member; the loop then moves on to
				// the next member.
			}
		}
	}
	
	/**
	 * Codes 5 and 6 both map to String; unknown codes map to Object.
	 */
	private Class<?> getValueType(int toConvert) {
		switch (toConvert) {
			case 0: return Boolean.class;
			case 1: return Integer.class;
			case 2: return Long.class;
			case 3: return Float.class;
			case 4: return Double.class;
			case 5: return String.class;
			case 6: return String.class;
			default: return Object.class;
		}
	}
	
	private Object getMemberValue(int valueType, Element valueElement) {
		switch (valueType) {
			case 0: return valueElement.getBoolean("data");
			case 1: return valueElement.getInt("data");
			case 2: return valueElement.getLong("data");
			// The value is read as a double and narrowed to Float, so extra precision is lost.
			case 3: return new Float(valueElement.getDouble("data"));
			case 4: return valueElement.getDouble("data");
			case 5: return valueElement.getString("data");
			case 6: return valueElement.getString("data");
		}
		// Unknown type codes give null, which is passed to the setter or added to the collection.
		return null;
	}
	
}
