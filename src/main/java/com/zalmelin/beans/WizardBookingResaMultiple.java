/*
 * Computes booking proposals for a reservation wizard and writes availability grids as HTML table
 * cells. compute reads the request and runs one of two paths: computeRegulieres repeats one slot
 * range on chosen days over several weeks and tests each occurrence through a temporary activity,
 * while computeConsecutives joins runs of available slots between a start and an end position into
 * reservations. The availability tables map a resource id, or a negative group id, to a per-day
 * IntIntTable of slot counts. getMultipleWeeksByDay and getMultipleWeeksByDayWithChosen fill these
 * tables, and writeLineResource, writeResourceAvailabiltiesBySlot, computeAll and
 * writeChosenResourceAvailabiltiesBySlot read them back while updating totalAvailabilities and
 * codeSelectionColor. The instance keeps this state between calls, so setters such as
 * setParticipantList, setCalendar and setNbSlots must run before the methods that read them.
 */
package com.zalmelin.beans;

import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.collections.HashKeyEnum;
import com.zalmelin.collections.IntIntTable;
import com.zalmelin.collections.MyHashTable;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AccesException;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.properties.ServerProperty;

import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.jsp.JspWriter;

import org.jdom.Element;

public class WizardBookingResaMultiple {
	
	/**
	 * Stored in typeResa by computeConsecutives; compute takes this path for any typeResa request
	 * value other than 3, including a missing one.
	 */
	public final static int CONSECUTIVE = 1;
	/**
	 * Stored in typeResa by computeRegulieres, which compute selects when the request value
	 * typeResa is 3, so the request value and this constant differ.
	 */
	public final static int REGULIERE=2;
	/**
	 * Holds 0 until a compute method runs; compute resets it to 0 before dispatching.
	 */
	private int typeResa = 0; 

	/**
	 * Codes set in this class: 0 reset by compute, 1 when the consecutive end is not after its
	 * start, 2 when the composite duration would pass SIZE_DURATION_FIELD characters, 3 when
	 * attaching a resource to the activity throws.
	 */
	int error=0;
	/**
	 * Length limit for the "+"-joined duration string that computeConsecutives builds when
	 * reservations differ in length; each separator counts toward it.
	 */
	private final static int SIZE_DURATION_FIELD=150;

	/**
	 * Replaced by a new list on each compute run and null before the first one.
	 */
	private ArrayList<WizardBookingResa> resas;
	/**
	 * computeRegulieres sets it to a new empty list and nothing in this class adds to it;
	 * computeConsecutives leaves it as it was.
	 */
	private ArrayList<WizardBookingResa> resasNotPlaced;
	/**
	 * Null until setDuration or computeConsecutives assigns it, so getDuration needs one of them
	 * to have run first.
	 */
	private StringBuffer duration;
	private int repetitions;

	//resources kept for the consecutive reservations
	private Set<Integer> resourceIdsToKeep;

	//for each group of resources: number of available slots of each resource
	private HashMap<HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>>, HashMap<Integer,Integer>> hashResourceNumberAvailabilities;

	/**
	 * Keyed by resource id, or by a negative group id from getMultipleWeeksByDayWithChosen; each
	 * value maps a day to an IntIntTable of per-slot counts.
	 */
	MyHashTable allAvailabilities = new MyHashTable();
	/**
	 * getMultipleWeeksByDay with type 1 replaces this reference with the caller's table, so
	 * clearAvailabilities then clears that same table.
	 */
	MyHashTable defaultAvailabilities = new MyHashTable();
	/**
	 * Replaced by getMultipleWeeksByDay with type 2 and edited day by day by the first
	 * writeLineResource as it writes cells.
	 */
	MyHashTable totalAvailabilities = new MyHashTable();
	/**
	 * Only cleared and returned within this class.
	 */
	MyHashTable chosenAvailabilities = new MyHashTable();
	MyHashTable totalWithChosenAvailabilities = new MyHashTable();
	
	//Filtre des résultats de ressource choisie
	private HashMap<Integer, MyHashTable> mapChosenResourceAvailabilities =new HashMap<Integer, MyHashTable>();
	//for each chosen group (negative key): whether it is continuous
	private HashMap<Integer, Boolean> mapContinuous = new HashMap<Integer, Boolean>();
	/**
	 * One row per day, created lazily by getTab and filled by initTab; computeAll marks
	 * tab[day][slot] once a value is stored, so later entries are combined by minimum instead of
	 * overwriting.
	 */
	boolean[][] tab = null;
	/**
	 * Stays -1 until setNbSlots; it sizes codeSelectionColor, so it must be set, to at least the
	 * number of shown slots, before that array is first created.
	 */
	int nbSlots=-1;
	/**
	 * -1 means unset; once set, firstSlot and lastSlot override the firstChecked and lastChecked
	 * request values in computeRegulieres.
	 */
	int firstSlot=-1;
	int lastSlot=-1;

	/**
	 * Day indexes whose checkboxes writeLineResource renders as checked.
	 */
	AdeList selectedDays = new AdeList();
	
	/**
	 * Per-slot code written by computeAll: 1 available, 2 partial with no zero value, 3 partial
	 * with a zero, -1 unavailable, 0 otherwise.
	 */
	int[] codeSelectionColor = null;

	/**
	 * Only getNbDays reads this field; the compute methods use their cal parameter instead.
	 */
	private CalendarBean calendar = null;

	/**
	 * Sent with each linked resource request that addActivityResource makes.
	 */
	private String subjectRequest;
	/**
	 * computeRegulieres reads each element's "id" as a resource id, so this list must be set
	 * before that path runs.
	 */
	Element[] participantList;

	/**
	 * Gets the reservations
	 * 
	 * @return reservations
	 */
	public ArrayList<WizardBookingResa> getReservations() {
		// Returns the field itself, which is null until a compute method has run.
		return resas;
	}
	public ArrayList<WizardBookingResa> getReservationsNotPlaced() {
		return resasNotPlaced;
	}

	private String getSubjectRequest(){
		return subjectRequest;
	}

	public void setSubjectRequest(String string){
		subjectRequest = string;
	}

	/**
	 * @return the type of reservation
	 */
	public int getType() {
		return typeResa;
	}

	/**
	 * @param type
	 */
	public void setType(int type) {
		this.typeResa = type;
	}


	/**
	 * Gets a code error
	 * 
	 */	
	public int getError() {
		return error;
	}

	/**
	 * set a code error
	 * 
	 */
	public void setError(int err){
		error= err;
	}
	/**
	 * Gets the duration
	 * 
	 * @return a <code>String</code> value
	 */  
	public String getDuration() {
		// Throws a NullPointerException if duration was never assigned.
		return duration.toString();
	}

	/**
	 * Sets the duration
	 * 
	 * @param dur a <code>String</code> value
	 */
	public void setDuration(String dur) {
		this.duration = new StringBuffer(dur);
	}

	/**
	 * Needed before getNbDays, getTab, initTab or computeAll.
	 */
	public void setCalendar(CalendarBean cal){
		this.calendar = cal;
	}

	public MyHashTable getAllAvailabilties(){
		return allAvailabilities;
	}

	public MyHashTable getDefaultAvailabilties(){
		return defaultAvailabilities;
	}
	/**
	 * Gets the availabilities
	 * 
	 */
	public MyHashTable getTotalAvailabilties(){
		return totalAvailabilities;
	}

	public MyHashTable getChosenAvailabilities(){
		return chosenAvailabilities;
	}

	public MyHashTable getTotalWithChosenAvailabilities(){ return totalWithChosenAvailabilities; }

	public Element[] getParticipantList(){
		return participantList;
	}
	public AdeList getSelectedDays(){
		return selectedDays;
	}
	/**
	 * Creates an empty set on the first call when none exists; computeConsecutives later replaces
	 * it.
	 */
	public Set<Integer> getResourceIdsToKeep(){
		if(null == resourceIdsToKeep) {
			resourceIdsToKeep = new HashSet<Integer>();
		}
		return resourceIdsToKeep;
	}
	public void setParticipantList(Element[] list){
		participantList = list;
	}

	/**
	 * Gets the repetitions
	 * 
	 * @return an <code>int</code> value
	 */
	public int getRepetitions() {
		return repetitions;
	}

	/**
	 * Sets the repetitions
	 */
	public void setRepetitions(int repetitions) {
		this.repetitions= repetitions;
	}

	/**
	 * Clears the tables in place; chosenAvailabilities, mapChosenResourceAvailabilities and
	 * mapContinuous keep their contents.
	 */
	public void clearAvailabilities(){
		allAvailabilities.clear();
		defaultAvailabilities.clear();
		totalAvailabilities.clear();
		totalWithChosenAvailabilities.clear();
	}
	public void clearChosenAvailabilities(){
		chosenAvailabilities.clear();
	}
	
	public void clearTotalAvailabilities(){
		totalAvailabilities.clear();
	}
	public void clearMapChosenAvailabilities(){
		mapChosenResourceAvailabilities.clear();
	}
	
	/**
	 * Each element is cast to Integer and its cached member table is dropped; ids that are not
	 * present are ignored by HashMap.remove.
	 */
	public void removeMapChosenIds(AdeList list){
		for (Integer idr:(Iterable<Integer>)list){
			mapChosenResourceAvailabilities.remove(idr);
		}
	}

	public void addSelectedDays(int day){
		if(null == selectedDays) {
			selectedDays = new AdeList();
		}
		selectedDays.add(day);
	}

	public int getNbDays() throws RemoteException, ProjectNotFoundException
	{
		// The day count comes from the calendar's last day, so setCalendar must be called first.
		return calendar.getLastDay();
	}

	/**
	 * Gets the tab, lazily created with one row per day
	 * @return tab
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public boolean[][] getTab() throws RemoteException, ProjectNotFoundException{
		// Rows stay null until initTab allocates them.
		if(null == tab) {
			tab = new boolean[getNbDays()][];
		}
		return tab;
	}

	/**
	 * Clears error and type, then takes the regular path only when the request value typeResa
	 * parses to 3. A missing value selects the consecutive path, and a non-numeric one throws
	 * NumberFormatException. selectedSlots is used only by the consecutive path.
	 */
	public boolean compute(AdeApi apiServer,
			CalendarBean cal, AdeList selectedSlots,
			ArrayList<MapResourceBooking> selectedGroupsOfResource,HttpServletRequest request) throws RemoteException, 
			SQLException, AdeException, EntityGroupError, 
			SecurityException, IllegalArgumentException, 
			NoSuchFieldException, IllegalAccessException
	{
		setError(0);
		setType(0);
		String typeResaString = request.getParameter("typeResa");
		if(null != typeResaString && Integer.parseInt(typeResaString)==3)
		{
			return computeRegulieres(apiServer,cal,selectedGroupsOfResource,request);
		}
		else
		{
			return computeConsecutives(apiServer,cal,selectedSlots,selectedGroupsOfResource,request);
		}
	}

	/**
	 * Attaches one group's resources to activity id in list order. The first resource creates the
	 * parent link: when linked is true it is a request carrying the subject and the mail-copy
	 * setting, otherwise a chosen resource. Each later resource is added under that parent. The
	 * caught exception stops the loop, so later resources are not added, and sets error 3 instead
	 * of propagating. An empty list does nothing.
	 */
	public void addActivityResource(AdeApi apiServer,int id,AdeList lstElement,boolean continuous,boolean linked)throws RemoteException,	
	ProjectNotFoundException, AdeException{

		Iterator<Integer> itr=lstElement.iterator();
		int idParent=-1;
		int j=0;
		try{
			while(itr.hasNext()){
				int idElt=itr.next();
				//the first resource becomes the parent of the following ones
				if(j<1){
					//resources without the associate right are requested
					if(linked){
						boolean copyByMail = ConfigManager.getInstance().getBooleanProperty(ServerProperty.WORKFLOW_COPY_BY_MAIL);
						idParent = apiServer.addActivityRequestResource(id,idElt,getSubjectRequest(),"",copyByMail,false,null);
					}
					else
						idParent = apiServer.addActivityChoosenResource(id,idElt);
				}
				else{
					apiServer.addActivityResource(id,idElt,idParent);
				}
				// Runs after every resource, each time with the same parent id, so a one-element
				// group still receives its continuous flag.
				apiServer.setActivityOrContinuous(id,idParent,continuous);
				j++;
			}
		}catch(AdeException e){
			setError(3);
			e.printStackTrace();
		}
	}

	//Réserve des regulieres avec plusieurs resources
	public boolean computeRegulieres(AdeApi apiServer, CalendarBean cal,ArrayList<MapResourceBooking>  selectedGroupsOfResource, HttpServletRequest request) throws RemoteException, 
	SQLException, AdeException, EntityGroupError,   
	SecurityException, IllegalArgumentException,    
	NoSuchFieldException, IllegalAccessException
	{
		// Tests a regular reservation: the same slot range on each requested day across
		// nbWeeksSelection weeks from weekStart. A temporary activity holding the participants and
		// groups is created on the server, and each occurrence is tested for placement. The
		// activity is removed at the end. Every occurrence is kept in resas with its placeable
		// flag, and the method returns true whenever it does not throw.
		this.setType(REGULIERE);	  

		// Both values are parsed even when firstSlot and lastSlot override them, so they must be
		// present and numeric.
		int slotPosStart = Integer.parseInt(request.getParameter("firstChecked"));
		int slotPosEnd = Integer.parseInt(request.getParameter("lastChecked"));
		if(getFirstSlot()!=-1)
			slotPosStart = getFirstSlot();
		if(getLastSlot()!=-1)
			slotPosEnd = getLastSlot();
		// .. calculate the duration
		int weekStart = Integer.parseInt(request.getParameter("weekStart"));
		int nbWeeks = 	Integer.parseInt(request.getParameter("nbWeeksSelection"));		
		// With no day checked, days is empty, so nbRepet is 0 and no reservation is built.
		String[] days = request.getParameterValues("day");
		if(null == days)
			days = new String[0];
		// Example: 3 checked days over 4 weeks give 12 repetitions.
		int nbRepet = days.length * nbWeeks;

		// Inclusive slot count: slots 4 to 7 give nd = 4.
		int nd = slotPosEnd - slotPosStart +1;

		String dur="";
		// Granularities that are multiples of 30 give hours as a double, and others give minutes:
		// 4 slots of 30 give "2.0", and 4 slots of 15 give "60".
		if ((cal.getGranularity() % 30)==0){
			double DUR = (double) ((nd * cal.getGranularity())/60.0);
			dur +=DUR;
		}else{
			dur +=(nd * cal.getGranularity());
		}

		setRepetitions(nbRepet);


		setDuration(dur);
		ActivitySettings activityXML = new ActivitySettings();
		activityXML.setDuration(""+dur);
		activityXML.setRepetition(nbRepet);
		AdeList lstElt=new AdeList();
		ArrayList<Integer> lstNotAssociateElt = new ArrayList<Integer>();
		boolean hasNotAssociate=false;
		// .. record the resources 
		for(int  i=0; i<participantList.length;i++)
		{
			int  idr = participantList[i].getInt("id");
			// Participants with the ENTITY_ASSOCIATECOURSE right go into the activity; the others
			// are checked one by one against their own availability for each occurrence.
			if(apiServer.checkActionResource(idr, "ENTITY_ASSOCIATECOURSE"))
				lstElt.add(idr);
			else{
				lstNotAssociateElt.add(idr);
			}
		}
		activityXML.setResources(lstElt);

		// The activity exists only for the placement tests and is removed before returning.
		int idActivity = apiServer.createActivity(activityXML);
		for(MapResourceBooking mp : selectedGroupsOfResource){
			// Reset for each group: if any member lacks the right, the whole group is attached
			// through the request path with linked set to true.
			hasNotAssociate=false;
			AdeList groupeLst =mp.getList();
			boolean continuous = mp.isContinuous();
			for(Integer idElt:(Iterable<Integer>)groupeLst){
				//test if the resource has an associate profile
				if(!apiServer.checkActionResource(idElt.intValue(),"ENTITY_ASSOCIATECOURSE")){
					hasNotAssociate=true;
				}	  	
			}
			//add the resources of the group to the activity
			addActivityResource(apiServer,idActivity,groupeLst,continuous,hasNotAssociate);
		}

		resas = new ArrayList<WizardBookingResa>();
		resasNotPlaced = new ArrayList<WizardBookingResa>();
		WizardBookingResa resa;
		int idEvent=0;
		for (int j=weekStart;j<weekStart+nbWeeks;j++){
			for(int k=0; k<days.length;k++){
				int dayPos = Integer.parseInt(days[k]);
				//test if the reservation can be placed
				EventSettings es = new EventSettings(-1,idActivity,0,idEvent++);
				boolean placeable = apiServer.testPlaceEvent(es,j,dayPos,slotPosStart);

				// Any participant without the right who is unavailable over the slot range makes
				// the occurrence unplaceable.
				for(Integer idRe:lstNotAssociateElt){
					boolean partialAv = getResourceAvailability(apiServer,cal,idRe.intValue(),j,dayPos,slotPosStart,slotPosEnd);
					placeable &= partialAv;
				}
				resa = new WizardBookingResa(j,dayPos,slotPosStart,placeable);
				resa.setDuration(nd);
				// Formatted as the date followed by the start and end slot names, where the end is
				// slotPosStart + nd.
				resa.setFormatedDate(cal.format(j,dayPos,slotPosStart,"dd/MM/yyyy")+" "+cal.getSlotName(slotPosStart)+" - "+cal.getSlotName(slotPosStart+resa.getDuration()));
				resas.add(resa);
			}
		}
		//remove the temporary activity.		
		apiServer.removeActivity(idActivity);  
		return true;
	}

	/**
	 * Verify the previous and next slot for testing the availability of the resource
	 * @param apiServer
	 * @param cal
	 * @param resourceId
	 * @param weekPos
	 * @param dayPos
	 * @param slotPosStart
	 * @param slotPosEnd
	 * @return false if the resource is not available or in vacation over the interval
	 * @throws NotFoundException
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	private boolean getResourceAvailability(AdeApi apiServer, CalendarBean cal,
			int resourceId, int weekPos, int dayPos, int slotPosStart,
			int slotPosEnd) throws NotFoundException, RemoteException, ProjectNotFoundException {
		// Checks the resource's availability entries over slotPosStart to slotPosEnd on the given
		// week and day. Positions are flattened as slot + day*nbSlots + week*nbDays*nbSlots, so
		// with 20 slots and 5 days, week 2 day 1 slot 3 becomes 223. Entries are walked in the
		// order returned, with elAvant holding the previous one. With no entries the method
		// returns true.
		Element[] el=apiServer.getResourceAvailabilities(resourceId).getChildrenArray();
		//Calculer le numero du slot
		int slotNum = slotPosStart + dayPos*cal.getNbSlots() + weekPos*cal.getNbDays()*cal.getNbSlots();
		int slotNumEnd = slotPosEnd + dayPos*cal.getNbSlots() + weekPos*cal.getNbDays()*cal.getNbSlots();

		Element elAvant=null;
		boolean isOutOfBounds=false;
		for (Element ce : el) {
			int weekPosAvant=ce.getInt("week");
			int dayPosAvant=ce.getInt("day");
			int slotPosAvant=ce.getInt("slot");
			ce.getInt("repetition");

			// The linear slot number is computed as slot + day*nbSlots + week*nbDays*nbSlots.
			int slotNumAvant = slotPosAvant + dayPosAvant*cal.getNbSlots() + weekPosAvant*cal.getNbDays()*cal.getNbSlots();
			//the availability reaches the end of the interval
			if((slotNumAvant>=slotNumEnd))
			{
				isOutOfBounds = true;
			}
			// Every entry placed after the start checks the entry before it, so all entries from
			// the one before the start up to the end are examined; the first entry at or past the
			// end stops the walk once it has been checked.
			if(slotNumAvant>slotNum)
			{
				//the previous availability covers the start of the interval
				if(null != elAvant)
				{
					String previousFirstPreference = elAvant.getString("preference");
					if (previousFirstPreference.equals("not_available") ||
							previousFirstPreference.equals("vacation_slot"))
					{
						return false;
					}
				}
				if(isOutOfBounds)
					break;
			}
			elAvant = ce;
		}
		// No entry reached the end, so the last entry read decides the result.
		if(!isOutOfBounds && null != elAvant)
		{
			String previousFirstPreference = elAvant.getString("preference");
			if (previousFirstPreference.equals("not_available") ||
					previousFirstPreference.equals("vacation_slot"))
			{
				return false;
			}
		}
		return true;
	}


	/**
	 * Builds consecutive reservations between a start (weekStart, dayStart, slotStart) and an end
	 * (weekEnd, dayEnd, slotEnd) read from the request. For each group it first records each
	 * resource's runs of successive available slots and its count of counted slots. It then keeps,
	 * for each start slot, the resource ids every group allows, and merges adjacent kept slots
	 * into WizardBookingResa entries. It returns false only when the end is not after the start.
	 */
	public boolean  computeConsecutives(AdeApi apiServer, CalendarBean cal,AdeList selectedSlots, ArrayList<MapResourceBooking>  selectedGroupsOfResource,HttpServletRequest request) throws RemoteException, ProjectNotFoundException, AccesException ,    
	SecurityException, IllegalArgumentException,    
	NoSuchFieldException, IllegalAccessException{

		this.setType(CONSECUTIVE);
		int weekStart = Integer.parseInt(request.getParameter("weekStart"));
		int dayStart = Integer.parseInt(request.getParameter("dayStart"));
		int slotStart = Integer.parseInt(request.getParameter("slotStart"));
		int weekEnd = Integer.parseInt(request.getParameter("weekEnd"));
		int dayEnd = Integer.parseInt(request.getParameter("dayEnd"));
		int slotEnd = Integer.parseInt(request.getParameter("slotEnd"));

		AdeList weekPosList = new AdeList();
		// Weeks are inclusive, and every day index of the calendar is requested.
		for (int w=weekStart;w<=weekEnd;w++)
			weekPosList.add(w);
		AdeList dayPosList = new AdeList();

		Element calendarElement = apiServer.getCalendar();
		// The calendar dimensions come from the server's calendar element, not from cal.
		int nbDays = calendarElement.getChild("days").getInt("number");
		int nbSlots = calendarElement.getChild("slots").getInt("number");
		int granularite = calendarElement.getChild("slots").getInt("granularity");

		for (int j=0;j<nbDays;j++)
			dayPosList.add(j);

		int lastWeek = -1;
		int lastDay = -1;
		// Shadows the lastSlot field; it tracks the last slot merged into resa.
		int lastSlot = -1;
		resas = new ArrayList<WizardBookingResa>();
		resourceIdsToKeep = new HashSet<Integer>();
		WizardBookingResa resa = null;
		
		// These entries drive both later passes, and a reservation is only extended when an entry
		// directly follows the previous one in this array.
		Element el[] = apiServer.getResourcesAvailabilities(selectedSlots,weekPosList,dayPosList).getChildrenArray();
		
		// Gestion des reservations au bord de la grille
		int slotPosStart = weekStart*nbDays*nbSlots  + dayStart*nbSlots + slotStart;
		int slotPosEnd = weekEnd*nbDays*nbSlots  + dayEnd*nbSlots + slotEnd;
		// Equal start and end also give error 1.
		if(slotPosEnd<=slotPosStart)
		{
			setError(1);//"Incorrect duration"
			return false;
		}

		// Stays -1 until the first reservation is closed; sameDuration turns false at the first
		// closed reservation whose length differs.
		int dur = -1;
		boolean sameDuration = true;

		int prDure = 100000;
		// position du groupement
		int num=0;

		Iterator<MapResourceBooking> itr =selectedGroupsOfResource.iterator();
		// for each group of resources: its availabilities and whether it is continuous
		HashMap<HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>>, Boolean> map = new HashMap<HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>>, Boolean>();
		hashResourceNumberAvailabilities = new HashMap<HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>>, HashMap<Integer,Integer>>();
		while(itr.hasNext()){
			// day -> start slot -> (number of successive slots -> resource)
			HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>> mapResourceAvailabilities = new HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>>();
			// resource -> number of available slots
			HashMap<Integer,Integer> mapResourceNumberAvailabilities = new HashMap<Integer,Integer>();
			num++;
			MapResourceBooking mp = itr.next();
			AdeList groupeLst =mp.getList();
			boolean isContinuous = mp.isContinuous();
			// Maps a resource id to a map from "week-day" key to the list of that resource's
			// available slots.
			HashMap<Integer,HashMap<String,AdeList>> all = new HashMap<Integer,HashMap<String,AdeList>>();
			// Recuperation des heures de dispo de chaque ressources
			Iterator itr2 = groupeLst.iterator();
			while(itr2.hasNext()){
				AdeList lstIdRe= new AdeList();
				int idElt = ((Integer)itr2.next()).intValue();
				lstIdRe.add(idElt);

				// Fetched one resource at a time so the slots can be grouped per resource.
				Element e[] = apiServer.getResourcesAvailabilities(lstIdRe,weekPosList,dayPosList).getChildrenArray();

				// creneaux dispo de la ressource regroupés par jour
				HashMap<String,AdeList> jourResa = new HashMap<String,AdeList>();
				prDure=Math.min(prDure,e.length);
				for(int i=0; i<e.length;i++){
					int iweek = e[i].getInt("week");
					int iday = e[i].getInt("day");
					// The key format is "week-day", so week 2 day 3 gives "2-3".
					String  idw = iweek+"-"+iday;
					int islot = e[i].getInt("slot");
					AdeList lIsl = new AdeList();
					if (jourResa.containsKey(idw)){
						lIsl=jourResa.get(idw);
					}
					lIsl.add(islot);
					jourResa.put(idw,lIsl);
				}
				all.put(idElt,jourResa);
			}
			// Pour chaque ressource
			for(Integer resourceKey : all.keySet()){
				int idElt = resourceKey;
				int gtotal=0; 
				HashMap<String,AdeList> jours = all.get(idElt);
				//Pour chaque jour
				for(String idweekday : jours.keySet()){
					boolean computed = false;
					int idw = Integer.parseInt(idweekday.split("-")[0]);
					int idd = Integer.parseInt(idweekday.split("-")[1]);
					// A fresh map for each day, replaced below by the day's existing map when an
					// earlier resource of the group already filled it, so runs of all resources
					// pile up per day.
					HashMap<Integer,HashMap<Integer,Integer>> posStart = new HashMap<Integer,HashMap<Integer,Integer>>();
					AdeList slots = jours.get(idweekday);
					for(Integer slotKey : (Iterable<Integer>)slots){
						int isl = slotKey;
						// The run is bounded by slotStart on the start day and by slotEnd on the
						// end day; other days use the literal bounds 0 and 29.
						int npos=getNumberSlotSuccessive(slots,isl,
								idweekday.equals(weekStart+"-"+dayStart)?slotStart:0,
								idweekday.equals(weekEnd+"-"+dayEnd)?slotEnd:29);
						int cpt=0;
						//Si c'est le premier jour, on n'incrémente qu'à partir du slotStart
						if(idw==weekStart && idd==dayStart){
							computed = true;
							if (isl>=slotStart)
								cpt++;
						}
						//Si c'est le dernier jour, on n'incrémente que jusqu'au slotEnd
						if(idw==weekEnd && idd==dayEnd){
							computed = true;
							if(isl<=slotEnd)
								cpt++;
						}
						
						// Days strictly between the start and end days count every available slot;
						// days outside the interval add nothing.
						if(idw==weekStart){
							if(idw==weekEnd){
								if(idd>dayStart && idd<dayEnd && !computed){
									cpt++;
								}
							}
							else if(idd>dayStart && !computed){
								cpt++;
							}
						}
						else if(idw==weekEnd){
							if (idd<dayEnd && !computed){
								cpt++;
							}
						}
						else{
							cpt++;
						}

						HashMap<Integer,Integer> nbAv = new HashMap<Integer,Integer>();
						boolean add= true; //un boolean pour savoir si on ajoute la sequence
						//Si la map des debut de sequence contient deja ce jour
						if (mapResourceAvailabilities.containsKey(idweekday))
						{
							posStart = mapResourceAvailabilities.get(idweekday);
							//On verifie que la position n'a pas déjà été traitée
							if (posStart.containsKey(isl))
							{
								nbAv = posStart.get(isl);
								int ps =-1;
								// Takes the last key iterated; a non-continuous group holds a
								// single key here, so this is its stored length.
								for(Integer length : nbAv.keySet())
								{
									ps=length;
								}
								//a shorter sequence of a non continuous group is not added
								if (npos<=ps && !isContinuous)
								{
									add=false;
								}
								else
								{
									if (!isContinuous)
									{
										nbAv.clear();
									}
									nbAv.put(npos,idElt);
									posStart.put(isl,nbAv);
								}
							}
						}
						if (add)
						{
							nbAv.put(npos,idElt);
							posStart.put(isl,nbAv);
						}
						mapResourceAvailabilities.put(idweekday,posStart);
						gtotal +=cpt;
					}
				}
				// getGoodResourceId reads this total to pick the resource with the most counted
				// slots.
				mapResourceNumberAvailabilities.put(idElt,gtotal);
			}
			hashResourceNumberAvailabilities.put(mapResourceAvailabilities,mapResourceNumberAvailabilities);
			map.put(mapResourceAvailabilities,isContinuous);
		}
		//mis a jours des jours et creneaux correspondants a la liste de sequence
		HashMap<String,ArrayList<Integer>> keptSlots = new HashMap<String,ArrayList<Integer>>();
		//Pour chaque creneaux
		for(int j=0; j<el.length;j++){
			int weekPos = el[j].getInt("week");
			int dayPos = el[j].getInt("day");
			int slotPos = el[j].getInt("slot");
			//Pour tous les groupes de ressources
			for(HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>> resPos : map.keySet())
			{
				boolean continuous = map.get(resPos);
				for(String idw : resPos.keySet())
				{
					HashMap<Integer,HashMap<Integer,Integer>> seqPossibles = resPos.get(idw);
					if (!idw.equals(weekPos+"-"+dayPos))
					{
						continue;
					}
					if (seqPossibles.containsKey(slotPos)){
						String idpos = idw +"-"+slotPos;
						Iterator<Integer> itNumG = seqPossibles.get(slotPos).values().iterator();
						ArrayList<Integer> lst= new ArrayList<Integer>();
						while(itNumG.hasNext()){
							boolean prolong = false;
							int numGrp = itNumG.next();
							// Non-continuous groups keep any resource, while continuous groups
							// keep only resources already chosen for the booking.
							if(resourceIdsToKeep.contains(numGrp) || !continuous)
							{
								prolong = true;
							}
							//at the first start slot, keep the best resource of a continuous group
							if(slotPos==slotStart && continuous && !resourceIdsToKeep.contains(getGoodResourceId(resPos))){
								resourceIdsToKeep.add(getGoodResourceId(resPos));
								prolong=true;
								numGrp=getGoodResourceId(resPos);
							}
							// Lists are shared per key, so the groups append to the same list for
							// a slot.
							if(null !=keptSlots.get(idpos))
								lst = keptSlots.get(idpos);
							if(prolong){
								//Sauvegarder la liste des resources dispo
								lst.add(numGrp);
								keptSlots.put(idw+"-"+slotPos,lst);
							}
						}
						continue;
					}
					// Reached only for the matching day when no run of this group starts at this
					// slot.
					keptSlots.remove(idw+"-"+slotPos);
				}
			}
		}

		// Second pass, in entry order, over positions inside the inclusive interval: with groups a
		// slot needs a kept list, and without groups every entry is used.
		for(int j=0; j<el.length;j++){
			int weekPos = el[j].getInt("week");
			int dayPos = el[j].getInt("day");
			int slotPos = el[j].getInt("slot");
			int slotNum1 =  weekPos*nbDays*nbSlots  + dayPos*nbSlots + slotPos;
			if (slotNum1>=slotPosStart && slotNum1<=slotPosEnd){	  
				if(0!=selectedGroupsOfResource.size()){
					for(String idd1 : keptSlots.keySet()){
						int idw = Integer.parseInt(idd1.split("-")[0]);
						int idd = Integer.parseInt(idd1.split("-")[1]);
						int idp = Integer.parseInt(idd1.split("-")[2]);
						if (idw==weekPos&& idd==dayPos&& idp==slotPos){
							ArrayList<Integer> pos= keptSlots.get(idd1);
							// Needs one id per group; fewer means some group offered no resource
							// at this slot.
							if(pos.size()<selectedGroupsOfResource.size()){
								continue;
							}
							// the slot follows the previous one with the same resources: extend it
							if (null != resa && weekPos==lastWeek && dayPos==lastDay && slotPos==lastSlot+1 && resa.hasSameResources(pos))
							{
								resa.incDuration();
								lastSlot = slotPos;
								continue;
							}
							// Before a new reservation starts, the one just closed sets dur if it
							// is the first, or clears sameDuration if its length differs.
							if (null != resa)
							{
								if (dur==-1)
								{
									dur = resa.getDuration();
								}
								else if (dur!=resa.getDuration())
								{
									sameDuration = false;
								}
							}
							resa=new WizardBookingResa(weekPos,dayPos,slotPos,true);
							resa.addResources(pos);
							resas.add(resa);
							lastWeek = weekPos;
							lastDay = dayPos;
							lastSlot = slotPos;
						}
					}
				}
				else
				{
					// Without groups, any directly following slot extends the current reservation
					// whatever its resources.
					if (null != resa && weekPos==lastWeek && dayPos==lastDay && slotPos==lastSlot+1)
					{
						resa.incDuration();
					}
					else
					{
						if (null != resa)
						{
							if (dur==-1)
							{
								dur = resa.getDuration();
							}
							else if (dur!=resa.getDuration())
							{
								sameDuration = false;
							}
						}
						resa=new WizardBookingResa(weekPos,dayPos,slotPos,true);
						resas.add(resa);
					}
					lastWeek = weekPos;
					lastDay = dayPos;
					lastSlot = slotPos;
				}
			}
		}

		//the last reservation is not compared inside the loop
		if(null != resa && dur!=resa.getDuration())
		{
			sameDuration = false;
		}

		// ..  the reservations have different durations: one duration per reservation
		if (dur==-1 || !sameDuration)
		{
			duration = new StringBuffer();
			Iterator<WizardBookingResa> iter = resas.iterator();
			boolean firstDuration = true;
			while (iter.hasNext())
			{
				WizardBookingResa result = iter.next();

				// A granularity of 30 or more gives hours, and one below 30 gives minutes: 3 slots
				// of 15 give "45", and 2 slots of 60 give "2.0", trimmed to "2" below.
				String dur1 = ""+result.getDuration()*granularite;
				if(granularite>=30){
					dur1 =""+result.getDuration()*granularite/60.0;
				}

				// reformat the duration in hour: do not mark 2.0 but "2"
				if (dur1.endsWith(".0")) 
					dur1=dur1.substring(0,dur1.indexOf("."));
				//there is a SIZE DURATION FIELD limitation, do not overpass it !
				if (dur1.length()+1+duration.length()>SIZE_DURATION_FIELD)
				{
					setError(2); // to many modifications for the duration
					iter.remove();
					break;
				}
				if(!firstDuration)
					duration.append("+");

				// ... into the global duration
				duration.append(dur1);

				result.setFormatedDate(cal.format(result.getWeek(),result.getDay(),result.getSlot(),"dd/MM/yyyy")+" "+cal.getSlotName(result.getSlot())+" - "+cal.getSlotName(result.getSlot()+result.getDuration()));
				firstDuration = false;
			}
			// Drops every reservation after the overflow, so resas keeps only those whose
			// durations were written.
			while(iter.hasNext()){
				iter.next();
				iter.remove();
			}
			setRepetitions(1);
			return true;
		}
		//  sinon mise a jour de la durée

		String dur1 = ""+dur*cal.getGranularity();
		if(cal.getGranularity()>=30){
			dur1 =""+dur*cal.getGranularity()/60.0;
		}
		setDuration(""+dur1);

		// One repetition per reservation, all with the same duration.
		setRepetitions(resas.size());

		for (WizardBookingResa result : resas)
		{
			String date = cal.format(result.getWeek(),result.getDay(),result.getSlot(),"dd/MM/yyyy")+" "+cal.getSlotName(result.getSlot())+" - "+cal.getSlotName(result.getSlot()+result.getDuration());
			result.setFormatedDate(date);
		}
		return true;
	}
	
	/**
	 * Returns the length of the run of consecutive slot numbers that contains idPos. For each run
	 * start, npos begins at 1 and grows by one for each step taken from a slot within [slotStart,
	 * slotEnd], and every position of the run is recorded with npos. Example with slots 3, 4, 5, 8
	 * and bounds 0 to 29: positions 3, 4 and 5 get 3 and position 8 gets 1. idPos must be one of
	 * the listed slots.
	 */
	private int getNumberSlotSuccessive(AdeList slots,int idPos,int slotStart,int slotEnd){
		
		HashMap poss = new HashMap();
		//Pour chaque position
		Iterator slotIter = slots.iterator();
		while(slotIter.hasNext()){
			int isl = ((Integer)slotIter.next()).intValue();
			int s=isl;
			//On compte les creneaux possibles
			int npos = 1;
			while (slots.contains(s+1)){
				//Gestion des reservations au bord de la grille
				if (s>=slotStart  && s<=slotEnd)
				{
					npos++;
				}
				s++;
				
			}
			// Skipping with slotIter.next() relies on the run's other members coming next in
			// slots, that is, on the list being in ascending order.
			for(int p=isl;p<isl+npos;p++){
				//on enregistre cette position avec son nombre de creneaux possibles
				poss.put(p, npos);
				//skip the positions already counted in this sequence
				if (p<(isl+npos-1))
				{
					slotIter.next();
				}
			}
		}
		return ((Integer)poss.get(idPos)).intValue();
	}
		

	/**
	 * Returns the group resource with the highest counted-slot total in
	 * hashResourceNumberAvailabilities. On a tie the first one met in HashMap order wins, and an
	 * empty group gives -1. The map passed must be a key that computeConsecutives stored.
	 */
	private int getGoodResourceId(HashMap<String,HashMap<Integer,HashMap<Integer,Integer>>> tableOfPossibleResources){
		int avRe=-1;
		int max = -1;
		HashMap candidates = hashResourceNumberAvailabilities.get(tableOfPossibleResources);
		/* Picks the resource of the group with the most available slots */
		Iterator itrFM = candidates.keySet().iterator();
		//Pour chaque ressource
		while (itrFM.hasNext()){
			int isl = ((Integer)itrFM.next()).intValue();
			if (max<((Integer)candidates.get(isl)).intValue()){
				avRe=isl;
				max = ((Integer)candidates.get(isl)).intValue();
			}
		}
		return avRe;
	}

	/**
	 * Counts, for each day and slot, how many child entries of el fall there: the first entry
	 * stores 1 and each repeat adds 1, and a -1 from IntIntTable.get means no entry yet. Counts go
	 * into defaultAvail, and currentAvail, when not null, receives the same day tables, not
	 * copies. type then files the result: 0 under resourceId in allAvailabilities, 1 as
	 * defaultAvailabilities, 2 as totalAvailabilities; any other type only updates the passed
	 * tables.
	 */
	public void getMultipleWeeksByDay(Element el, int type,MyHashTable defaultAvail, MyHashTable currentAvail, int resourceId, int nbCol){

		Iterator cr = el.children();
		Element cr3;
		while (cr.hasNext()) {
			cr3 = (Element)cr.next();
			int slot = cr3.getInt("slot");
			int day = cr3.getInt("day");
			IntIntTable defaultDay= (IntIntTable)defaultAvail.get(day);
			IntIntTable currentDay = new IntIntTable();	
			if (null==defaultDay){
				defaultDay = new IntIntTable();
				defaultAvail.put(day,defaultDay);

				if(null !=currentAvail){
					currentAvail.put(day,defaultDay);
				}
			}
			else{	
				defaultAvail.put(day,defaultDay);		
				if(null != currentAvail){
					currentAvail.put(day,defaultDay);
				}
			}

			// Example: entries for the same day and slot in three weeks leave the value 3.
			if (-1 == defaultDay.get(slot)){
				defaultDay.put(slot,1);
			}
			else{
				defaultDay.put(slot,defaultDay.get(slot)+1);
				currentDay.put(slot,defaultDay.get(slot)+1);
			}
		}
		switch(type){
		case 0:
			allAvailabilities.put(resourceId,defaultAvail);
			break;
		case 1:
			defaultAvailabilities = defaultAvail;			
			break;
		case 2:
			totalAvailabilities = defaultAvail;
			break;
		default:
			break;
		}
	}

	/**
	 * Handles either one chosen resource, when resourceIdChoisie is not -1, or a group of
	 * responsables. The result is filed in allAvailabilities under the resource id or under
	 * -typeMAJChoisie. Counts are built as in getMultipleWeeksByDay, then each day is filtered so
	 * a slot keeps its count only when all nbSlotsChosen slots starting there have entries. A 0
	 * marks a slot that has an entry but cannot start a block, and -1 still means no entry.
	 * Nothing happens when the id is -1 and the list is empty.
	 */
	public void getMultipleWeeksByDayWithChosen(AdeApi apiServer, MyHashTable oHashtable, int resourceIdChoisie, AdeList responsables, int typeMAJChoisie, AdeList selectedWeeks, AdeList selectedDays, int nbSlotsChosen, int nbSlotsShown,boolean isContiguous) throws NotFoundException, RemoteException, ProjectNotFoundException
	{
		
		if(-1!=resourceIdChoisie)
		{
			AdeList idr = new  AdeList();
			idr.add(resourceIdChoisie);
			Iterator el=apiServer.getResourcesAvailabilities(idr,selectedWeeks,selectedDays).children();

			Element cr3;
			int slot,day;
			while (el.hasNext()) 
			{
				cr3 = (Element) el.next();
	
				slot = cr3.getInt("slot");
				day = cr3.getInt("day");
	
				// Counts add onto whatever oHashtable already holds for that day.
				IntIntTable currentDay = (IntIntTable)oHashtable.get(day);
	
				if (null==currentDay)
				{
					currentDay = new IntIntTable();
	
					oHashtable.put(day,currentDay);
				}
	
				if (-1 == currentDay.get(slot))
				{
					currentDay.put(slot,1);
				}
				else
				{
					currentDay.put(slot,currentDay.get(slot)+1);
				}
			}
		
			//slots without enough successive availabilities are set to 0
			HashKeyEnum keys = oHashtable.keys();
			int jo=0;
			while (keys.hasMoreKeys()) {
				
				int dayKey = keys.nextKey();					
				IntIntTable currentMAJDay = (IntIntTable)oHashtable.get(dayKey);
				
				// Example with nbSlotsChosen 3, nbSlotsShown 6 and entries at slots 0, 1, 3, 4, 5:
				// slot 0 fails at slot 2, so slots 0 and 1 become 0; slot 1 fails again; slot 3
				// passes; at slot 4 the window runs past the shown range, so slots 4 and 5 become
				// 0, leaving only slot 3 with its count.
				int k= 0;
				while(k<nbSlotsShown){
					if (currentMAJDay.get(k)==-1){
						k++;
						continue;
					}

					if(k+nbSlotsChosen<=nbSlotsShown ){
						boolean isOK=true;
						int counter;
						for(counter=0; counter<nbSlotsChosen; counter++) {
							if(currentMAJDay.get(k+counter)==-1) {
								isOK = false;
								break;
							}
						}
						if(!isOK){
							// Only the slots before the first gap are zeroed; the gap itself stays
							// -1.
							for(int currentSlotPosition=0; currentSlotPosition<counter; currentSlotPosition++) {
								currentMAJDay.put(k+currentSlotPosition,0);
							}
						}
						k++;
						continue;
					}
					// In this branch the tail becomes 0 even where no entry existed, unlike the
					// group branch below, which skips -1 values.
					for(int currentSlotPosition=k; currentSlotPosition<nbSlotsShown; currentSlotPosition++) {
						currentMAJDay.put(currentSlotPosition,0);
					}
					break;
				}
				oHashtable.put(dayKey, currentMAJDay);

				jo++;
			}
			allAvailabilities.put(resourceIdChoisie,oHashtable);
		}
		/** DEMANDE de disponibilité a partir d'une ressource * */
		else if(!responsables.isEmpty())
		{	
			// Group results live under a negative key, which computeAll treats as a group.
			int  responsableId = typeMAJChoisie * -1;
			// flag pour savoir si prendre le min ou le max
			mapContinuous.put(responsableId,isContiguous);

			Iterator it = responsables.iterator();
			while (it.hasNext())
			{ 
				// Each member gets its own table, cached below so computeAll can rebuild
				// continuous groups.
				MyHashTable oHashtableUnique =new MyHashTable();
				int respons = ((Integer) it.next()).intValue();
				AdeList idr = new  AdeList();
				idr.add(respons);
				for(Element cr31 : apiServer.getResourcesAvailabilities(idr,selectedWeeks,selectedDays).getChildrenArray())
				{
					int slot1 = cr31.getInt("slot");
					int day1 = cr31.getInt("day");
					IntIntTable currentDay = (IntIntTable)oHashtableUnique.get(day1);
					if (null==currentDay)
					{
						currentDay = new IntIntTable();
					}
					if (-1 == currentDay.get(slot1))
					{
						currentDay.put(slot1,1);
					}
					else
					{
						currentDay.put(slot1,currentDay.get(slot1)+1);
					}
					oHashtableUnique.put(day1,currentDay);
				}
				HashKeyEnum keys = oHashtableUnique.keys();
				int jo=0;
				while(keys.hasMoreKeys())
				{
					int dayKey = keys.nextKey();
					IntIntTable currentMAJDay = (IntIntTable)oHashtableUnique.get(dayKey);
					int k= 0;
					while(k<nbSlotsShown)
					{
						if (currentMAJDay.get(k)==-1)
						{
							k++;
							continue;
						}
						if(k+nbSlotsChosen<=nbSlotsShown )
						{
							boolean isOK=true;
							int counter;
							for(counter=0; counter<nbSlotsChosen; counter++) 
							{
								if(currentMAJDay.get(k+counter)==-1)
								{
									isOK = false;
									break;
								}
							}
							if(!isOK)
							{
								for(int currentSlotPosition=0; currentSlotPosition<counter; currentSlotPosition++) 
								{
									currentMAJDay.put(k+currentSlotPosition,0);
								}
							}
							k++;
							continue;
						}
						for(int currentSlotPosition=k; currentSlotPosition<nbSlotsShown; currentSlotPosition++) 
						{
							if(currentMAJDay.get(currentSlotPosition)!=-1){
								currentMAJDay.put(currentSlotPosition,0);
							}
						}
						break;
					}
					oHashtableUnique.put(dayKey,currentMAJDay);

					// merge into the availabilities of the group
					IntIntTable mergedDay;
					if (null != oHashtable.get(dayKey))
					{
						mergedDay = (IntIntTable)oHashtable.get(dayKey);
						// Merge rule: contiguous groups keep the per-slot maximum. Otherwise a
						// member value of 1 adds one to the merged value and other values keep the
						// maximum, so merged 1 and member 1 give 2, and merged 1 and member 0 give
						// 1.
						for(int i=0;i<nbSlotsShown;i++)
						{
							if (isContiguous)
							{
								// ou : on prend le max
								mergedDay.put(i,Math.max(currentMAJDay.get(i),mergedDay.get(i)));
							}
							else if(currentMAJDay.get(i)==1)
							{
								// et : si ce n'est pas une dispo partielle
								mergedDay.put(i,mergedDay.get(i)+1);
							}
							else
							{
								mergedDay.put(i,Math.max(currentMAJDay.get(i),mergedDay.get(i)));
							}
						}
					}
					else
					{
						// The first member's day table is stored itself, so later merges also
						// change the table cached for that member in
						// mapChosenResourceAvailabilities.
						mergedDay = currentMAJDay;
					}
					oHashtable.put(dayKey,mergedDay);
					jo++;
				}
				// mise en cache
				mapChosenResourceAvailabilities.put(respons,oHashtableUnique);
			}
			allAvailabilities.put(responsableId,oHashtable);				
		}
	}

	/**
	 * Writes one cell per index cpt below nbWeeks, looking up the day table under key cpt in the
	 * resource's entry of allAvailabilities, which must exist. A cell is maximalpriority when some
	 * shown slot holds a value above 0 or at least nbSlotsChosen, and undisponibility otherwise.
	 * Cell width is 100/(nbWeeks+1) percent in integer division, so 6 gives 14. isChoice stores
	 * the day table in totalAvailabilities, otherwise only an existing entry is replaced, and days
	 * with no usable slot are removed from it.
	 */
	public void writeLineResource(JspWriter out,int resourceId,int nbSlotsChosen, int nbWeeks, int nbSlotsShown,boolean isChoice,boolean isReservation,HttpServletRequest request) throws IOException
	{
		final String EMPTY = "&nbsp;";
		String cb = EMPTY;

		MyHashTable hashTable= (MyHashTable)allAvailabilities.get(resourceId);

		for(int cpt=0;cpt<nbWeeks;cpt++)
		{
			String checked="";
			// A checkbox named day is drawn only for reservations, checked when the index is in
			// selectedDays.
			if(getSelectedDays().contains(cpt)){
				checked = "checked";
			}
			if(isReservation){
				cb = "<input type=checkbox name=day value="+cpt+"  "+checked+" onclick=\"javascript:checkResaReguliere()\" >";
			}
			if(null !=hashTable.get(cpt)){
				IntIntTable defaultDay = (IntIntTable)hashTable.get(cpt);
				
				if (isChoice){
					totalAvailabilities.put(cpt, defaultDay);
				}
				else{
					if(null != totalAvailabilities.get(cpt))
						totalAvailabilities.put(cpt, defaultDay);
				}

				boolean totalDisponibility=false;
				for(int slot=0; slot<nbSlotsShown;slot++){
					if(((defaultDay.get(slot)>=nbSlotsChosen))||(defaultDay.get(slot)>0))
					{
						out.println("<td width="+100/(nbWeeks+1)+"% class=\"maximalpriority\">"+cb+"</td>");
						totalDisponibility=true;
						break;
					}
				}
				if (!totalDisponibility) {
					totalAvailabilities.remove(cpt);
					out.println("<td width="+100/(nbWeeks+1)+"% class=\"undisponibility\">"+cb +"</td>");
				}

			}
			else{
				//add an empty cell to keep the following cells in the right column
				totalAvailabilities.remove(cpt);				
				out.println("<td width="+100/(nbWeeks+1)+"% class=\"undisponibility\">"+cb+"</td>");
			}

		}
	}

	/**
	 * Uses the same cell layout as the other writeLineResource but reads the given table. It needs
	 * a value of at least nbSlotsChosen for maximalpriority and leaves totalAvailabilities
	 * untouched.
	 */
	public void writeLineResource(JspWriter out,MyHashTable allAv,int nbSlotsChosen, int nbWeeks, int nbSlotsShown,boolean isReservation,HttpServletRequest request) throws IOException
	{
		final String EMPTY = "&nbsp;";
		String cb = EMPTY;

		for(int cpt=0;cpt<nbWeeks;cpt++)
		{
			String checked="";
			if(getSelectedDays().contains(cpt)){
				checked = "checked";
			}
			if(isReservation){
				cb = "<input type=checkbox name=day value="+cpt+"  "+checked+" onclick=\"javascript:checkResaReguliere()\" >";
			}
			if(null !=allAv.get(cpt)){
				IntIntTable defaultDay = (IntIntTable)allAv.get(cpt);

				boolean totalDisponibility=false;
				for(int slot=0; slot<nbSlotsShown;slot++){
					if((defaultDay.get(slot)>=nbSlotsChosen))
					{
						out.println("<td width="+100/(nbWeeks+1)+"% class=\"maximalpriority\">"+cb+"</td>");
						totalDisponibility=true;
						break;
					}
				}
				if (!totalDisponibility) {
					out.println("<td width="+100/(nbWeeks+1)+"% class=\"undisponibility\">"+cb +"</td>");
				}

			}
			else{
				//add an empty cell to keep the following cells in the right column
				cb = "";
				out.println("<td width="+100/(nbWeeks+1)+"% class=\"undisponibility\">"+cb+"</td>");
			}

		}
	}



	/**
	 * Writes the availabilities of the resources slot by slot
	 * @param out
	 * @param mapUsed
	 * @param resourceId
	 * @param nbWeek
	 * @param flags
	 * @param nbSlotsShown
	 * @param isReservation
	 * @param nbDays
	 * @throws IOException 
	 */
	public void writeResourceAvailabiltiesBySlot(JspWriter out,int mapUsed,int resourceId, int nbWeek, AdeList flags, int nbSlotsShown,boolean isReservation,int nbDays) throws IOException{

		// mapUsed selects the table: 0 the resource's entry in allAvailabilities, 1
		// defaultAvailabilities, 2 totalAvailabilities; any other value, or a missing table,
		// writes nothing. The flags are used as day keys of that table.
		MyHashTable hashTable=null;
		switch (mapUsed) {

		case  0:		

			hashTable=(MyHashTable)allAvailabilities.get(resourceId);
			break;
		case 1:
			hashTable=defaultAvailabilities;
			break;
		case 2:
			hashTable=totalAvailabilities;
			break;
		default:
			break;
		}
		if(null != hashTable)
		{
			for(int slot = 0;slot<nbSlotsShown;slot++)
			{
				String cb ="<input type=hidden name=\"slotRupture\" value=\"slotRupture\" >";
				
				int total=0;
				boolean isAvalaibleSlot=true;

				for(Iterator it= flags.iterator();it.hasNext();)
				{
					int selectedResource = ((Integer)it.next()).intValue();
					IntIntTable dayTable=(IntIntTable)hashTable.get(selectedResource);

					if (null!= dayTable)
					{
						// A day is fully available at this slot only when its count equals nbWeek
						// or is 0; a missing day also breaks full availability.
						if((dayTable.get(slot)!=nbWeek)&&(dayTable.get(slot)!=0))
							isAvalaibleSlot = false;
					}
					else
						isAvalaibleSlot = false;

					// A 0 counts as 1 toward total and -1 is ignored: counts 4 and 2 give total 6,
					// and with nbWeek 4 that slot is drawn as partial.
					if (null!= dayTable&&dayTable.get(slot)!=-1)
					{
						if (dayTable.get(slot)==0)
						{
							total++;
						}
						else
						{
							total+= dayTable.get(slot);
						}
					}
				}
	
				boolean disponibility=false;
				String replaceDispo="";
				if(total!=0)
				{
					disponibility=true;
				}
				if(isReservation&&(total!=0))
				{
					replaceDispo = "id="+slot;
					cb =  "<input "+replaceDispo+" type=checkbox name=slot value="+slot+" onclick=\"checkSlots(this)\">";
				}


				// With no flags the slot stays available with total 0, so it is drawn as
				// maximalpriority with only the hidden input.
				if (!isAvalaibleSlot && disponibility)
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"partialDisponibility\" class=\"partialDisponibility\">"+cb+"</td>");
				}
				// tous les creneaux sont indisponible
				else if(!isAvalaibleSlot)
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"undisponibility\" class=\"undisponibility\">"+cb+"</td>");
				}else
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"maximalpriority\" class=\"maximalpriority\">"+cb+"</td>");
				}
			}//fin column
		}
	}

	/**
	 * Gives each day a fresh row of nbSlotsShown false values; computeAll calls it first, so marks
	 * from an earlier call are discarded.
	 */
	public void initTab(int nbSlotsShown) throws RemoteException, ProjectNotFoundException
	{
		for(int k=0;k<getNbDays();k++)
		{
			getTab()[k] = new boolean[nbSlotsShown];
			for (int cpt2=0;cpt2<nbSlotsShown;cpt2++)
			{
				getTab()[k][cpt2]=false;
			}
		}
	}
	/**
	 * Sized once from nbSlots; later setNbSlots calls do not resize an existing array.
	 */
	public int[] getCodeSelectionColor(){
		if(null == codeSelectionColor) {
			codeSelectionColor = new int[getNbSlots()];
		}
		return codeSelectionColor;
	}
	public int getNbSlots() {
		return nbSlots;
	}

	public void setNbSlots(int nbSlots) {
		this.nbSlots = nbSlots;
	}
	public void setFirstSlot(int p)
	{
		this.firstSlot=p;
	}
	public int getFirstSlot()
	{
		return this.firstSlot;
	}
	public void setLastSlot(int p)
	{
		this.lastSlot=p;
	}
	public int getLastSlot()
	{
		return this.lastSlot;
	}

	/**
	 * Combines every entry of allAvailabilities into currentDisponibilities by taking, for each
	 * flag day and shown slot, the minimum across entries. It then writes one cell per slot and
	 * records its code in codeSelectionColor. It returns true when at least one cell carries a
	 * slot checkbox. It needs setCalendar, and setNbSlots set to at least nbSlotsShown, because
	 * slots index codeSelectionColor.
	 */
	public boolean computeAll(JspWriter out,int nbWeeks,AdeList flags, int nbSlotsShown, boolean isResa, int nbDays) throws IOException, ProjectNotFoundException {

		boolean fl = false;
		HashKeyEnum keys = allAvailabilities.keys();
		//availabilities combined over all the resources, by day
		MyHashTable currentDisponibilities = new MyHashTable();

		initTab(nbSlotsShown);
		
		if(null == codeSelectionColor)
			codeSelectionColor = new int[getNbSlots()];
		
		int slotDejaConnecte=0;
		// Un tour de boucle par ressource
		while (keys.hasMoreKeys()){
			int resourceId = keys.nextKey();
			MyHashTable resourceBySlot;
			if(resourceId<0){
				// Negative keys are groups, and mapContinuous must hold each one; non-continuous
				// groups use their merged table.
				if (!mapContinuous.get(resourceId).booleanValue()){
					resourceBySlot = (MyHashTable)allAvailabilities.get(resourceId);
				}
				else{
					// continuous group: keep the maximum over the chosen resources
					resourceBySlot = new MyHashTable();
					// A continuous group is rebuilt as the per-slot maximum over every member
					// table cached in mapChosenResourceAvailabilities, whichever group cached it,
					// with -1 where none has an entry.
					for (int slot=0;slot<nbSlotsShown;slot++){
						for (Integer flag : (Iterable<Integer>)flags){
							int idResources = flag;
							for (Integer chosenKey : mapChosenResourceAvailabilities.keySet()){
								int currentKey = chosenKey;
								MyHashTable currentResourceBySlot = mapChosenResourceAvailabilities.get(currentKey);
								IntIntTable currentDay;
								if(null != resourceBySlot.get(idResources))
									currentDay = (IntIntTable)resourceBySlot.get(idResources);
								else
									currentDay = new IntIntTable();
								int current = currentDay.get(slot);

								IntIntTable chosenDay;
								if(null != currentResourceBySlot.get(idResources))
									chosenDay = (IntIntTable)currentResourceBySlot.get(idResources);
								else
									chosenDay = new IntIntTable();

								int maxi = Math.max(current, chosenDay.get(slot));
								if (maxi==-1){
									maxi=-1;
								}

								IntIntTable updatedDay;
								if(null != resourceBySlot.get(idResources))
									updatedDay = (IntIntTable)resourceBySlot.get(idResources);
								else
									updatedDay = new IntIntTable();

								updatedDay.put(slot,maxi);

								resourceBySlot.put(idResources,updatedDay);
							}							
						}
					}
				}
			}
			else{
				resourceBySlot= (MyHashTable)allAvailabilities.get(resourceId);
			}
			if (null !=resourceBySlot){
				for(int slot=0;slot<nbSlotsShown;slot++)
				{
					for (Integer flag : (Iterable<Integer>)flags){
						int idResources = flag;
						int value;
						// A missing day gives -1, which then wins the minimum.
						if(null != resourceBySlot.get(idResources))
							value = ((IntIntTable)resourceBySlot.get(idResources)).get(slot);
						else
							value = -1;
						IntIntTable currentDay;

						// keep the minimum with the resources already processed
						if(null !=currentDisponibilities.get(idResources)){
							currentDay = (IntIntTable)currentDisponibilities.get(idResources);
							// The tab mark shows whether an earlier entry already stored this day
							// and slot in this call; only then is the minimum taken, so counts 4
							// then 2 leave 2.
							if(getTab()[idResources][slot])
							{
								value = Math.min(value,currentDay.get(slot));
							}
						}
						else{
							currentDay = new IntIntTable();	
						}

						getTab()[idResources][slot] = true;

						currentDay.put(slot,value);

						currentDisponibilities.put(idResources,currentDay);
					}
				}
			}
			slotDejaConnecte++;
		}

		for(int slot = 0;slot<nbSlotsShown;slot++)
		{
			String cb = "<input type=hidden name=\"slotRupture\" id=\"indice"+slot+"\" value=\"slotRupture\" >";
			
			int total=0;
			int disponibilitySlot =1;
			boolean notAvailable = false;
			boolean disponibility = false;
			boolean noEmptySlot = true;

			for (Integer flag : (Iterable<Integer>)flags){
				IntIntTable dayTable = (IntIntTable)currentDisponibilities.get(flag);

				// A missing day, or a value other than nbWeeks and 0, marks the slot as not fully
				// available.
				if (null== dayTable || (dayTable.get(slot)!=nbWeeks)&&(dayTable.get(slot)!=0))
				{
					notAvailable = true;
				}

				// A 0 sets disponibility and clears noEmptySlot, while positive values add to
				// total.
				if (null!= dayTable&&dayTable.get(slot)!=-1)
				{
					if (dayTable.get(slot)==0)
					{
						noEmptySlot = false;
						disponibility = true;
					}
					else
					{
						total+= dayTable.get(slot);
					}
				}
				if(null!=dayTable)
				{
					// Starts at 1, so any flag day holding 0 or -1 lowers it to that value.
					disponibilitySlot = Math.min(disponibilitySlot,dayTable.get(slot));
				}
			}

			if(total!=0)
			{
				disponibility=true;
			}
			
			String replaceDispo = "id=indice"+slot;
			// Only the code 3 and code -1 cells use cb; the code 1 and code 2 cells write their
			// own checkbox markup.
			if (isResa && total!=0)
			{
				cb =  "<input "+replaceDispo+" type=checkbox name=slot value="+slot+" onclick=\"checkSlotsReguliere("+slot+","+nbDays+","+nbSlotsShown+")\">";
				fl = true;
			}
			// Example with nbWeeks 4 and two flag days: 4 and 4 give code 1; 4 and 2 give code 2;
			// 2 and 0 give code 3; 4 and 0 give code 0 as a hidden slot; -1 and -1 give code -1.
			if (notAvailable && disponibility)
			{
				if (noEmptySlot)
				{
					codeSelectionColor[slot]=2;
					out.println("<td width="+100/(nbSlotsShown+1)+"% id="+slot+" name=\"partialDisponibility\" class=\"partialDisponibility\"><input type=checkbox name=\"slot\" id=\"indice"+slot+"\" value="+slot+" onClick=\"checkSlotsReguliere("+slot+","+nbDays+","+nbSlotsShown+")\"></td>");
					fl = true;
				}
				else
				{
					codeSelectionColor[slot]=3;
					out.println("<td id="+slot+" width="+100/(nbSlotsShown+1)+"% name=\"partialDisponibility\" class=\"partialDisponibility\">"+cb+"</td>");
				}
			}
			// tous les creneaux sont indisponible
			else if(notAvailable)
			{
				codeSelectionColor[slot]=-1;// undisponibility
				
				out.println("<td id="+slot+" width="+100/(nbSlotsShown+1)+"% name=\"undisponibility\" class=\"undisponibility\">"+cb+"</td>");
			}
			else if(disponibilitySlot!=0)
			{
				codeSelectionColor[slot]=1;// disponibility
				
				out.println("<td width="+100/(nbSlotsShown+1)+"% id="+slot+" name=\"maximalpriority\" class=\"maximalpriority\"><input type=checkbox name=\"slot\" id=\"indice"+slot+"\" value="+slot+" onClick=\"checkSlotsReguliere("+slot+","+nbDays+","+nbSlotsShown+")\"></td>");
				fl = true;
			}else
			{
				codeSelectionColor[slot]=0;// undefined
				
				out.println("<td width="+100/(nbSlotsShown+1)+"% id="+slot+" class=\"maximalpriority\"><input type=hidden  name=\"hiddenSlot\" id=\"indice"+slot+"\" value="+slot+">&nbsp;</td>");
			}
		}//fin column

		return fl;

	}
	/**
	 * Works like writeResourceAvailabiltiesBySlot on the resource's entry of allAvailabilities,
	 * except that a 0 adds nothing to total. A slot whose flag days all hold 0 is therefore drawn
	 * as maximalpriority without a checkbox, where the other method would count it and offer one.
	 */
	public void writeChosenResourceAvailabiltiesBySlot(JspWriter out,int resourceId, int nbWeeks, AdeList flags, int nbSlotsShown,boolean isReservation) throws IOException{

		MyHashTable hashTable=(MyHashTable)allAvailabilities.get(resourceId);
		if(null != hashTable)
		{
			for(int slot = 0;slot<nbSlotsShown;slot++)
			{
				String cb ="<input type=hidden name=\"slotRupture\" value=\"slotRupture\" >";
				int total=0;
				boolean isAvalaibleSlot=true;

				for(Iterator it= flags.iterator();it.hasNext();)
				{
					int selectedResource = ((Integer)it.next()).intValue();
					IntIntTable dayTable =(IntIntTable)hashTable.get(selectedResource);
					if (null!= dayTable)
					{
						if((dayTable.get(slot)!=nbWeeks)&&(dayTable.get(slot)!=0))
							isAvalaibleSlot = false;
					}
					else
						isAvalaibleSlot = false;


					if (null!= dayTable&&dayTable.get(slot)!=-1)
					{
						total+= dayTable.get(slot);
					}
				}
				boolean disponibility=false;
				String replaceDispo="";
				if(total!=0)
				{
					disponibility=true;
				}
				if(isReservation&&(total!=0))
				{
					replaceDispo = "id="+slot;
					cb =  "<input "+replaceDispo+" type=checkbox name=slot value="+slot+" onclick=\"checkSlots(this)\">";
				}


				if (!isAvalaibleSlot && disponibility)
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"partialDisponibility\" class=\"partialDisponibility\">"+cb+"</td>");
				}
				// tous les creneaux sont indisponible
				else if(!isAvalaibleSlot)
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"undisponibility\" class=\"undisponibility\">"+cb+"</td>");
				}else
				{
					out.println("<td "+replaceDispo+" width="+100/(nbSlotsShown+1)+"% name=\"maximalpriority\" class=\"maximalpriority\">"+cb+"</td>");
				}
			}//fin column


		}
	}
	}
