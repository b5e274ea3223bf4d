package com.zalmelin.struct;

import com.zalmelin.struct.participants.NodeAndOr;
import com.zalmelin.struct.participants.NodeOr;

import java.awt.Color;

/**
	This class represents
	a node (Node or Leaf)
	and a maximum value of occurrences
	for the grid matrix
*/
public class Kase implements CurrentMax {

	/** a ref. to the node or leaf */
	NodeAndOr _node;
	/** number of created occurrences by the user */
	int _iSelectedQuantity;
	/** previous value of the selected quantity */
	int _iPrecSelectedQuantity;
	/** maximal count of occurrences for the bloc */
	int _iMaxQuantity;
	/** max quantity used when the node's parent is an OR node */
	int _iMaxQuantityContinous;
	/** says if the user can modify the quantity of occurrences */
	boolean _bIsEditable;
	/** says if a warning should be displayed on the bloc */
	boolean _bShowWarning;
	/** says if the curling content should be italic */
	boolean _bIsItalic;
	boolean _isOrNodeOk;
	String _sParamString = null;
	Color _color;

/**
 * <code>Kase</code> constructor - creation
 * @param node instance of the node (or leaf)
 * @param selectedQuantity number of occurrences
 * @param maxQuantity maximum acceptable quantity for the case
 **/
public Kase(NodeAndOr node, int selectedQuantity, int maxQuantity){
	// The node must not be null here: isWorkflow() is called on it before the null check below.
	_node = node;
	// -1 marks that no earlier selected quantity exists until setSelectedQuantity is first called.
	_iPrecSelectedQuantity = -1;
	_bIsItalic = false;
	_iSelectedQuantity = selectedQuantity;
	_iMaxQuantity = maxQuantity;
	// The continuous max starts equal to the plain max; after this the two are set independently.
	_iMaxQuantityContinous = maxQuantity;

	_bShowWarning = false;

	//if it's a workflow node, we paint the quantity in red
	if( _node.isWorkflow() )
		_color = Color.red;
	else
		_color = Color.black;


	boolean isEditable = true;
	if( null != getNode() ){

		//if it's a leaf, it can't be edited
		if( getNode().isLeaf() )
			isEditable = false;
		// A case whose parent is an AND node is locked and always shows a warning, whatever the
		// node's own type.
		if( getNode().getParent()!=null && getNode().getParent().getType()==NodeAndOr.NODE_AND  ){
			isEditable = false;
			if( getNode().getType()==NodeAndOr.NODE_OR)
				_bShowWarning = true;
			else
				_bShowWarning = true;
		}
	}

	_bIsEditable = isEditable;
	// initialize() runs last so that a subclass override sees every field already set.
	this.initialize();

}
//----------------------------------------------------------------------
/**
 * <code>Kase</code> constructor - creation
 * with a given flag on itality for this case
 * @param node instance of the node (or leaf)
 * @param selectedQuantity number of occurrences selected by the user for this node
 * @param maxQuantity maximum acceptable quantity for the case
 * @param isItalic says if the curling content should be italic
 **/
public Kase(NodeAndOr node, int selectedQuantity, int maxQuantity, boolean isItalic){
	this(node, selectedQuantity, maxQuantity);
	this._bIsItalic = isItalic;
	// initialize() runs a second time here, after the italic flag is set, so overrides see the
	// final flag.
	this.initialize();
}
//----------------------------------------------------------------------
/**
 * <code>Kase</code> constructor - creation<br>
 * @param node instance of the node (or leaf)
 * @param selected the case is selected (selected quantity 0, otherwise 1)
 * @param paramString parameter string of the case
 **/
public Kase(NodeAndOr node, boolean selected, String paramString){
	// Selected maps to quantity 0 and unselected to 1, with a max of 1 either way.
	this(node, selected?0:1, 1);
	this.setParamString(paramString);
}
//----------------------------------------------------------------------

	@Override
	public Color getColor() {
		return _color;
	}

	/**
	 * Adds the increment to the plain max only; the continuous max is left as it was.
	 */
	public void addToMaxQuantity(int iPlusOne)
	{
		_iMaxQuantity += iPlusOne;
	}

	public Entity getEntity() {
		if( null != this.getNode() )
			return this.getNode().getEntity();
		return null;
	}

	/**
	 * When the parent is an OR node, the continuous max is returned instead of the plain max.
	 */
	@Override
	public int getMaxQuantity() {
		if( null == getPeerAsNodeOr() ) return _iMaxQuantity;
		return this.getMaxQuantityIfContinous();
	}

	public int getMaxQuantityIfContinous() {
		return _iMaxQuantityContinous;
	}

	public NodeAndOr getNode() {
		return _node;
	}

	public String getParamString() {
		return _sParamString;
	}

	/**
	 * Returns the parent only when its type is 2; otherwise, or when the node or parent is null,
	 * returns null.
	 */
	public NodeOr getPeerAsNodeOr() {
		if( null != getNode() && null != getNode().getParent() ){
			if(getNode().getParent().getType() == NodeAndOr.NODE_OR )
				return (NodeOr)getNode().getParent();
		}
		return null;
	}

	/**
	 * Method getPrecSelectedQuantity.
	 * @return int an 'old' version of the selected quantity field
	 */
	public int getPrecSelectedQuantity() {
		return _iPrecSelectedQuantity;
	}
	//----------------------------------------------------------------------
	/**
	 * @see CurrentMax#getSelectedQuantity()
	 */
	@Override
public int getSelectedQuantity() {
		return _iSelectedQuantity;
	}
	/**
	 * Step is the node's quantity, falling back to 1 when there is no node.
	 */
	@Override
	public int getStep()
	{
		if( null != _node )
		return  _node.getQuantity();
		else
		return 1;
	}
	//----------------------------------------------------------------------
	/**
	 * a function provided in oder to facilitate the function of the class
	 * in extended classes
	 */
	public void initialize() {}
	//----------------------------------------------------------------------
	/**
	 * Method isEditable.
	 * @return boolean
	 */
	public boolean isEditable() {
		return _bIsEditable;
	}
	//----------------------------------------------------------------------
	/**
	 * @see CurrentMax#isItalic()
	 */
	@Override
	public boolean isItalic() {
		return _bIsItalic;
	}
	//----------------------------------------------------------------------
	/** used for setting the color of the bloc */
	public  boolean isOrNodeStateOk() {
		return this._isOrNodeOk;
	}
	//----------------------------------------------------------------------

	/**
	 * Method setEditable.
	 * @param bVal FALSE if the case selected quantity
	 * must not be editable
	 */
	public boolean setEditable(boolean bVal) {
		_bIsEditable = bVal;
		return _bIsEditable;
	}
	//----------------------------------------------------------------------
	/**
	@param bIsItalic a new value on the flag which tell
	if the matrix shoould paint the bloc contuining this
	case with italic curling maxima
 	*/
	public  void setItalic(boolean bIsItalic) {
		_bIsItalic = bIsItalic;
	}
	//----------------------------------------------------------------------
	/** update the max quantity with a new value
	 * @param iMaxQuantity the new max quantity for this bloc
	*/
	public   void setMaxQuantity(int iMaxQuantity) {
		_iMaxQuantity = iMaxQuantity;
	}
	//----------------------------------------------------------------------
	/** update the max quantity of Continous bloc
	 * This data is independant of the maxQuantity
	*/
	public  void setMaxQuantityIfContinous(int max) {
		_iMaxQuantityContinous = max;
	}
	//----------------------------------------------------------------------
	/** used for setting the color of a bloc */
	public void setOrNodeState(boolean bOk){
		this._isOrNodeOk = bOk;
	}
	//----------------------------------------------------------------------
	public void	setParamString(String s)	{
		_sParamString = s;
	}
	//----------------------------------------------------------------------
	/**
	 * @see CurrentMax#setSelectedQuantity(int)
	 */
	public boolean setSelectedQuantity(int iVal) {
			// The current value is kept as the previous one before it is overwritten; the method
			// always returns true.
			_iPrecSelectedQuantity = _iSelectedQuantity;
			_iSelectedQuantity = iVal;
		return true;
	}

	/**
	 * Method setShowWarning.
	 * @param bVal boolean
	 */



public void setShowWarning(boolean bVal) {
		_bShowWarning = bVal;
	}

	/**
	 * Method showWarning.
	 * @return boolean
	 */

public boolean showWarning() {
		return _bShowWarning;
	}



	/**
	 * The <code>toString</code> method is overide
	 * Standard return statement<br>
	 * WARNING : Does not return <code>null</code>,
	 * by ecplicitly a <code>StringBuffer</code> insance<br>
	 */
	@Override
	public String toString()
	{
		// Always returns an empty string, never null.
		StringBuffer strBuff = new StringBuffer();
		return strBuff.toString();
	}

}
