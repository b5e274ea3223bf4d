/*
 * Builds the rich text for a block of labels and lets a LineBreakMeasurer break it only at label
 * edges. Labels are added line by line, and each line ends with an empty marker of size 0. The
 * parallel lists of labels, sizes and bold flags drive both the font spans in getAttributedString
 * and the word-by-word moves of the BreakIterator overrides. The measurer built by getMeasurer
 * gets this object as its break iterator, so the cursor fields change as the text is measured.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.BooleanArray;
import com.zalmelin.arrays.IntArray;
import com.zalmelin.arrays.StringArray;

import java.awt.Font;
import java.awt.font.FontRenderContext;
import java.awt.font.LineBreakMeasurer;
import java.awt.font.TextAttribute;
import java.text.AttributedString;
import java.text.BreakIterator;
import java.text.CharacterIterator;

/**
 * <p>
 * Title: Agenda Server
 * </p>
 * <p>
 * Description: Gestion des labels d'un EventAnnex
 * </p>
 */
public final class Labels extends BreakIterator {

	// -- DECLARATIONS
	// ------------------------------------------------------------

	private final StringBuffer  text;
	/**
	 * labels, sizes and bolds are parallel, with one entry per label or empty marker, while the
	 * text buffer holds only the label characters, with no separators.
	 */
	private final StringArray   labels;
	private final IntArray      sizes;
	/**
	 * currentWord indexes sizes and current is the character offset it has reached, and the two
	 * must move together.
	 */
	private int                 currentWord;
	private int                 current;
	private final BooleanArray  bolds;

	// -- CONSTRUCTEURS
	// ------------------------------------------------------------

	public Labels() {
		super();
		text = new StringBuffer();
		labels = new StringArray();
		sizes = new IntArray();
		bolds = new BooleanArray();
	}

	// -- METHODES PUBLIQUES
	// ---------------------------------------------------------

	/**
	 * @return true si vide, false sinon
	 */
	public boolean isEmpty() {
		// True when there are no entries or when every entry is a null marker, as after addEmpty
		// calls alone.
		final int size = labels.size();
		if (labels.isEmpty()) { return true; }
		for (int i = 0; i < size; ++i) {
			if (null != labels.get(i)) { return false; }
		}
		return true;
	}

	public StringArray getLabels() {
		return labels;
	}

	/**
	 * ajoute un label dans le buffer
	 * 
	 * @param text
	 * @param bold
	 */
	private void addText(final String text, final boolean bold) {
		labels.add(text);
		this.text.append(text);
		sizes.add(text.length());
		bolds.add(bold);
	}

	/**
	 * ajoute un label vide
	 */
	public void addEmpty() {
		// A marker adds no characters to the text, so it shifts no offsets and only takes a slot
		// in the parallel lists.
		labels.add((String) null);
		sizes.add(0);
		bolds.add(false);
	}

	/**
	 * ajoute une ligne contenant un label
	 * 
	 * @param s
	 * @param bold
	 */
	public void addSingle(final String s, final boolean bold) {
		addText(s, bold);
		addEmpty();
	}

	/**
	 * ajoute une ligne contenant plusieurs labels
	 * 
	 * @param texts
	 * @param bolds
	 */
	public void addMultiple(final String[] texts, final boolean[] bolds) {
		// Newlines are turned into spaces and empty strings are skipped, so ["a","","bc"] adds "a"
		// and "bc", then one marker, giving the text "abc".
		if (null == texts || 0 == texts.length) { return; }
		final int size = texts.length;
		boolean addEmpty = false;
		for (int i = 0; i < size; ++i) {
			final String original = texts[i];
			boolean bold = false;
			if (null != bolds) {
				bold = bolds[i];
			}
			final String text = original.replace('\n', ' ');
			if (null != text && 0 != text.length()) {
				addEmpty = true;
				addText(text, bold);
			}
		}

		if (addEmpty) {
			addEmpty();
		}
	}

	/**
	 * ajoute une ligne contenant plusieurs labels
	 * 
	 * @param texts
	 * @param bolds
	 */
	public void addMultiple(final StringArray texts, final BooleanArray bolds) {
		// The same as the array version, but without the newline replacement; a marker is added
		// only if at least one label was kept.
		if (null == texts || texts.isEmpty()) { return; }
		final int size = texts.size();
		boolean addEmpty = false;
		for (int i = 0; i < size; ++i) {
			final String text = texts.get(i);
			boolean bold = false;
			if (null != bolds) {
				bold = bolds.get(i);
			}
			if (null != text && 0 != text.length()) {
				addEmpty = true;
				addText(text, bold);
			}
		}

		if (addEmpty) {
			addEmpty();
		}
	}

	/**
	 * @param text
	 * @param bold
	 * @param texts
	 * @param bolds
	 * @return true si ajout, false sinon
	 */
	public static boolean _add(final StringArray text, final BooleanArray bold, final String[] texts, final boolean[] bolds) {
		// Appends each non-empty string that the target does not yet hold, and its bold flag from
		// the same index when a bold list is given; it returns whether anything was appended.
		boolean add = false;
		int i;
		String s;
		for (i = 0; i < texts.length; i++) {
			s = texts[i];
			if (null != s && 0 != s.length()) {
				if (!text.contains(s)) {
					add = true;
					text.add(s);
					if (null != bold) {
						bold.add(bolds[i]);
					}
				}
			}
		}
		return add;
	}

	/**
	 * @param frc
	 * @param textFont
	 * @param boldFont
	 * @return LineBreakMeasurer
	 */
	public LineBreakMeasurer getMeasurer(final FontRenderContext frc, final Font textFont, final Font boldFont) {
		// This object is passed as the BreakIterator, so the measurer asks it for break points
		// instead of using a word or line iterator.
		final AttributedString as = getAttributedString(textFont, boldFont);
		return new LineBreakMeasurer(as.getIterator(), this, frc);
	}

	/**
	 * @param textFont
	 * @param boldFont
	 * @return AttributedString
	 */
	private AttributedString getAttributedString(final Font textFont, final Font boldFont) {
		// The whole string first gets the text font, then each bold entry gets boldFont over its
		// range, and entry 0 is always bold. With sizes [3,0,4] and bolds [false,false,true], the
		// spans 0..3 and 3..7 become bold, and the zero-size marker moves no offset.
		final String s = getString();
		final AttributedString as = new AttributedString(s);
		as.addAttribute(TextAttribute.FONT, textFont, 0, s.length());
		int offset = 0;
		int size;
		for (int i = 0; i < sizes.size(); i++) {
			size = sizes.get(i);
			if (0 != i || 0 != size) {
				if (0 == i || bolds.get(i)) {
					as.addAttribute(TextAttribute.FONT, boldFont, offset, offset + size);
				}
				offset += size;
			}
		}
		return as;
	}

	@Override
	public int current() {
		return current;
	}

	public int currentWord() {
		return currentWord;
	}

	@Override
	public int first() {
		current = 0;
		return current();
	}

	@Override
	public int following(final int pos) {
		// Both following and preceding return the given position unchanged, so the cursor does not
		// move for these requests.
		return pos;
	}

	public String getString() {
		return text.toString();
	}

	@Override
	public CharacterIterator getText() {
		throw new UnsupportedOperationException("getText");
	}

	@Override
	public int last() {
		return text.length();
	}

	@Override
	public int next() {
		// Moves to the end of the current entry, and returns -1 once every entry has been
		// consumed. A zero-size marker returns the same offset twice.
		if (currentWord >= sizes.size()) { return -1; }
		current += sizes.get(currentWord++);
		return current;
	}

	@Override
	public int next(final int n) {
		for (int i = 0; i < n; i++) {
			next();
		}
		return current();
	}

	@Override
	public int preceding(final int pos) {
		return pos;
	}

	@Override
	public int previous() {
		// Gives the start offset of the entry before the cursor without moving it, or -1 at the
		// first entry.
		if (currentWord > 0) { return current() - sizes.get(currentWord - 1); }
		return -1;
	}

	/**
	 * The caller must pass an offset and an entry index that agree, because next adds sizes from
	 * this index onto this offset.
	 */
	public void setPosition(final int pos, final int currentWord) {
		current = pos;
		this.currentWord = currentWord;
	}

	@Override
	public void setText(final CharacterIterator newText) {
	}

}
