/*
 * Builds a week-by-day-by-slot grid of availability strings for one or more participants or
 * activities, fetched one by one from the AdeBean. With one element, the grid is cached by id and
 * type and rebuilt only when these change or forceUpdate is set. A group participant is expanded
 * into its members, and each member's grid is folded in through the correspondance table. With
 * several elements, each grid is compared cell by cell, and a cell becomes "partial" wherever they
 * disagree. loadAvailabilities must run before either getAvailabilities method, as dispos is null
 * until then.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersParticipants;
import com.zalmelin.beans.filters.FiltersResources;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;

import org.jdom.Element;

/**
 * Manages a <code>participantActivityAvailabilities</code>.
 *
 */
public class AvailabilitiesManager {
	public static final int PARTICIPANT = 1;
	public static final int ACTIVITY = 2;
	public static final int DEFAULT = 3;

	public static final String PARTIAL_MAXIMAL = "partial_maximal";
	public static final String PARTIAL_MEDIUM = "partial_medium";
	public static final String PARTIAL_MINIMAL = "partial_minimal";
	public static final String PARTIAL = "partial";

	private static final String VACATION_DAY = "vacation_day";

	

	/**
	 * Id of the single element whose grid is cached. The value -1 means no single element is
	 * cached.
	 */
	private int id = -1;
	private int type = PARTICIPANT;

	private Element availabilities;

	/**
	 * Indexed as [week][day][slot]. The sizes come from the calendar settings given to the last
	 * load.
	 */
	private String[][][] dispos;

	/**
	 * Outer key is the value already merged into a cell and inner key is the incoming value. The
	 * result is the new cell value, for example current "not_available" with incoming
	 * "maximal_priority" gives partial_maximal.
	 */
	private HashMap<String,HashMap<String,String>> correspondances = new HashMap<String,HashMap<String,String>>();


	public AvailabilitiesManager() {
		HashMap<String, String> temp = new HashMap<String, String>();
		temp.put("not_available", "not_available");
		temp.put("vacation_slot", "not_available");
		temp.put(VACATION_DAY,"not_available");
		temp.put("maximal_priority", PARTIAL_MAXIMAL);
		temp.put("medium_priority", PARTIAL_MEDIUM);
		temp.put("minimal_priority", PARTIAL_MINIMAL);
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MINIMAL);
		correspondances.put("not_available", temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", "not_available");
		temp.put("vacation_slot", "vacation_slot");
		temp.put(VACATION_DAY,"vacation_slot");
		temp.put("maximal_priority", PARTIAL_MAXIMAL);
		temp.put("medium_priority", PARTIAL_MEDIUM);
		temp.put("minimal_priority", PARTIAL_MINIMAL);
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MINIMAL);
		correspondances.put("vacation_slot", temp);
		// Both vacation kinds share one inner map, so they merge the same way.
		correspondances.put(VACATION_DAY, temp);

		temp = new HashMap<String, String>();
		// A priority cell merged with any unavailable value becomes the partial form of that
		// priority.
		temp.put("not_available", PARTIAL_MAXIMAL);
		temp.put("vacation_slot", PARTIAL_MAXIMAL);
		temp.put(VACATION_DAY,PARTIAL_MAXIMAL);
		temp.put("maximal_priority", "maximal_priority");
		temp.put("medium_priority", "maximal_priority");
		temp.put("minimal_priority", "maximal_priority");
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MAXIMAL);
		correspondances.put("maximal_priority", temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", PARTIAL_MEDIUM);
		temp.put("vacation_slot", PARTIAL_MEDIUM);
		temp.put(VACATION_DAY,PARTIAL_MEDIUM);
		// Merging two priorities keeps the higher one, for example medium with minimal stays
		// medium_priority.
		temp.put("maximal_priority", "maximal_priority");
		temp.put("medium_priority", "medium_priority");
		temp.put("minimal_priority", "medium_priority");
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MEDIUM);
		correspondances.put("medium_priority", temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", PARTIAL_MINIMAL);
		temp.put("vacation_slot", PARTIAL_MINIMAL);
		temp.put(VACATION_DAY,PARTIAL_MINIMAL);
		temp.put("maximal_priority", "maximal_priority");
		temp.put("medium_priority", "medium_priority");
		temp.put("minimal_priority", "minimal_priority");
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MINIMAL);
		correspondances.put("minimal_priority", temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", PARTIAL_MAXIMAL);
		temp.put("vacation_slot", PARTIAL_MAXIMAL);
		temp.put(VACATION_DAY,PARTIAL_MAXIMAL);
		temp.put("maximal_priority", PARTIAL_MAXIMAL);
		temp.put("medium_priority", PARTIAL_MAXIMAL);
		temp.put("minimal_priority", PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MAXIMAL);
		correspondances.put(PARTIAL_MAXIMAL, temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", PARTIAL_MEDIUM);
		temp.put("vacation_slot", PARTIAL_MEDIUM);
		temp.put(VACATION_DAY,PARTIAL_MEDIUM);
		temp.put("maximal_priority", PARTIAL_MAXIMAL);
		temp.put("medium_priority", PARTIAL_MEDIUM);
		temp.put("minimal_priority", PARTIAL_MEDIUM);
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MEDIUM);
		correspondances.put(PARTIAL_MEDIUM, temp);

		temp = new HashMap<String, String>();
		temp.put("not_available", PARTIAL_MINIMAL);
		temp.put("vacation_slot", PARTIAL_MINIMAL);
		temp.put(VACATION_DAY,PARTIAL_MINIMAL);
		temp.put("maximal_priority", PARTIAL_MAXIMAL);
		temp.put("medium_priority", PARTIAL_MEDIUM);
		temp.put("minimal_priority", PARTIAL_MINIMAL);
		temp.put(PARTIAL_MAXIMAL, PARTIAL_MAXIMAL);
		temp.put(PARTIAL_MEDIUM, PARTIAL_MEDIUM);
		temp.put(PARTIAL_MINIMAL, PARTIAL_MINIMAL);
		correspondances.put(PARTIAL_MINIMAL, temp);
	}


	/**
	 * Gets the availabilities of Each items in the List and update them
	 * 
	 * @param bean the adeBean
	 * @param elements list of Participant or activity
	 * @param type PARTICIPANT, ACTIVITY or DEFAULT
	 * @param calendarElement the calendar settings
	 * @param forceUpdate if true, update even if it's not necessary
	 *
	 * @throws Exception
	 */
	public void loadAvailabilities(AdeBean bean, ArrayList elements, int type, Element calendarElement, boolean forceUpdate) throws Exception {

		// Grid sizes are read from the slots, days and weeks children of the calendar settings. A
		// missing child or attribute throws.
		int nbSlots = calendarElement.getChild("slots").getAttribute("number").getIntValue();
		int nbDays = calendarElement.getChild("days").getAttribute("number").getIntValue();
		int nbWeeks = calendarElement.getChild("weeks").getAttribute("number").getIntValue();

		// TODO : faire la conversion si la recherche est sur des activités/participants mixte
		int idP;
		// An empty list falls through both branches and leaves the grid and cache unchanged.
		if (elements.size() == 1) {
			idP = ((Element) elements.get(0)).getInt("id");

			// Recomputes only when forced, or when the id or the type differs from the cached
			// ones.
			if (forceUpdate || idP != id || type != this.type) {
				id = idP;
				this.type = type;

				// Only a participant can be a group; an activity id is not looked up as a participant.
				boolean isGroup = PARTICIPANT == type && bean.getParticipantById(id, 4).getAttribute("isGroup").getBooleanValue();

				AdeList idPs = new AdeList();

				// A plain element contributes only itself. A group is replaced by the ids of the
				// participants returned for a filter on that group.
				if (!isGroup) {
					idPs.add(id);
				} else {
					FiltersParticipants res = new FiltersResources();
					AdeList ids = new AdeList();
					ids.add(id);
					res.addFilterGroups(ids);
					res.addFilterTree(false, true);
					idPs.add(bean.getParticipants(res, 1), "id", true);
				}

				/*
				 * 	dispos[week][day][slot].
				 */
				dispos = new String[nbWeeks][nbDays][nbSlots];

				for (int w = 0; w < nbWeeks; w++) {
					for (int j = 0; j < nbDays; j++) {
						// An empty string marks a cell that has not been written yet, so merge
						// copies the first grid in directly.
						Arrays.fill(dispos[w][j], "");
					}
				}

				String[][][] disposTemp;
				int rep, week, day, slot;

				for (Iterator<Integer> iter = idPs.iterator(); iter.hasNext();) {
					int num = iter.next().intValue();

					disposTemp = new String[nbWeeks][nbDays][nbSlots];

					for (int w = 0; w < nbWeeks; w++) {
						for (int j = 0; j < nbDays; j++) {
							// Cells that no availability entry covers count as maximal_priority
							// for a single element.
							Arrays.fill(disposTemp[w][j], "maximal_priority");
						}
					}

					if (this.type == PARTICIPANT) {
						availabilities = bean.getParticipantAvailabilities(num);
					} else if (this.type == ACTIVITY) {
						availabilities = bean.getActivityAvailabilities(num);
					}

					for (Iterator iterPdispo = availabilities.getChildren().iterator(); iterPdispo.hasNext();) {
						Element dis = (Element) iterPdispo.next();
						String preference = dis.getAttribute("preference").getValue();
						// Each entry sets its preference on repetition consecutive slots, starting
						// at its week, day and slot.
						rep = dis.getAttribute("repetition").getIntValue();

						week = dis.getAttribute("week").getIntValue();
						day = dis.getAttribute("day").getIntValue();
						slot = dis.getAttribute("slot").getIntValue();

						// Slots run on past the end of a day into the next day, and past the last
						// day into the next week. With 4 slots, 5 days and a start at week 0, day
						// 4, slot 3 with repetition 3, the cells are (0,4,3), (1,0,0) and (1,0,1).
						// A run going past the last week throws ArrayIndexOutOfBoundsException.
						for (int i = 0; i < rep; i++) {
							int slot2 = slot + i;
							int slotCourant = slot2 % nbSlots;
							int day2 = day + (slot2 / nbSlots);
							int dayCourant = day2 % nbDays;
							int weekCourant = week + (day2 / nbDays);

							disposTemp[weekCourant][dayCourant][slotCourant] = preference;
						}
					}

					/*
					 * Fusionne dispos et disposTemp => dispos
					 */
					merge(disposTemp, nbWeeks, nbDays, nbSlots);
				}
			}
		} else if (elements.size() > 1) {
			// Several elements are always recomputed, and the cached id is cleared.
			Iterator iterP = elements.iterator();
			// The cached id is set to -1 so that the next single-element call does not match the
			// cache and rebuilds the grid.
			this.type = type;
			id = -1;

			dispos = new String[nbWeeks][nbDays][nbSlots];

			for (int w = 0; w < nbWeeks; w++) {
				for (int j = 0; j < nbDays; j++) {
					Arrays.fill(dispos[w][j], "");
				}
			}

			while (iterP.hasNext()) {
				idP = ((Element) iterP.next()).getInt("id");

				String[][][] disposTemp = new String[nbWeeks][nbDays][nbSlots];

				for (int w = 0; w < nbWeeks; w++) {
					for (int j = 0; j < nbDays; j++) {
						// With several elements, uncovered cells default to not_available, not
						// maximal_priority as in the single case.
						Arrays.fill(disposTemp[w][j], "not_available");
					}
				}

				if (this.type == PARTICIPANT) {
					availabilities = bean.getParticipantAvailabilities(idP);
				} else if (this.type == ACTIVITY) {
					availabilities = bean.getActivityAvailabilities(idP);
				}

				for (Iterator iterPdispo = availabilities.getChildren().iterator(); iterPdispo.hasNext();) {
					Element dispo = (Element) iterPdispo.next();
					String preference = dispo.getAttribute("preference").getValue();
					int rep = dispo.getAttribute("repetition").getIntValue();

					int week = dispo.getAttribute("week").getIntValue();
					int day = dispo.getAttribute("day").getIntValue();
					int slot = dispo.getAttribute("slot").getIntValue();

					for (int i = 0; i < rep; i++) {
						int slot2 = slot + i;
						int slotCourant = slot2 % nbSlots;
						int day2 = day + (slot2 / nbSlots);
						int dayCourant = day2 % nbDays;
						int weekCourant = week + (day2 / nbDays);

						disposTemp[weekCourant][dayCourant][slotCourant] = preference;
					}
				}

				/*
				 * Fusionne dispos et disposTemp => dispos
				 */
				mergeMultiple(idP, disposTemp, nbWeeks, nbDays, nbSlots);
			}
		}
	}

	
	/**
	 * For several elements given, in order to assign their availabilities
	 *
	 * @param id id of the element
	 * @param dispoTemp
	 * @param nbWeeks nb of weeks in planning area
	 * @param nbDays nb of days in planning area
	 * @param nbSlots nb of slots in planning area
	 */
	public void mergeMultiple(int id, String[][][] dispoTemp, int nbWeeks, int nbDays, int nbSlots) {
		// The first element's grid is copied in. After that, a cell keeps its value only while
		// every element agrees, and otherwise becomes "partial". For example, maximal_priority
		// then not_available gives partial, and partial stays partial against any later value
		// other than "partial".
		for (int w = 0; w < nbWeeks; w++) {
			for (int j = 0; j < nbDays; j++) {
				for (int s = 0; s < nbSlots; s++) {
					String ppp = dispoTemp[w][j][s];
					if (dispos[w][j][s].equals("")) {
						dispos[w][j][s] = dispoTemp[w][j][s];
					} else if (!dispos[w][j][s].equals(dispoTemp[w][j][s])) {
						dispos[w][j][s] = PARTIAL;
					}
				}
			}
		}
	}

	
	/**
	 * For only one element, fusion availabilities according to the correspondance
	 * table
	 *
	 * @param dispoTemp the availabilities in TimeSlot Activity
	 * @param nbWeeks nb of weeks in planning area
	 * @param nbDays nb of days in planning area
	 * @param nbSlots nb of slots in planning area
	 */
	public void merge(String[][][] dispoTemp, int nbWeeks, int nbDays, int nbSlots) {
		for (int w = 0; w < nbWeeks; w++) {
			for (int j = 0; j < nbDays; j++) {
				for (int s = 0; s < nbSlots; s++) {
					// The first grid merged fills empty cells as it is. Later grids go through the
					// correspondance table, keyed on the current value and then the incoming one.
					if (dispos[w][j][s].equals("")) {
						dispos[w][j][s] = dispoTemp[w][j][s];
					} else {
						String dispo = dispos[w][j][s];
						HashMap<String,String> h = (HashMap<String,String>) correspondances.get(dispo);
						// Example: a current "medium_priority" with an incoming "not_available"
						// becomes partial_medium.
						dispos[w][j][s] = (String) h.get(dispoTemp[w][j][s]);
					}
				}
			}
		}
	}
	
	
	/**
	 * Gets availabilities of this week for this day
	 * 
	 * @param week
	 * @param day
	 */
	public String[] getAvailabilities(int week, int day) {
		// Returns the slot row of the grid itself, so changes made by the caller alter the stored
		// availabilities.
		return dispos[week][day];
	}
	
	
	/**
	 * Gets availabilities of this week
	 * 
	 * @param week
	 */
	public String[][] getAvailabilities(int week) {
		// Returns the day-by-slot array of that week from the grid itself, with the same sharing
		// as the row getter.
		return dispos[week];
	} 
}
