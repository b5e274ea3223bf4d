package com.zalmelin.struct.timeframes;

import com.zalmelin.struct.AdeDate;

import java.io.Serializable;
import java.util.ArrayList;

// Class FrameValues permet de conserver deux valeurs possible par case...
public final class FrameValues implements Serializable
{
	private static final long serialVersionUID = 520L;

	private final int nbDays, nbSlots, nbWeeks, slotSize;

	// TODO pourquoi deux Available ? on pourrait avoir un seul disponibilite
	// et si necessaire un autre tableau booleen de change d'etat par case...
	private final Available prevValue, value;

	/**
	 * Keeps prevValue itself as the reference state and works on a copy. The caller's Available is
	 * written to by intersectLevel.
	 */
	public FrameValues(final int nbWeeks, final int nbDays, final int nbSlots, final int slotSize,
			final Available prevValue)
	{
		this.nbWeeks = nbWeeks;
		this.nbDays = nbDays;
		this.nbSlots = nbSlots;
		this.slotSize = slotSize;
		this.prevValue = prevValue;
		value = prevValue.copy();
	}

	public int size()
	{
		return prevValue.size();
	}

	private final int getIndex(final int week, final int day, final int slot)
	{
		// Cells are laid out week-major, then day, then slot. With 7 days and 4 slots, week 1, day
		// 2, slot 3 is 28 + 8 + 3 = 39.
		return week * nbDays * nbSlots + day * nbSlots + slot;
	}

	public int getDaySize()
	{
		return nbSlots;
	}

	public byte getLevel(final int week, final int day, final int slot)
	{
		return value.get(week * nbDays * nbSlots + day * nbSlots + slot);
	}

	public byte getLevel(final int pos)
	{
		return value.get(pos);
	}

	public int getSlotSize()
	{
		return slotSize;
	}

	public Available getValues()
	{
		return value;
	}

	public int getWeekSize()
	{
		return nbDays;
	}

	public int getYearSize()
	{
		return nbWeeks;
	}

	public void intersectLevel(final int week, final int day, final int slot, final byte level)
	{
		intersectLevel(getIndex(week, day, slot), level);
	}

	@SuppressWarnings("boxing")
	public void intersectLevel(final int idx, final byte level)
	{
		final byte prev = value.get(idx);
		if (level != prev)
		{
			final byte inter = Available.intersectLevels(prev, level);
			// Both arrays are written, so an intersection never counts as a modification for
			// isModified or getDifferences.
			prevValue.set(idx, inter);
			value.set(idx, inter);
		}
	}

	public boolean isModified(final int week, final int day, final int slot)
	{
		final int pos = getIndex(week, day, slot);
		return value.get(pos) != prevValue.get(pos);
	}

	public boolean isModified(final int idx)
	{
		return value.get(idx) != prevValue.get(idx);
	}

	public boolean isModified()
	{
		return !prevValue.equals(value);
	}

	@SuppressWarnings("boxing")
	public void setLevel(final int year, final int week, final byte values)
	{
		final int pos = year * nbDays * nbSlots + week;
		value.set(pos, values);
	}

	public boolean wasACellCleared()
	{
		for (int i = value.size() - 1; i >= 0; --i)
		{
			final byte lValue = value.get(i);
			final byte pValue = prevValue.get(i);
			if (lValue != pValue)
			{
				// Uses the absolute value so that shaded cells are judged by their plain level.
				if (!Available.isAvailable((byte) Math.abs(getLevel(i))))
				{
					// now is impossible -> cleer
					return true;
				}
				// Cell before was a vacation
				if (prevValue.isVacation(i))
				{
					return true;
				}
			}
		}
		return false;
	}

	public int getFirstUsedPosition()
	{
		final int size = value.size();
		for (int i = 0; i < size; i++)
		{
			final int pLevel = Math.abs(getLevel(i));
			if (Available.isAvailable((byte) pLevel))
			{
				return i;
			}
		}
		return -1;
	}

	public int getLastUsedPosition()
	{
		for (int i = value.size() - 1; i >= 0; --i)
		{
			final int pLevel = Math.abs(getLevel(i));
			if (Available.isAvailable((byte) pLevel))
			{
				return i;
			}
		}
		return -1;
	}

	public AdeDate getDate(final int position)
	{
		if (-1 == position)
		{
			return null;
		}
		// The inverse of getIndex. With 4 slots and 7 days, position 39 gives slot 3 and rest 9,
		// which is day 2 of week 1.
		final int slot = position % nbSlots;
		final int rest = position / nbSlots;
		final int day = rest % nbDays;
		final int week = rest / nbDays;
		return new AdeDate(week, day, slot);
	}

	public boolean isShaded(final int i)
	{
		if ((i >= 0) && (i < value.size()))
		{
			return value.get(i) < 0;
		}
		return false;
	}

	private int getIndex(final AdeDate date)
	{
		final int week = date.getWeek();
		final int day = date.getDay();
		final int hour = date.getHour();
		return week * (nbDays * nbSlots) + day * nbSlots + hour;
	}

	public void setRange(final AdeDate start, final AdeDate end)
	{
		final int size = value.size();
		int startIdx = 0, endIdx = size;
		// Calcul startIdx
		if (null != start)
		{
			startIdx = getIndex(start);
		}
		// Calcul endIdx
		if (null != end)
		{
			// The end is the first slot of the following day, which makes the whole end day part
			// of the range.
			endIdx = getIndex(new AdeDate(end.getWeek(), end.getDay() + 1, 0));
		}
		// Marquage des pas possibles : day=deb|fin >>> cleer
		for (int i = 0; i < size; i++)
		{
			// Cells in [startIdx, endIdx) become MAX and every other cell becomes NOT. With both
			// dates null, the whole grid becomes MAX.
			if (i >= startIdx && i < endIdx)
			{
				value.resetToMax(i);
			}
			else
			{
				value.clear(i);
			}
		}
	}

	public ArrayList<Integer[]> getDifferences()
	{
		final ArrayList<Integer[]> result = new ArrayList<Integer[]>();
		// Recherche les debuts/fin de periode modifiee
		boolean diff = false; // indique si intervalle en cours est en modif
		boolean change;
		int start = -1;
		int end = -1;
		final int nbPeriode = nbWeeks * nbDays * nbSlots;
		final byte[] original = prevValue.getData();
		final byte[] modif = value.getData();
		for (int i = 0; i < nbPeriode; i++)
		{
			// Calcul donnees du int suivant :
			if (i == 0)
			{
				change = false;
			}
			else
			{
				change = modif[i - 1] != modif[i];
			}
			final boolean modifie = original[i] != modif[i];
			if ((start == -1) && modifie)
			{
				start = i;
				end = i;
			}
			else
			{
				if (start != -1)
				{
					// A run is reported only if one of its cells moved to or from NOT, SLOT or DAY.
					if ((modif[i] == Available.NOT) || (modif[i] == Available.DAY) || (modif[i] == Available.SLOT)
							|| (original[i] == Available.NOT) || (original[i] == Available.DAY)
							|| (original[i] == Available.SLOT))
					{
						diff = true;
					}
					// A run is closed when the new value changes or when the cell is unchanged. A
					// run that is still open when the loop ends is added after the loop.
					if (change || !modifie)
					{
						// Calcul de debut et fin des prochaines modifs
						final Integer[] crsLine = new Integer[2];

						crsLine[0] = new Integer(start);
						crsLine[1] = new Integer(end);
						if (diff)
						{
							result.add(crsLine);
							diff = false;
						}
						if (modifie)
						{ // Reinitialisation
							start = i;
							end = i;
						}
						else
						{
							start = -1;
							end = -1;
						}
					}
					else
					{
						end = i;
					}
				}
			}
		}
		if ((start != -1) && diff)
		{
			final Integer[] crsLine = new Integer[2];
			crsLine[0] = new Integer(start);
			crsLine[1] = new Integer(end);
			result.add(crsLine);
		}

		return result;
	}
}
