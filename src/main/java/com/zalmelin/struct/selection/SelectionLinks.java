/*
 * Carries the editable properties of a link selection, with an italic flag per property plus
 * access flags, and serialises itself through Externalizable. writeExternal emits name, type,
 * between and list, then twelve booleans packed into one int by getState, then each of three
 * optional objects behind a presence flag. readExternal reads the same sequence back and unpacks
 * the int with setState. The read and write pairs must change together: the stream carries no
 * field names, so any shift in order or bit position misreads every later value.
 */
package com.zalmelin.struct.selection;

import com.zalmelin.proxy.ListLinkInfo;
import com.zalmelin.struct.links.ConsecutiveInfoEdit;
import com.zalmelin.struct.links.NsdInfoEdit;
import com.zalmelin.struct.links.SequenceInfoEdit;

import java.io.Externalizable;
import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;

/**
 * Externalizable needs a public no-argument constructor, which the implicit default provides.
 * readExternal then assigns every field after construction, so none of them can be final.
 */
public final class SelectionLinks implements Externalizable {

	private static final long serialVersionUID = 520L;

	/**
	 * Each mask is a separate bit, so several can be combined with | and tested with &.
	 */
	public static final byte DIF_NONE         = 0x00;
	public static final byte DIF_TYPE         = 0x01;
	public static final byte DIF_LEAST_UNIT   = 0x02;
	public static final byte DIF_LEAST_VALUE  = 0x04;
	public static final byte DIF_MOST_UNIT    = 0x08;
	public static final byte DIF_MOST_VALUE   = 0x10;

	/**
	 * This is written with writeUTF, so it must be non-null and encode to at most 65535 bytes.
	 */
	public String  name;
	public int     type;
	public boolean active, overridable, continuous;
	public short   between;

	// italic boolean values
	public boolean nameItalic, typeItalic;
	public boolean activeItalic, continuousItalic, overridableItalic, betweenItalic;

	// boolean attribute to control permissions over links
	public boolean editAccess, wideAccess,canCreateLink;

	// Caution: these fields can be null!
	public ListLinkInfo list;
	/**
	 * Each of these three is preceded in the stream by a boolean saying whether it follows. The
	 * list field has no such flag and is written even when null.
	 */
	public SequenceInfoEdit sequence;
	public NsdInfoEdit nsdInfo;
	public ConsecutiveInfoEdit consecutiveInfo;




	public boolean canCreateLink()
	{ return canCreateLink; }

	public SequenceInfoEdit getInfoSequence() {
		return sequence;
	}

	public NsdInfoEdit getInfoNsd() {
		return nsdInfo;
	}

	public ConsecutiveInfoEdit getInfoConsecutive() {
		return consecutiveInfo;
	}

	/**
	 * @return Returns the name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return Returns the between.
	 */
	public short getBetween() {
		return between;
	}

	/**
	 * packs the boolean attributes into bits
	 * @return the state as an int bit representation
	 */
	private int getState() {
		// Flags fill bits from the lowest upward in the order below. For example, only active and
		// editAccess set gives 1 | 512 = 513, and the twelve flags occupy bits 0 to 11.
		int state = 0;
		int bitPointer = 1;

		if (active)
			state |= bitPointer;

		bitPointer <<= 1;
		if (overridable)
			state |= bitPointer;

		bitPointer <<= 1;
		if (continuous)
			state |= bitPointer;

		bitPointer <<= 1;
		if (nameItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (typeItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (activeItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (overridableItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (continuousItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (betweenItalic)
			state |= bitPointer;

		bitPointer <<= 1;
		if (editAccess)
			state |= bitPointer;

		bitPointer <<= 1;
		if (wideAccess)
			state |= bitPointer;

		bitPointer <<= 1;
		if (canCreateLink)
			state |= bitPointer;

		// This last shift does not change the result; the next free bit would be 4096.
		bitPointer <<= 1;
		/* nothing more here*/
		return state;
	}

	/**
	 * @return Returns the type.
	 */
	public int getType() {
		return type;
	}

	/**
	 * @return Returns the active.
	 */
	public boolean isActive() {
		return active;
	}

	/**
	 * @return Returns the overridable.
	 */
	public boolean isOverridable() {
		return overridable;
	}

	/**
	 * @return Returns the continuous.
	 */
	public boolean isContinuous() {
		return continuous;
	}

	/**
	 * @return Returns the continuousItalic.
	 */
	public boolean isContinuousItalic() {
		return continuousItalic;
	}

	/**
	 * @return Returns the overridableItalic.
	 */
	public boolean isOverridableItalic() {
		return overridableItalic;
	}

	/**
	 * @return Returns the betweenItalic.
	 */
	public boolean isBetweenItalic() {
		return betweenItalic;
	}

	/**
	 * @return Returns the activeItalic.
	 */
	public boolean isActiveItalic() {
		return activeItalic;
	}

	/**
	 * @return Returns the editAccess.
	 */
	public boolean isEditAccess() {
		return editAccess;
	}

	/**
	 * @return Returns the nameItalic.
	 */
	public boolean isNameItalic() {
		return nameItalic;
	}

	/**
	 * @return Returns the typeItalic.
	 */
	public boolean isTypeItalic() {
		return typeItalic;
	}

	/**
	 * @return Returns the wideAccess.
	 */
	public boolean isWideAccess() {
		return wideAccess;
	}

	public void readExternal(ObjectInput in) throws IOException, ClassNotFoundException {

		// String
		name = in.readUTF();

		// int
		type = in.readInt();

		// short
		between = in.readShort();

		// ListLinkInfo
		list = (ListLinkInfo) in.readObject();

		// The bit layout must mirror getState, and bits above 2048 are ignored.
		setState(in.readInt());

		// A false flag leaves the field untouched, so it stays null only on a fresh instance.
		if (in.readBoolean())
			sequence   = (SequenceInfoEdit)        in.readObject();
		if (in.readBoolean())
			nsdInfo    = (NsdInfoEdit)            in.readObject();
		if (in.readBoolean())
			consecutiveInfo = (ConsecutiveInfoEdit) in.readObject();

	}

	/**
	 * sets the boolean attributes from a bit pattern
	 */
	private void setState(int state) {
		int bitPointer = 1;
		// Each flag depends on its own bit alone: 513 sets active and editAccess and clears the
		// rest.
		active          = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		overridable     = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		continuous      = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		nameItalic      = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		typeItalic      = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		activeItalic    = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		overridableItalic = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		continuousItalic= (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		betweenItalic   = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		editAccess     = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		wideAccess     = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		canCreateLink = (0 != ((state & bitPointer)));

		bitPointer <<= 1;
		/* nothing beyond this*/

	}

	public void writeExternal(ObjectOutput out) throws IOException {

		// String
		out.writeUTF(name);

		// int
		out.writeInt(type);

		// short
		out.writeShort(between);

		// ListLinkInfo
		out.writeObject(list);

		// boolean values;
		out.writeInt(getState());

		// The flag written here tells readExternal whether an object follows, so a null field
		// costs only one boolean.
		if (null != sequence) {
			out.writeBoolean(true);
			out.writeObject(sequence);
		}
		else out.writeBoolean(false);

		if (null != nsdInfo) {
			out.writeBoolean(true);
			out.writeObject(nsdInfo);
		}
		else out.writeBoolean(false);

		if (null != consecutiveInfo) {
			out.writeBoolean(true);
			out.writeObject(consecutiveInfo);
		}
		else out.writeBoolean(false);
	}
}
