package com.zalmelin.beans.settings;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Booking settings. Contains all settings to make a booking : date, resources, rooms, equipments ...
 */
public class BookingSettings implements Serializable
{
	private static final long serialVersionUID = 600L;
	private String title = "";
	private String sort = "";
	private String service = "";
	private String code = "";
	private String address = "";
	private String city = "";
	private String requester = "";
	private String owner = "";
	private String zipCode = "";
	private String comment = "";
	private int availabilityId = -1;
	private int periodicityGap = 1;
	/**
	 * Stays null until one of the date setters is called.
	 */
	private PeriodicityGapUnit periodicityGapUnit;
	private Date firstDate;
	/**
	 * -1 means the number of occurrences comes from a limit date or from the end of the project,
	 * not a count.
	 */
	private int nbOccurrence = -1;
	private Date limitDate = null; // no date limit
	private int duration = 1;
	/**
	 * Keyed by choice list index; -1 holds rooms that are not in any list.
	 */
	private HashMap<Integer, List<Integer>> rooms = new HashMap<Integer, List<Integer>>();
	private HashMap<Integer, HashMap<Integer, Integer>> equipments = new HashMap<Integer, HashMap<Integer, Integer>>();
	private List<BookingParticipantSettings> participants = new ArrayList<BookingParticipantSettings>();
	private List<BookingCateringSettings> caterings = new ArrayList<BookingCateringSettings>();
	// champs vidés
	private boolean clearTitle = false;
	private boolean clearSort = false;
	private boolean clearService = false;
	private boolean clearCode = false;
	private boolean clearAddress = false;
	private boolean clearCity = false;
	private boolean clearRequester = false;
	private boolean clearOwner = false;
	private boolean clearZipCode = false;
	private boolean clearComment = false;
	private boolean placementChanged = false;
	private boolean resourcesChanged = false;

	/**
	 * @return the title
	 */
	public String getTitle()
	{
		return title;
	}

	/**
	 * @param title the title to set
	 */
	public void setTitle(final String title)
	{
		this.title = title;
		// A null value throws here; pass "" to clear a field. The flag is never reset.
		if (title.equals(""))
			clearTitle = true;
	}

	/**
	 * @return the sort
	 */
	public String getSort()
	{
		return sort;
	}

	/**
	 * @param sort the sort to set
	 */
	public void setSort(final String sort)
	{
		this.sort = sort;
		if (sort.equals(""))
			clearSort = true;
	}

	/**
	 * @return the service
	 */
	public String getService()
	{
		return service;
	}

	/**
	 * @param service the service to set
	 */
	public void setService(final String service)
	{
		this.service = service;
		if (service.equals(""))
			clearService = true;
	}

	/**
	 * @return the code
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * @param code the code to set
	 */
	public void setCode(final String code)
	{
		this.code = code;
		if (code.equals(""))
			clearCode = true;
	}

	/**
	 * @return the address
	 */
	public String getAddress()
	{
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public void setAddress(final String address)
	{
		this.address = address;
		if (address.equals(""))
			clearAddress = true;
	}

	/**
	 * @return the city
	 */
	public String getCity()
	{
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public void setCity(final String city)
	{
		this.city = city;
		if (city.equals(""))
			clearCity = true;
	}

	/**
	 * @return the owner
	 */
	public String getOwner()
	{
		return owner;
	}

	/**
	 * @param owner the owner to set
	 */
	public void setOwner(final String owner)
	{
		this.owner = owner;
		if (owner.equals(""))
			clearOwner = true;
	}

	/**
	 * @return the requester
	 */
	public String getRequester()
	{
		return requester;
	}

	/**
	 * @param requester the requester to set
	 */
	public void setRequester(final String requester)
	{
		this.requester = requester;
		if (requester.equals(""))
			clearRequester = true;
	}

	/**
	 * @return the zipCode
	 */
	public String getZipCode()
	{
		return zipCode;
	}

	/**
	 * @param zipCode the zipCode to set
	 */
	public void setZipCode(final String zipCode)
	{
		this.zipCode = zipCode;
		if (zipCode.equals(""))
			clearZipCode = true;
	}

	/**
	 * @return the comment
	 */
	public String getComment()
	{
		return comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(final String comment)
	{
		this.comment = comment;
		if (comment.equals(""))
			clearComment = true;
	}

	/**
	 * Set date(s) for the booking. In this case, there is only on occurrence on the booking (neither repetition nor
	 * periodicity).
	 * @param firstDate date of the booking. Cannot be null.
	 */
	public void setDate(final Date firstDate)
	{
		this.firstDate = firstDate;
		// -1 gap together with one occurrence marks a single booking; the unit is only a
		// placeholder.
		this.periodicityGap = -1; // default value to indicate no periodicity
		this.periodicityGapUnit = PeriodicityGapUnit.DAY;
		this.nbOccurrence = 1; // default value to indicate only one occurrence
		this.limitDate = null; // no date limit
		this.placementChanged = true;
	}

	/**
	 * Set date(s) of the booking. The last occurrence is determined by the end of the project
	 * @param firstDate date of the booking
	 * @param periodicityGap gap between each repetition of the booking
	 * @param periodicityGapUnit periodicity unit : week or day
	 */
	public void setDatesToEndProject(final Date firstDate, final int periodicityGap, final PeriodicityGapUnit periodicityGapUnit)
	{
		this.firstDate = firstDate;
		this.periodicityGap = periodicityGap;
		this.periodicityGapUnit = periodicityGapUnit;
		// -1 occurrences with no limit date tells the consumer to repeat until the end of the
		// project.
		this.nbOccurrence = -1;
		this.limitDate = null;
		this.placementChanged = true;
	}

	/**
	 * Set date(s) for the booking. The last occurrence is on the last date set in parameter
	 * @param firstDate date of the booking
	 * @param periodicityGap gap between each repetition of the booking
	 * @param periodicityGapUnit periodicity unit : week or day
	 * @param limitDate last occurrence date
	 */
	public void setDatesToLimitDate(final Date firstDate, final int periodicityGap, final PeriodicityGapUnit periodicityGapUnit, final Date limitDate)
	{
		this.firstDate = firstDate;
		this.periodicityGap = periodicityGap;
		this.periodicityGapUnit = periodicityGapUnit;
		// Occurrences are bounded by the limit date instead of a count.
		this.nbOccurrence = -1;
		this.limitDate = limitDate;
		this.placementChanged = true;
	}

	/**
	 * Set date(s) for the booking. The set number of repetition for the booking is applied
	 * @param firstDate date of the booking
	 * @param periodicityGap gap between each repetition of the booking
	 * @param periodicityGapUnit periodicity unit : week or day
	 * @param nbOccurrence number of repetition
	 */
	public void setDatesToNOccurence(final Date firstDate, final int periodicityGap, final PeriodicityGapUnit periodicityGapUnit, final int nbOccurrence)
	{
		this.firstDate = firstDate;
		this.periodicityGap = periodicityGap;
		this.periodicityGapUnit = periodicityGapUnit;
		// Count bound: the limit date is cleared so the two bounds never coexist.
		this.nbOccurrence = nbOccurrence;
		this.limitDate = null;
		this.placementChanged = true;
	}

	/**
	 * Set booking duration
	 * @param duration booking duration in slots
	 */
	public void setDuration(final int duration)
	{
		this.duration = duration;
		// Changing duration alone also counts as a placement change.
		this.placementChanged = true;
	}

	/**
	 * Determine if the booking placement has changed. It is necessary to call this method before send a booking to
	 * check if placement has been set.
	 * @return true if the placement has been set
	 */
	public boolean hasPlacementChanged()
	{
		return placementChanged;
	}

	/**
	 * @return the periodicityGap
	 */
	public int getPeriodicityGap()
	{
		return periodicityGap;
	}

	/**
	 * @return the periodicityGapUnit
	 */
	public PeriodicityGapUnit getPeriodicityGapUnit()
	{
		return periodicityGapUnit;
	}

	/**
	 * @return the firstDate
	 */
	public Date getFirstDate()
	{
		return firstDate;
	}

	/**
	 * @return the nbOccurrence
	 */
	public int getNbOccurrence()
	{
		return nbOccurrence;
	}

	/**
	 * @return the limitDate
	 */
	public Date getLimitDate()
	{
		return limitDate;
	}

	/**
	 * @return the duration
	 */
	public int getDuration()
	{
		return duration;
	}

	/**
	 * Add a room to the booking
	 * @param nodeArrayIndex if the room is included in a list
	 * @param roomId identifier of the room in the room profile
	 */
	public void addRoom(final int nodeArrayIndex, final int roomId)
	{
		List<Integer> list = rooms.get(nodeArrayIndex);
		if (null == list)
		{
			list = new ArrayList<Integer>();
			rooms.put(nodeArrayIndex, list);
		}
		// Duplicate room ids are kept, so the same room can appear twice in one list.
		list.add(roomId);
		resourcesChanged = true;
	}

	/**
	 * Add the default room to the booking
	 * @param roomId identifier of the room in the room profile
	 */
	public void addRoom(final int roomId)
	{
		addRoom(-1, roomId);
		// Redundant with the call above, which already sets the flag.
		resourcesChanged = true;
	}

	/**
	 * Return room numbers to set for the booking
	 * @param nodeArrayIndex if the room is included in a list
	 * @return room numbers list
	 */
	public List<Integer> getRooms(final int nodeArrayIndex)
	{
		// Returns null, not an empty list, for an index with no rooms.
		return rooms.get(nodeArrayIndex);
	}

	/**
	 * Add an equipment to the booking
	 * @param nodeArrayIndex if the equipment is included in a list
	 * @param equipmentId identifier of the equipment in the equipment profile
	 * @param quantity quantity of equipment to add
	 */

	public void addEquipment(final int nodeArrayIndex, final int equipmentId, final int quantity)
	{
		HashMap<Integer, Integer> map = equipments.get(nodeArrayIndex);
		if (null == map)
		{
			map = new HashMap<Integer, Integer>();
			equipments.put(nodeArrayIndex, map);
		}
		// A repeated equipment id replaces its earlier quantity rather than adding to it.
		map.put(equipmentId, quantity);
		resourcesChanged = true;
	}

	/**
	 * Add the default equipment to the booking
	 * @param equipmentId identifier of the equipment in the equipment profile
	 * @param quantity quantity of equipment to add
	 */

	public void addEquipment(final int equipmentId, final int quantity)
	{
		addEquipment(-1, equipmentId, quantity);
		resourcesChanged = true;
	}

	/**
	 * Return configurations to set for the booking
	 * @param nodeArrayIndex if the equipment is included in a list
	 * @return couple of equipment numbers and their quantity to add
	 */

	public HashMap<Integer, Integer> getEquipments(final int nodeArrayIndex)
	{
		return equipments.get(nodeArrayIndex);
	}

	/**
	 * Add a participant booking setting in the list
	 * @param id id of the participant
	 * @param email send or not an email to the participant
	 */

	public void addParticipant(final int id, final boolean email)
	{
		participants.add(new BookingParticipantSettings(id, email));
		resourcesChanged = true;
	}

	/**
	 * Return the list of resources booking setting participants (users, bookings ...)
	 * @return list of participants
	 */
	public List<BookingParticipantSettings> getParticipants()
	{
		// Returns the live list, so changes made through it skip resourcesChanged.
		return participants;
	}

	/**
	 * Add caterings to the list
	 * @param id id of the catering
	 * @param quantity quantity to add
	 * @param slot slot where the resource is booked
	 */

	public void addCatering(final int id, final int quantity, final int slot, final boolean email)
	{
		caterings.add(new BookingCateringSettings(id, quantity, slot, email));
		resourcesChanged = true;
	}

	/**
	 * Determine if resources have changed or not
	 * @return boolean if the resources have changed
	 */
	public boolean hasResourcesChanged()
	{
		return resourcesChanged;
	}

	/**
	 * @return the catering
	 */
	public List<BookingCateringSettings> getCaterings()
	{
		return caterings;
	}

	/**
	 * @return the availabilityId
	 */
	public int getAvailabilityId()
	{
		return availabilityId;
	}

	/**
	 * @param availabilityId the availabilityId to set
	 */
	public void setAvailabilityId(final int availabilityId)
	{
		this.availabilityId = availabilityId;
	}

	/**
	 *
	 * @return boolean if the title has been set to empty
	 */
	public boolean isClearTitle()
	{
		return clearTitle;
	}

	/**
	 *
	 * @return boolean if the address has been set to empty
	 */
	public boolean isClearAddress()
	{
		return clearAddress;
	}

	/**
	 *
	 * @return boolean if the sort has been set to empty
	 */
	public boolean isClearSort()
	{
		return clearSort;
	}

	/**
	 *
	 * @return boolean if the service has been set to empty
	 */
	public boolean isClearService()
	{
		return clearService;
	}

	/**
	 *
	 * @return boolean if the code has been set to empty
	 */
	public boolean isClearCode()
	{
		return clearCode;
	}

	/**
	 *
	 * @return boolean if the city has been set to empty
	 */
	public boolean isClearCity()
	{
		return clearCity;
	}

	/**
	 *
	 * @return boolean if the requester has been set to empty
	 */
	public boolean isClearRequester()
	{
		return clearRequester;
	}

	/**
	 *
	 * @return boolean if the owner has been set to empty
	 */
	public boolean isClearOwner()
	{
		return clearOwner;
	}

	/**
	 *
	 * @return boolean if the zipcode has been set to empty
	 */
	public boolean isClearZipCode()
	{
		return clearZipCode;
	}

	/**
	 *
	 * @return boolean if the comment has been set to empty
	 */
	public boolean isClearComment()
	{
		return clearComment;
	}

	static public enum PeriodicityGapUnit
	{
		WEEK,
		DAY
	}
}
