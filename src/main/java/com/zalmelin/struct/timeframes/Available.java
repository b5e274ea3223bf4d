/*
 * Holds a per-cell array of availability levels and the static rules for combining them. Each cell
 * is one of seven byte levels, or its negation, which marks that level as shaded; plainLevel and
 * shadedLevel convert between the two forms. The priorities table ranks levels from most available
 * (MAX) to least (DAY) and drives setMostAvailable and setLeastAvailable. The inter table gives
 * the level that results from intersecting two levels, and the valid table says which levels count
 * as available. Instances come from getAvailable or getNotAvailable, and equality, hashing and the
 * checksum depend only on the cell bytes.
 */
package com.zalmelin.struct.timeframes;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

/**
 * Instances are mutable: copy gives an independent array, while getData hands out the array
 * itself.
 */
public final class Available implements Serializable
{
	private static final long serialVersionUID = 520L;

	public static final int NB_PRIORITIES = 7;

	public static final byte MAX = 3;

	public static final byte MOY = 2;

	public static final byte MIN = 1;

	public static final byte NOT = 0;

	public static final byte SLOT = 4;

	public static final byte DAY = 5;

	public static final byte WARN = 6;

	/**
	 * Rank of each level, indexed by the level value; a smaller rank means more available, e.g.
	 * MAX ranks 0 and NOT ranks 4, so rank comparisons rather than raw values decide which level
	 * wins.
	 */
	private static final int[] priorities = new int[Available.NB_PRIORITIES];
	static
	{
		// MAX < MOY < MIN < WARN < NOT < SLOT < DAY
		Available.priorities[Available.NOT] = 4;
		Available.priorities[Available.MIN] = 2;
		Available.priorities[Available.MOY] = 1;
		Available.priorities[Available.MAX] = 0;
		Available.priorities[Available.SLOT] = 5;
		Available.priorities[Available.DAY] = 6;
		Available.priorities[Available.WARN] = 3;

	}

	/** Intersection des niveaux de dispo : */
	public static final byte[][] inter = new byte[Available.NB_PRIORITIES][Available.NB_PRIORITIES];
	/**
	 * A negative entry is a shaded result: intersecting an available level with NOT, SLOT or DAY
	 * yields that level negated, e.g. MAX with NOT gives -3, while WARN absorbs MIN, MOY and MAX
	 * and yields NOT when met with NOT.
	 */
	static
	{
		Available.inter[Available.MAX][Available.MAX] = Available.MAX;
		Available.inter[Available.MAX][Available.MOY] = Available.MOY;
		Available.inter[Available.MAX][Available.MIN] = Available.MIN;
		Available.inter[Available.MAX][Available.NOT] = -Available.MAX;
		Available.inter[Available.MAX][Available.SLOT] = -Available.MAX;
		Available.inter[Available.MAX][Available.DAY] = -Available.MAX;
		Available.inter[Available.MAX][Available.WARN] = Available.WARN;

		Available.inter[Available.MOY][Available.MAX] = Available.MOY;
		Available.inter[Available.MOY][Available.MOY] = Available.MOY;
		Available.inter[Available.MOY][Available.MIN] = Available.MIN;
		Available.inter[Available.MOY][Available.NOT] = -Available.MOY;
		Available.inter[Available.MOY][Available.SLOT] = -Available.MOY;
		Available.inter[Available.MOY][Available.DAY] = -Available.MOY;
		Available.inter[Available.MOY][Available.WARN] = Available.WARN;

		Available.inter[Available.MIN][Available.MAX] = Available.MIN;
		Available.inter[Available.MIN][Available.MOY] = Available.MIN;
		Available.inter[Available.MIN][Available.MIN] = Available.MIN;
		Available.inter[Available.MIN][Available.NOT] = -Available.MIN;
		Available.inter[Available.MIN][Available.SLOT] = -Available.MIN;
		Available.inter[Available.MIN][Available.DAY] = -Available.MIN;
		Available.inter[Available.MIN][Available.WARN] = Available.WARN;

		Available.inter[Available.NOT][Available.MAX] = -Available.MAX;
		Available.inter[Available.NOT][Available.MOY] = -Available.MOY;
		Available.inter[Available.NOT][Available.MIN] = -Available.MIN;
		Available.inter[Available.NOT][Available.NOT] = Available.NOT;
		Available.inter[Available.NOT][Available.SLOT] = -Available.SLOT;
		Available.inter[Available.NOT][Available.DAY] = -Available.DAY;
		Available.inter[Available.NOT][Available.WARN] = Available.NOT;

		Available.inter[Available.SLOT][Available.MAX] = -Available.MAX;
		Available.inter[Available.SLOT][Available.MOY] = -Available.MOY;
		Available.inter[Available.SLOT][Available.MIN] = -Available.MIN;
		Available.inter[Available.SLOT][Available.NOT] = -Available.SLOT;
		Available.inter[Available.SLOT][Available.SLOT] = Available.SLOT;
		Available.inter[Available.SLOT][Available.DAY] = Available.DAY;
		Available.inter[Available.SLOT][Available.WARN] = -Available.WARN;

		Available.inter[Available.DAY][Available.MAX] = -Available.MAX;
		Available.inter[Available.DAY][Available.MOY] = -Available.MOY;
		Available.inter[Available.DAY][Available.MIN] = -Available.MIN;
		Available.inter[Available.DAY][Available.NOT] = -Available.DAY;
		Available.inter[Available.DAY][Available.SLOT] = Available.DAY;
		Available.inter[Available.DAY][Available.DAY] = Available.DAY;
		Available.inter[Available.DAY][Available.WARN] = -Available.WARN;

		Available.inter[Available.WARN][Available.MAX] = Available.WARN;
		Available.inter[Available.WARN][Available.MOY] = Available.WARN;
		Available.inter[Available.WARN][Available.MIN] = Available.WARN;
		Available.inter[Available.WARN][Available.NOT] = Available.NOT;
		Available.inter[Available.WARN][Available.SLOT] = -Available.WARN;
		Available.inter[Available.WARN][Available.DAY] = -Available.WARN;
		Available.inter[Available.WARN][Available.WARN] = Available.WARN;

	}

	/**
	 * MAX, MOY, MIN and WARN count as available; NOT, SLOT and DAY do not.
	 */
	private static final boolean[] valid = new boolean[Available.NB_PRIORITIES];
	static
	{
		Available.valid[Available.MAX] = true;
		Available.valid[Available.MOY] = true;
		Available.valid[Available.MIN] = true;
		Available.valid[Available.NOT] = false;
		Available.valid[Available.SLOT] = false;
		Available.valid[Available.DAY] = false;
		Available.valid[Available.WARN] = true;
	}

	/** Tableaux sur les disponibilités */
	private final byte dispo[];

	/**
	 * Cree un objet Available de taille size.
	 *
	 * @param size
	 *            Taille du tableau
	 * @param init
	 *            Valeur initiale
	 */
	private Available(final int size, final byte init)
	{
		dispo = new byte[size];
		// A new byte array is already all zeros, which equals NOT, so filling is needed only for
		// another initial value.
		if (Available.NOT != init)
		{
			Arrays.fill(dispo, init);
		}
	}

	/**
	 * Constructeur par clonage construit l'objet Available a partir d'un autre
	 * objet
	 *
	 * @param avai
	 *            L'objet a cloner
	 */
	private Available(final Available avai)
	{
		// The array is cloned so the copy and the source can then be changed independently.
		dispo = (byte[]) avai.dispo.clone();
	}

	/** Clone cet objet */
	public Available copy()
	{
		return new Available(this);
	}

	/** returns dispo[i] */
	public byte get(final int i)
	{
		return dispo[i];
	}

	/** sets dispo[i] to b */
	public void set(final int i, final byte b)
	{
		dispo[i] = b;
	}

	/**
	 * Takes the level of o at cell i when its rank is lower, that is more available: a MIN cell
	 * (rank 2) facing MAX in o (rank 0) becomes MAX, and equal ranks keep the current value. Both
	 * levels must be plain, or getPriority throws.
	 */
	public void setMostAvailable(final Available o, final int i)
	{
		if (Available.getPriority(o.get(i)) < Available.getPriority(get(i)))
		{
			set(i, o.get(i));
		}
	}

	/**
	 * Replaces cell i with a only when a ranks higher, that is less available: a MAX cell given
	 * NOT (rank 4 against 0) becomes NOT.
	 */
	public void setLeastAvailable(final int i, final byte a)
	{
		if (Available.getPriority(a) > Available.getPriority(get(i)))
		{
			set(i, a);
		}
	}

	/** @return the length of dispo[] */
	public int size()
	{
		return dispo.length;
	}

	/** sets dispo[i] to Available.MAX */
	public void resetToMax(final int i)
	{
		dispo[i] = Available.MAX;
	}

	public void resetToMax()
	{
		Arrays.fill(dispo, Available.MAX);
	}

	public boolean isAvailable(final int i)
	{
		// Looks the plain level up in the table, so a negative (shaded) cell is judged by its
		// positive level.
		return Available.valid[Available.plainLevel(dispo[i])];
	}

	/**
	 * Fills the result back to front; each entry follows the same shaded-aware rule as
	 * isAvailable(int).
	 */
	public boolean[] isAvailable()
	{
		final boolean[] v = new boolean[dispo.length];
		for (int i = v.length - 1; i >= 0; --i)
		{
			v[i] = isAvailable(i);
		}
		return v;
	}

	/**
	 * Returns false for an empty array or one with no available cell.
	 */
	public boolean hasAvailable()
	{
		for (int i = size() - 1; i >= 0; --i)
		{
			if (isAvailable(i))
			{
				return true;
			}
		}
		return false;
	}

	/** @return true if dispo[i] == SLOT or dispo[i] == DAY */
	public boolean isVacation(final int i)
	{
		// Compares raw values, so a shaded SLOT or DAY (negative) is not reported as a vacation.
		return ((Available.SLOT == dispo[i]) || (Available.DAY == dispo[i]));
	}

	/**
	 * Sets the components from <code>from</code> to <code>to</code> (exclusive)
	 * to 0 (not available)
	 */
	public void clear(final int from, final int to)
	{
		// Zero equals NOT; as with Arrays.fill, an inverted or out-of-range bound throws.
		Arrays.fill(dispo, from, to, (byte) 0);
	}

	/** sets dispo[i] to 0 (not available) */
	public void clear(final int i)
	{
		dispo[i] = 0;
	}

	public static Available getAvailable(final int size)
	{
		// Every cell starts at MAX.
		return new Available(size, Available.MAX);
	}

	public static Available getNotAvailable(final int size)
	{
		// Every cell starts at NOT, through the zero-filled array.
		return new Available(size, Available.NOT);
	}

	public static final int getPriority(final byte availability)
	{
		try
		{
			// A level outside 0 to 6, including any shaded negative level, fails the array lookup
			// and is reported as IllegalArgumentException instead.
			return Available.priorities[availability];
		} catch (final Throwable ex)
		{
			throw new IllegalArgumentException("Invalid level : " + availability);
		}
	}

	public static final boolean isNotAvailable(final byte availability)
	{
		return !Available.valid[availability];
	}

	/**
	 * Indexes valid directly, so the level must be a plain value from 0 to 6; shaded cells go
	 * through isAvailable(int) instead.
	 */
	public static final boolean isAvailable(final byte availability)
	{
		return Available.valid[availability];
	}

	@Override
	public String toString()
	{
		// Values are appended with no separator, so cells {3, -2, 0} print as 3-20.
		final StringBuffer buf = new StringBuffer();
		for (int i = 0; i < dispo.length; i++)
		{
			buf.append(dispo[i]);
		}
		return buf.toString();
	}

	/**
	 * Accepts exactly the seven plain levels; any negative (shaded) or larger value throws.
	 */
	public static final void checkLevel(final byte level)
	{
		switch (level)
		{
			case Available.NOT:
			case Available.MIN:
			case Available.MOY:
			case Available.MAX:
			case Available.SLOT:
			case Available.DAY:
			case Available.WARN:
				break;
			default:
				throw new IllegalArgumentException("Invalid level : " + level);
		}
	}

	/** Negative levels are shaded; the result of a shaded intersection is shaded too. */
	public static final byte intersectLevels(final byte a, final byte b)
	{
		// Two plain levels use the table directly, and the result may itself be negative, e.g. MOY
		// with DAY gives -2.
		if ((a >= 0) && (b >= 0))
		{
			return Available.inter[a][b];
		}
		// If either side is shaded, both are made plain, looked up, and the result forced
		// non-positive: -2 with 3 looks up inter[2][3] = 2 and returns -2, while a table result
		// that is already zero or negative is kept.
		return Available.shadedLevel(Available.inter[Available.plainLevel(a)][Available.plainLevel(b)]);
	}

	public static final boolean isValidLevel(final byte level)
	{
		return Available.valid[level];
	}

	private static final byte plainLevel(final byte a)
	{
		// Negative levels flip back to positive; plain ones pass through.
		return a < 0 ? (byte) -a : a;
	}

	private static final byte shadedLevel(final byte a)
	{
		// Zero and negative values stay as they are, so NOT has no shaded form.
		return a <= 0 ? a : (byte) -a;
	}

	public long getCRC()
	{
		final Checksum c = new Adler32();
		// Adler32 runs over every cell, so equal arrays always give equal checksums.
		c.update(dispo, 0, dispo.length);
		return c.getValue();
	}

	@Override
	public int hashCode()
	{
		final long lcrc = getCRC();
		// Adler32 values fit in 32 bits, so the high half is zero and this is the checksum cast to
		// int; it stays consistent with equals because both depend only on the cell bytes.
		return (int) (lcrc ^ (lcrc >>> 32));
	}

	@Override
	public boolean equals(final Object o)
	{
		if (o instanceof Available)
		{
			// Compares contents only; the two objects need not share an array.
			return Arrays.equals(dispo, ((Available) o).dispo);
		}
		return false;
	}

	/**
	 * Timing check that uses no instance: prints the milliseconds taken to clone a 100-byte array
	 * one million times, then to allocate one million fresh 100-byte arrays.
	 */
	public static void main(final String[] args)
	{
		final int n = 1000000;
		final List l = new ArrayList();
		final List l2 = new ArrayList();
		final byte[] dat = new byte[100];
		long t = System.currentTimeMillis();
		for (int i = 0; i < n; ++i)
		{
			l.add(dat.clone());
		}
		long tt = System.currentTimeMillis();
		System.out.println(tt - t);
		t = System.currentTimeMillis();
		for (int i = 0; i < n; ++i)
		{
			l2.add(new byte[100]);
		}
		tt = System.currentTimeMillis();
		System.out.println(tt - t);
	}

	public String toHex()
	{
		final int n = dispo.length;
		final StringBuffer sb = new StringBuffer(2 * n);
		for (int i = 0; i < n; ++i)
		{
			// Masking with 0xFF reads the byte as 0 to 255, so a shaded -3 becomes fd; values
			// under 16 get a leading zero so each cell takes two characters, e.g. {3, -3} gives
			// 03fd.
			if ((dispo[i] & 0xFF) < 16)
			{
				sb.append('0');
			}
			sb.append(Long.toString(dispo[i] & 0xFF, 16));
		}
		return sb.toString();
	}

	public byte[] getData()
	{
		// Returns the backing array itself, so writes through it change this object, its checksum
		// and its hash.
		return dispo;
	}
}
