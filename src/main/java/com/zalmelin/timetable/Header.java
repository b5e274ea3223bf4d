package com.zalmelin.timetable;

import com.zalmelin.collections.TightList;

import java.awt.FontMetrics;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

/**
 * <p>
 * Title: Agenda Server
 * </p>
 * 
 * <p>
 * Description: Header
 * </p>
 */
public class Header implements Serializable {
	private static final long serialVersionUID = 520L;

	/** Formater SimpleDateFormat partagé, en UTC */
	public static final SimpleDateFormat format;
	static {
		format = new SimpleDateFormat();
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

	/**
	 * Same Calendar object as the format uses, so it is UTC too and is shared in the same way.
	 */
	protected static final Calendar calendar = format.getCalendar();

	// -- DECLARATIONS
	// ----------------------------------------------------------------

	private final TightList     sons;
	protected final String      title;
	protected Header            father;
	private final boolean       isVisible;

	// -- CONSTRUCTEURS
	// -----------------------------------------------------------

	public Header(final String title) {
		this(title, true);
	}

	public Header(final String title, final boolean visible) {
		isVisible = visible;
		this.title = title;
		sons = new TightList();
	}

	// -- METHODES PUBLIQUES
	// --------------------------------------------------------

	/**
	 * @return visibility
	 */
	public boolean isVisible() {
		return isVisible;
	}

	/**
	 * add a son Header
	 * 
	 * @param son
	 */
	public final void add(final Header son) {
		// Sets the back link before adding the son, so the son already knows its father once it is
		// in the list.
		son.setFather(this);
		sons.add(son);
	}

	/**
	 * get the Root Header
	 * 
	 * @return Header
	 */
	public Header getRoot() {
		Header root = this;
		while (null != root.getFather()) {
			root = root.getFather();
		}
		return root;
	}

	public Header getFather() {
		return father;
	}

	/**
	 * @return Height of this Header
	 */
	public int getHeight() {
		int result = 0;
		for (int i = getSize() - 1; i >= 0; --i) {
			final int hight = getSonAt(i).getHeight();
			if (result < hight) {
				result = hight;
			}
		}
		// An invisible node takes no row: it is counted as 0 instead of 1, so a hidden root over
		// two visible levels has height 2.
		if (!isVisible()) {
			result--;
		}
		return result + 1;
	}

	/**
	 * @param leaves
	 */
	protected void addLeaves(final List leaves) {
		final int size = getSize();
		if (0 == size) {
			leaves.add(this);
		}
		else {
			for (int i = 0; i < size; ++i) {
				getSonAt(i).addLeaves(leaves);
			}
		}
	}

	/**
	 * @return Header[] leaves
	 */
	public Header[] getLeaves() {
		final List result = new ArrayList();
		addLeaves(result);
		final Header[] hRet = new Header[result.size()];
		result.toArray(hRet);
		return hRet;
	}

	/**
	 * @param index
	 *           of leaf
	 * @return Header leaf
	 */
	public final Header getLeaf(final int index) {
		int offset = 0;
		int delta;
		int leafCount;
		final int size = getSize();
		for (int i = 0; i < size; ++i) {
			leafCount = getSonAt(i).getLeafCount();
			if (index < offset + leafCount) {
				delta = index - offset;
				return getSonAt(i).getLeaf(delta);
			}
			offset += leafCount;
		}
		return this;
	}

	/**
	 * @return leafCount
	 */
	public int getLeafCount() {
		int result = 0;
		for (int i = getSize() - 1; i >= 0; --i) {
			result += getSonAt(i).getLeafCount();
		}
		// A node with no sons counts as one leaf.
		if (0 == result) {
			result = 1;
		}
		return result;
	}

	/**
	 * @return size
	 */
	public final int getSize() {
		return sons.size();
	}

	/**
	 * @param index
	 * @return Header son
	 */
	public final Header getSonAt(final int index) {
		return (Header) sons.get(index);
	}

	/**
	 * @param myLg
	 * @param direction
	 * @param prefs
	 * @return result
	 */
	public int getSizeRecursive(final MyLegend myLg, final Axis direction, final Preferences prefs) {
		if (sons.isEmpty()) {
			if (prefs.isDisplay(Preferences.DISPLAY_SLOTGRID) && ((Axis.Y == direction && prefs.isPortrait()) || (Axis.X == direction && !prefs.isPortrait()))) {
				myLg.setAcceptToEachStep(true);
			}
			else {
				myLg.setAcceptToEachStep(false);
			}
			return 1;
		}
		return sons.size() * getSonAt(0).getSizeRecursive(myLg, direction, prefs);
	}

	/**
	 * @return title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * @return Title
	 */
	public String getTitle(final FontMetrics fm, final double dWidth) {
		return title;
	}

	public void setFather(final Header father) {
		this.father = father;
	}

	/**
	 * @param header
	 * @return if this Header is the father
	 */
	public boolean isFatherOf(final Header header) {
		Header expectedFather = header;
		if (this == expectedFather) { return true; }
		while (null != expectedFather.getFather()) {
			expectedFather = expectedFather.getFather();
			if (this == expectedFather) { return true; }
		}
		return false;
	}

	/**
	 * @return true if no ancestor has more than one son
	 */
	public boolean hasNoSiblingNode() {
		Header root = this;
		// Starts from the father, so the node's own son count is not checked.
		root = getFather();
		while (null != root) {
			if (1 != root.getSize()) { return false; }
			root = root.getFather();
		}
		return true;
	}

}
