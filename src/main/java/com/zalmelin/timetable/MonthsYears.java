/*
 * Turns a grid of dates, indexed by week and then by day, into month and year lookups. The
 * constructor reads each date through a shared UTC Calendar to fill month and year tables per
 * cell, and it groups week indices under each distinct month-year name and each year name. The
 * query methods then map a selection of months or years, plus day columns, back to week indices,
 * or report the distinct month-years and years that a selection of weeks and days covers.
 * Month-year values are encoded as year*100 plus the zero-based Calendar month.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.IntArray;
import com.zalmelin.collections.ListUnique;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class MonthsYears {

	/**
	 * One static Calendar is shared by every instance, and each constructor call sets its time for
	 * every date.
	 */
	private static final transient Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

	/**
	 * These two tables have the same shape as the date grid and hold the zero-based month and the
	 * year of each cell.
	 */
	private final int[][]                  monthsByWeekAndDay;
	private final int[][]                  yearsByWeekAndDay;
	/**
	 * Row i holds the week indices grouped under the i-th month-year or year string that was first
	 * seen.
	 */
	private final int[][]                  weeksByMonth;
	private final int[][]                  weeksByYear;
	private final String[]                 monthNames;
	private final String[]                 yearNames;
	/**
	 * Holds encoded month-years in date order, with a new entry only when the value differs from
	 * the previous cell.
	 */
	private final int[]                    monthYears;
	private final int[]                    years;

	public MonthsYears(final Date[][] dates) {
		int week;
		int day;

		int month;
		int year;

		monthsByWeekAndDay = new int[dates.length][];
		yearsByWeekAndDay = new int[dates.length][];

		final ListUnique lu = new ListUnique();

		// getWeeks opens one row for each new string accepted by lu, so row i of weeksByMonth
		// lines up with monthNames[i].
		weeksByMonth = getWeeks(dates, "MMMMMMMM yyyy", lu);
		monthNames = new String[lu.size()];
		lu.toArray(monthNames);

		final IntArray lMois = new IntArray();
		int moisAnnee;
		int oldMoisAnnee = -1;
		for (week = 0; week < dates.length; ++week) {
			final int j = dates[week].length;
			monthsByWeekAndDay[week] = new int[j];
			yearsByWeekAndDay[week] = new int[j];
			for (day = 0; day < j; ++day) {
				calendar.setTime(dates[week][day]);
				// Mois
				month = calendar.get(Calendar.MONTH);
				// Année
				year = calendar.get(Calendar.YEAR);
				// A year Y and zero-based month 11 encode to Y*100+11, which stays distinct
				// because month never exceeds 99.
				moisAnnee = year * 100 + month;
				// Only a change from the previous cell is checked, so a value is added again if it
				// comes back after a different one.
				if (moisAnnee != oldMoisAnnee) {
					lMois.add(moisAnnee);
					oldMoisAnnee = moisAnnee;
				}
				monthsByWeekAndDay[week][day] = month;
				yearsByWeekAndDay[week][day] = year;
			}
		}

		monthYears = lMois.getValues();

		final ListUnique luYears = new ListUnique();
		weeksByYear = getWeeks(dates, "yyyy", luYears);
		yearNames = new String[luYears.size()];
		luYears.toArray(yearNames);

		years = new int[luYears.size()];
		for (int i = 0; i < luYears.size(); i++) {
			// The year names come from the "yyyy" pattern, so each one parses as an int in the
			// same order as yearNames.
			years[i] = Integer.parseInt((String) luYears.get(i));
		}
	}

	/**
	 * @param moisAnnee
	 * @param jours
	 * @return int[]
	 */
	public int[] getWeeksByMonths(final int[] moisAnnee, final int[] jours) {
		int month;
		int jour;
		// Calcul des semaines par mois
		final IntArray temp = new IntArray();

		int moisAnneeAux;

		// Gathers, without duplicates, every week listed under the selected month rows.
		for (month = 0; month < moisAnnee.length; ++month) {
			final int[] mois = weeksByMonth[moisAnnee[month]];
			for (int i = 0; i < mois.length; ++i) {
				if (!temp.contains(mois[i])) {
					temp.add(mois[i]);
				}
			}
		}

		final IntArray result = new IntArray();
		final int[] aux = temp.getValues();

		for (int i = 0; i < aux.length; i++) {
			boolean retenir = false;
			// On recherche si une des dates du parcours correspond à un mois
			for (jour = 0; jour < jours.length && !retenir; ++jour) {
				moisAnneeAux = getMonthYear(aux[i], jours[jour]);

				for (month = 0; month < moisAnnee.length && !retenir; ++month) {
					if (monthYears[moisAnnee[month]] == moisAnneeAux) {
						retenir = true;
					}
				}
			}
			if (retenir) {
				result.add(aux[i]);
			}
		}

		return result.getValues();
	}

	/**
	 * @param annees
	 * @param jours
	 * @return int[]
	 */
	public int[] getWeeksByYears(final int[] annees, final int[] jours) {
		int year;
		int jour;
		// Calcul des semaines par année
		final IntArray temp = new IntArray();

		int anneeAux;

		// Works like getWeeksByMonths, with year rows and plain years in place of month-years.
		for (int year2 = 0; year2 < annees.length; ++year2) {
			final int[] an = weeksByYear[annees[year2]];
			for (int i = 0; i < an.length; ++i) {
				if (!temp.contains(an[i])) {
					temp.add(an[i]);
				}
			}
		}

		final IntArray result = new IntArray();
		final int[] aux = temp.getValues();

		for (int i = 0; i < aux.length; i++) {
			boolean retenir = false;
			// On recherche si une des dates du parcours correspond à une année
			for (jour = 0; jour < jours.length && !retenir; ++jour) {
				anneeAux = getYear(aux[i], jours[jour]);

				for (year = 0; year < annees.length && !retenir; ++year) {
					if (years[annees[year]] == anneeAux) {
						retenir = true;
					}
				}
			}
			if (retenir) {
				result.add(aux[i]);
			}
		}

		return result.getValues();
	}

	/**
	 * @return monthNames
	 */
	public String[] getMonthNames() {
		return monthNames;
	}

	/**
	 * @return monthYears
	 */
	public int[] getMonthYears() {
		return monthYears;
	}

	/**
	 * @return years
	 */
	public int[] getYears() {
		return years;
	}

	/**
	 * @param semaine
	 * @param jour
	 * @return mois
	 */
	public int getMonth(final int semaine, final int jour) {
		return monthsByWeekAndDay[semaine][jour];
	}

	/**
	 * @param semaines
	 * @param jours
	 * @return int[]
	 */
	public int[] getYears(final int[] semaines, final int[] jours) {
		final IntArray an = new IntArray();
		int anneeSemaine;

		// Returns each distinct year in first-seen order across the selected weeks and days.
		for (int semaine = 0; semaine < semaines.length; ++semaine) {
			for (int jour = 0; jour < jours.length; ++jour) {
				anneeSemaine = getYear(semaines[semaine], jours[jour]);
				if (!an.contains(anneeSemaine)) {
					an.add(anneeSemaine);
				}
			}
		}
		return an.getValues();
	}

	/**
	 * @param semaine
	 * @param jour
	 * @return annee
	 */
	public int getYear(final int semaine, final int jour) {
		return yearsByWeekAndDay[semaine][jour];
	}

	/**
	 * @param semaines
	 * @param jours
	 * @return int[]
	 */
	public int[] getMonthsYear(final int[] semaines, final int[] jours) {
		final IntArray moisAn = new IntArray();

		int moisAnnee;

		// Same as getYears(int[], int[]), but it collects encoded month-year values.
		for (int semaine = 0; semaine < semaines.length; ++semaine) {
			for (int jour = 0; jour < jours.length; ++jour) {
				moisAnnee = getMonthYear(semaines[semaine], jours[jour]);
				if (!moisAn.contains(moisAnnee)) {
					moisAn.add(moisAnnee);
				}
			}
		}
		return moisAn.getValues();
	}

	/**
	 * @param semaine
	 * @param jour
	 * @return	annee*100 + mois
	 */
	public int getMonthYear(final int semaine, final int jour) {
		return yearsByWeekAndDay[semaine][jour] * 100 + monthsByWeekAndDay[semaine][jour];
	}

	private static int[][] getWeeks(final Date[][] dates, final String format, final ListUnique lu) {
		final ArrayList temp = new ArrayList();
		IntArray semaines = new IntArray();

		int semaine;
		int jour;
		String moisStr;

		final SimpleDateFormat sdf = new SimpleDateFormat(format);
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

		for (semaine = 0; semaine < dates.length; ++semaine) {
			for (jour = 0; jour < dates[semaine].length; ++jour) {
				// Mois
				moisStr = sdf.format(dates[semaine][jour]);
				// On regarde si le mois annee a déjà été traité
				if (lu.add(moisStr)) {
					// Changement de mois : on crée un nouvel objet
					semaines = new IntArray();
					temp.add(semaines);
				}
				// On ajoute la semaine si besoin est
				if (!semaines.contains(semaine)) {
					semaines.add(semaine);
				}
			}
		}

		// Ajout des données dans le tableau retour
		final int[][] result = new int[temp.size()][];
		for (semaine = 0; semaine < result.length; ++semaine) {
			result[semaine] = ((IntArray) temp.get(semaine)).getValues();
		}
		return result;
	}

	/**
	 * @param semaine
	 * @param jour
	 * @return index du mois-année, -1 si absent
	 */
	public int getIndexMonthYear(final int semaine, final int jour) {
		final int result;
		int indexMonthYear;
		final int moisAnnee = getMonthYear(semaine, jour);
		int iMois = -1;
		// A linear search that stops at the first match, and -1 means the cell's month-year is not
		// in monthYears.
		for (indexMonthYear = 0; indexMonthYear < monthYears.length && -1 == iMois; ++indexMonthYear) {
			if (monthYears[indexMonthYear] == moisAnnee) {
				iMois = indexMonthYear;
			}
		}

		result = iMois;
		return result;
	}

	/**
	 * @param semaine
	 * @param jour
	 * @return index de l'année, -1 si absente
	 */
	public int getIndexYear(final int semaine, final int jour) {
		final int result;
		int indexYear;
		final int annee = getYear(semaine, jour);
		int iAnnee = -1;
		// A linear search over years that stops at the first match, and -1 means the year was not
		// found.
		for (indexYear = 0; indexYear < years.length && -1 == iAnnee; ++indexYear) {
			if (years[indexYear] == annee) {
				iAnnee = indexYear;
			}
		}

		result = iAnnee;
		return result;
	}

}
