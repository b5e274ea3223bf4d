/*
 * Wraps a two-dimensional DFilter array as a ConfigurationIO and hands its XML form to
 * DFilter.getXml.
 */
package com.zalmelin.filters;

import com.zalmelin.struct.configurations.ConfigurationIO;

import java.io.Serializable;

import org.jdom.Element;

public class DFilterList extends ConfigurationIO implements Serializable {
	private static final long serialVersionUID = 520L;
	
	private DFilter filters[][];
	
	
	//default construtor
	public DFilterList(){
		super();
		filters = new DFilter[0][0];
	}
	
	public DFilterList(DFilter f[][]){
		super();
		filters=f;
	}
	
	public DFilter[][] getFilters(){
		return filters;
	}

	@Override
	protected Element getXml() {
		return DFilter.getXml(this.getFilters());
	}

	/**
	 * True for a null array or one with no rows; a single row that holds no filters still counts
	 * as non-empty.
	 */
	public boolean isEmpty() {
		if (null == filters) return true;
		if (0 == filters.length) return true;
		return false;
	}

	/**
	 * Resets to the same empty grid as the default constructor.
	 */
	@Override
	public void setDefaultValues() {
		filters = new DFilter[0][0];
	}

	public void setFilters(DFilter[][] filters) {
		this.filters = filters;
	}

}
