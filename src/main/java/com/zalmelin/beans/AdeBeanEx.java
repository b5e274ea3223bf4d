package com.zalmelin.beans;

import com.zalmelin.beans.data.CalendarData;
import com.zalmelin.beans.data.Collectable;
import com.zalmelin.errors.ProjectNotFoundException;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.rmi.RemoteException;
import java.text.ParseException;
import java.util.Date;
import java.util.Locale;

import org.jdom.Element;

/**
 * Collectable holder of the calendar data, rebuilt lazily after it has been cleared.
 */
public final class AdeBeanEx extends Collectable {
	/**
	 * Starts filled; clear() may later set it to null, after which getCalendarData() rebuilds it
	 * on first use.
	 */
	private volatile CalendarData calendarData = new CalendarData();

	private Locale locale;
	private AdeBean bean;

	/**
	 * Double-checked lazy rebuild. It relies on the field being volatile so that other threads
	 * never see a half-built instance. The locale and bean last set are replayed onto the new
	 * instance. A load failure is rethrown unchecked, and the field then stays null so that the
	 * next call tries again.
	 */
	private CalendarData getCalendarData() {
		CalendarData data = calendarData;
		if (null == data) {
			synchronized(this) {
				data = calendarData;
				if (null == data) {
					data = new CalendarData();
					if (null != locale) {
						data.setLocale(locale);
					}
					if (null != bean) {
						try {
							data.loadCalendar(bean);
						} catch (Throwable t) {
							throw new RuntimeException("Impossible to load the calendar settings : " + t);
						}
					}
					calendarData = data;
				}
			}
		}

		return data;
	}

	/**
	 * @see Collectable#clear()
	 */
	protected synchronized void clear() {
		calendarData = null;
	}

	/**
	 * Sets the locale of the context used to display text
	 *
	 * @param locale 
	 */
	public void setLocale(Locale locale) {
		// The locale is stored before it is applied, so that a later rebuild after clear() uses
		// the same locale.
		this.locale = locale;
		getCalendarData().setLocale(locale);
	}

	/**
	 * Compare 2 files
	 *
	 * @param file1 	first file path.
	 * @param file2 	second file path.
	 *
	 * @return boolean 	<code>true</code> if files are equals,
	 *		                <code>false</code> otherwise.
	 */
	public boolean compareFiles(String file1, String file2) {
		if (null == file1) {
			throw new IllegalArgumentException("Wrong parameter in ApiUtil.compareFiles() : first file is null");
		}

		if (null == file2) {
			throw new IllegalArgumentException("Wrong parameter in ApiUtil.compareFiles() : second file is null");
		}

		try {
			File firstFile = new File(file1);
			File secondFile = new File(file2);

			// A missing file counts as a mismatch, not an error.
			if (!firstFile.exists() || !secondFile.exists()) {
				return false;
			}

			// Comparing sizes first lets files of different length fail without being read.
			if (firstFile.length() != secondFile.length()) {
				return false;
			}

			BufferedReader firstReader = null;
			BufferedReader secondReader = null;

			try {
				firstReader = new BufferedReader(new FileReader(firstFile));
				secondReader = new BufferedReader(new FileReader(secondFile));
				String	str;
				String	str2;

				// Lines are compared with line terminators stripped. The length check above is
				// what catches files that differ only in their line endings, such as CRLF against
				// LF.
				while (null != (str = firstReader.readLine())) {
					str2 = secondReader.readLine();
					if (!str.equals(str2)) {
						return false;
					}
				}
			} finally {
				// The nested finally makes sure the second reader is closed even if closing the
				// first one throws.
				try {
					if (null != firstReader) {
						firstReader.close();
					}
				} finally {
					if (null != secondReader) {
						secondReader.close();
					}
				}
			}
		} catch (IOException ioe) {
			// Any read failure is reported as "not equal".
			return false;
		}

		return true;
	}

	/**
	 * Translate a string to be included in SQL query.
	 *
	 * @param str 	the string to translate.
	 */
	public String convertToSql(String str) {
		// Fast path: a string without a quote is returned as the same instance. A null str throws
		// NullPointerException here.
		if (-1 == str.indexOf('\'')) {
			return str;
		}

		int l = str.length();
		StringBuffer resSb = new StringBuffer(l + 4);

		for (int i = 0; i < l; i++) {
			char c = str.charAt(i);

			resSb.append(c);

			// Each single quote is doubled, for example O'Brien becomes O''Brien.
			if ('\'' == c) {
				resSb.append(c);
			}
		}

		return resSb.toString();
	}

	/**
	 * Get a padded string.
	 *
	 * @param nb 		the number to pad.
	 * @param nbMax 	the max number of the specified range.
	 */
	public String getPaddedString(int nb, int nbMax) {
		// The result has (digits of nbMax - digits of nb + 1) leading spaces, so it is always one
		// space wider than nbMax. For example, nb=7 and nbMax=120 gives "   7" (three spaces). If
		// nb has more digits than nbMax, there is no padding at all.
		int l = Integer.toString(nbMax).length();
		int l2 = Integer.toString(nb).length();

		StringBuffer padSb = new StringBuffer(l + 1);

		for (int i = 0; i <= (l - l2); i++) {
			padSb.append(' ');
		}

		padSb.append(nb);

		return padSb.toString();
	}

	/**
	 * Loads the calendar data.
	 *
	 * @param argBean 	the ADEBean holding the data.
	 */
	public void loadCalendar(AdeBean argBean) throws RemoteException, ProjectNotFoundException, ParseException {
		// The bean is remembered so that a calendar rebuilt after clear() can be reloaded from it.
		updateLastCollectTime();
		bean = argBean;
		getCalendarData().loadCalendar(argBean);
	}

	/**
	 * Frees JDOM Element representing the calendar settings.
	 *
	 * @see CalendarData#freeJDomCalendar()
	 */
	public void freeJDomCalendar() {
		getCalendarData().freeJDomCalendar();
	}

	/**
	 * Returns a JDOM element representing the calendar settings
	 *
	 * @return the JDOM calendar element
	 * @see CalendarData#getCalendar()
	 */
	public Element getCalendar() {
		return getCalendarData().getCalendar();
	}

	/**
	 * Returns the date corresponding to its week/day/slot.
	 *
	 * @param week 	the week number.
	 * @param day 	the day number.
	 * @param slot 	the slot number.
	 *
	 * @see CalendarData#getDate(int, int, int)
	 */
	public Date getDate(int week, int day, int slot) {
		return getCalendarData().getDate(week, day, slot);
	}

	/**
	 * Returns the month for its week/day/slot.
	 *
	 * @param week 	the week number.
	 * @param day 	the day number.
	 * @param slot 	the slot number.
	 *
	 * @see CalendarData#getMonth(int, int, int)
	 */
	public String getMonth(int week, int day, int slot) {
		return getCalendarData().getMonth(week, day, slot);
	}

	/**
	 * Returns the month index for its week/day/slot.
	 *
	 * @param week 	the week number.
	 * @param day 	the day number.
	 * @param slot 	the slot number.
	 *
	 * @see CalendarData#getMonthIndex(int, int, int)
	 */
	public String getMonthIndex(int week, int day, int slot) {
		return getCalendarData().getMonthIndex(week, day, slot);
	}

	/**
	 * Returns the year for the week/day/slot indicated.
	 *
	 * @param week 	the week number.
	 * @param day 	the day number.
	 * @param slot 	the slot number.
	 *
	 * @see CalendarData#getYear(int, int, int)
	 */
	public String getYear(int week, int day, int slot) {
		return getCalendarData().getYear(week, day, slot);
	}

	/**
	 * Returns the day (string) for the week/day/slot indicated.
	 *
	 * @param week 	the week number.
	 * @param day 	the day number.
	 * @param slot 	the slot number.
	 *
	 * @see CalendarData#getDay(int, int, int)
	 */
	public String getDay(int week, int day, int slot) {
		return getCalendarData().getDay(week, day, slot);
	}

	/**
	 * Returns the week number for the date specified.
	 *
	 * @param date 	the date.
	 *
	 * @see CalendarData#getWeek(Date)
	 */
	public int getWeek(Date date) {
		return getCalendarData().getWeek(date);
	}

	/**
	 * Returns the month's name for the number specified.
	 *
	 * @param nb 	the month number.
	 *
	 * @see CalendarData#getMonth(int)
	 */
	public String getMonth(int nb) {
		return getCalendarData().getMonth(nb);
	}

	/**
	 * Returns the day's name for the number specified.
	 *
	 * @param nb 	the day number.
	 *
	 * @see CalendarData#getDayName(int)
	 */
	public String getDayName(int nb) {
		return getCalendarData().getDayName(nb);
	}

	/**
	 * Returns the slot's name for the number specified.
	 *
	 * @param nb 	the slot number.
	 *
	 * @see CalendarData#getSlotName(int)
	 */
	public String getSlotName(int nb) {
		return getCalendarData().getSlotName(nb);
	}

	/**
	 * Returns the week's name for the number specified.
	 *
	 * @param nb 	the week number.
	 *
	 * @see CalendarData#getWeekName(int)
	 */
	public String getWeekName(int nb) {
		return getCalendarData().getWeekName(nb);
	}
}
