package com.zalmelin.beans;

import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.ActivitySettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.LockedException;
import com.zalmelin.errors.NoAccesException;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.properties.ServerProperty;

import java.awt.Color;
import java.io.IOException;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * <code>WizardBooking</code> allows to deal with the wizard booking screens
 */
public final class WizardBooking
{

	// API
	private AdeApi api;

	// Activity ID
	int activityId = -1;

	// Template id
	int templateId = -1;

	// Max try each function for deny access and lock exceptions
	int maxTry = 15;


	// Flag when new access
	boolean firstAccess;


	private ActivitySettings as;

	// Slots
	private int firstSlot;
	private int lastSlot;
	private int firstSlotScheduled;
	private int lastSlotScheduled;


	// Date
	private int week;
	private int day;

	private String firstDate;

	private String lastDate;

	private Map<String, Element> mapModel;


	private String name;
	private String type;

	private String code;
	private String color;

	private String path;

	private Double duration;

	// The default folder ID
	private int folderId;


	// The main Activity Tree
	private TreeActivity tree;

	// The list of imposed resources
	private AdeList imposedResources;

	// The list of chosen resources
	private ArrayList<MapResourceBooking> chosenResources;


	private int typeResa;

	// Value for searching Folder
	private String searchFolderValue;

	private AdeList filterList;

	private boolean hasSelection = false;

	public boolean[] tmpCheck;

	private String subjectRequest;


	private AdeApi getApi()
	{
		return api;
	}

	/**
	 * newApi and the name, type, code and color fields are not used here; only the
	 * ActivitySettings built from the arguments is kept. Any failure, such as a malformed color,
	 * is printed, and no settings are kept.
	 */
	public void setActivityData(
		AdeApi newApi,
		String ts,
		int repetition,
		String newName,
		String newType,
		String newCode,
		String newColor,
		int newFolderId)
	{
		try
		{
			this.as = new ActivitySettings();
			this.as.setName(newName);

			this.as.setDuration(ts);
			this.as.setRepetition(repetition);

			this.as.setType(newType);
			this.as.setCode(newCode);

			// Color.decode needs a prefix, so "FF0000" becomes "#FF0000" before it is decoded.
			if (!newColor.startsWith("#"))
			{
				newColor = "#" + newColor;
			}

			this.as.setColor(Color.decode(newColor));

			this.as.setFolderId(newFolderId);

		}
		catch (Throwable th)
		{
			System.out.println("ERREUR : " + th);
			this.as = null;

		}
	}

	public void initData(HttpServletRequest request, AdeApi newApi, TreeActivity newTree)
	throws NotFoundException, ProjectNotFoundException,IOException,AdeException,Exception
	{

		init(request, newApi, newTree);
	}

	/**
	 * New Tree for ActivityBooking
	 * 
	 * @throws Exception
	 */
	private void init(HttpServletRequest request, AdeApi newApi,
			                        TreeActivity newTree)
			throws Exception
	{

		// The api must be set before loadTree, and resetData runs last so each new wizard session
		// starts from the tree plus empty booking data.
		this.api = newApi;
		this.tree = newTree;
		this.tree.clear();
		this.tree.loadTree(api, request, null, 4, "all");

		
		resetData();

	}


	

	/**
	 * Fixed pause between retries; an interruption is ignored and the retry goes on.
	 */
	public static void sleep()
	{
		try
		{
			Thread.sleep(200);

		}
		catch (Exception e)
		{
			// does nothing
		}
	}

	/**
	 * Add a fixed resource
	 * 
	 * @param activityId
	 *            the activity ID
	 * @param resourceId
	 *            The fixed resource ID
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	private void addActivityImposedResource(int activityId, int resourceId)
			throws RemoteException, ProjectNotFoundException, AdeException
	{

		// Only the error from the last attempt is kept, since each try clears both holders first;
		// when every try fails, that error is rethrown, and a lock failure takes precedence over
		// an access failure.
		boolean again = true;

		LockedException lockEx = null;

		NoAccesException nae = null;

		for (int iTry = 0;
				iTry < this.maxTry && again; iTry++)
		{
			try
			{
				lockEx = null;

				nae = null;

				getApi().addActivityImposedResource(activityId, resourceId);

				again = false;

			}
			catch (LockedException le)
			{
				lockEx = le;

				sleep();

				again = true;

			}
			catch (NoAccesException le)
			{
				nae = le;

				// try to wait some time...
				sleep();

				again = true;

			}

		}

		if (null != lockEx)
		{

			throw lockEx;
		}

		if (null != nae)
		{

			throw nae;
		}
	}

	/**
	 * Add resources for the current activity
	 * 
	 * @param activityId
	 * @param chosenList
	 * @param continuousStatus
	 * @param needCheckMail
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 * @throws AdeException
	 */
	public void addResources(
		int activityId,
		AdeList chosenList,
		boolean continuousStatus,
		boolean needCheckMail)
	throws RemoteException, ProjectNotFoundException, AdeException
	{
		// idReq stays -1 on an empty list; then no request is opened and nothing is sent.
		int idReq = -1;
		int i =0;
		for (int chosenResourceId : (Iterable<Integer>) chosenList)
		{

			// The first resource opens the request, the others are attached to it
			if (i < 1)
			{
				if (needCheckMail)
				{

					 boolean getMailInfo = ConfigManager.getInstance().
					  getBooleanProperty(ServerProperty.WORKFLOW_COPY_BY_MAIL);

					 idReq = getApi().addActivityRequestResource(
						 activityId,
						 chosenResourceId,
						 getSubjectRequest(),
						 "",// comment
						 getMailInfo,
						 false,
						 null);

				}
				else
				{
					idReq = getApi().addActivityChoosenResource(
						activityId,
						chosenResourceId);
				}
			}
			else
			{
				// Resources after the first are attached to the request id that the first call
				// returned.
				getApi().addActivityResource(activityId, chosenResourceId,idReq);
			}
			// With continuousStatus the continuous flag is set once per resource, always on the
			// same idReq.
			if (continuousStatus)
			{
				getApi().setActivityOrContinuous(activityId, idReq, true);
			}
			i++;

		}
	}

	public void setActivityResources()
	throws RemoteException, ProjectNotFoundException, AdeException,
			SecurityException, IllegalArgumentException, NoSuchFieldException,
			IllegalAccessException
	{
		// imposedResources
		if (imposedResources != null)
		{
			for (int iId : (Iterable<Integer>) this.imposedResources)
			{

				// A resource the user may associate directly becomes imposed; otherwise a request
				// is raised for it instead, with the same subject.
				if (getApi().checkActionResource(iId,"ENTITY_ASSOCIATECOURSE"))
				{ 
					  addActivityImposedResource(getActivityId(), iId);
				}
				else
				{
					//TODO : lancer un message que la resource ne peut etre associe au cours ?
					boolean getMailInfo = ConfigManager.getInstance().
				    		  								getBooleanProperty(ServerProperty.WORKFLOW_COPY_BY_MAIL);
					getApi().addActivityRequestResource(
							 activityId, 
							 iId,
							 getSubjectRequest(),
							 "", //comment
							 getMailInfo,
							 false,
							 null);
				}
			}
		}

		// chosenResources
		if (chosenResources != null)
		{
			Iterator<MapResourceBooking> iter = chosenResources.iterator();

			while (iter.hasNext())
			{
				// If even one resource in the group cannot be associated directly, the whole group
				// goes through the request path.
				boolean hasRequest = false;
				
				MapResourceBooking mResBk = iter.next();

				AdeList lId = mResBk.getList();
				int shortcut = (mResBk.isContinuous() ? 1:0);

				for (int iId : (Iterable<Integer>) lId)
				{
					if (!getApi().checkActionResource(iId,"ENTITY_ASSOCIATECOURSE"))
					{ 
						hasRequest = true;
					}
				}

				addResources(
					getActivityId(),
					lId,
					shortcut == 1,
					hasRequest);
			}
		}
	}

	/**
	 * Same retry rule as addActivityImposedResource; id stays -1 only when the call keeps failing,
	 * and in that case an exception is thrown.
	 */
	private int createActivity(ActivitySettings log)
	throws RemoteException, ProjectNotFoundException, AdeException
	{
		boolean again = true;

		LockedException lockEx = null;
		NoAccesException nae = null;

		int id = -1;

		for (int iTry = 0;
				iTry < this.maxTry && again; iTry++)
		{
			try
			{
				lockEx = null;

				nae = null;

				id = getApi().createActivity(log);

				again = false;

			}
			catch (LockedException le)
			{

				lockEx = le;

				// try to wait some time...
				sleep();

				again = true;

			}
			catch (NoAccesException le)
			{
				
				nae = le;

				// try to wait some time...
				sleep();

				again = true;

			}

		}

		if (null != lockEx)
		{
			throw lockEx;
		}

		if (null != nae)
		{
			throw nae;
		}

		return id;

	}

	/**
	 * Create the activity and associate its resources
	 * 
	 * @return
	 * @throws IllegalAccessException
	 * @throws NoSuchFieldException
	 * @throws IllegalArgumentException
	 * @throws SecurityException
	 * @throws SQLException
	 * @throws AdeException
	 * @throws RemoteException
	 */
	public int createResa()
	throws RemoteException, AdeException, SQLException, SecurityException,
			IllegalArgumentException, NoSuchFieldException,
			IllegalAccessException
	{
		// Nothing is created when there are no settings or the name is empty, and the previous
		// activityId, initially -1, is returned.
		if (null != as && !as.getName().equals(""))
		{

			// The activity must exist before setActivityResources runs, because every resource
			// call uses this id.
			this.activityId = createActivity(as);

			setActivityResources();


		}

		return activityId;
	}

	/**
	 * Get the Tree (model)
	 * 
	 * @return
	 */
	public TreeActivity getTree()
	{
		return this.tree;
	}

	/**
	 * Get activities model
	 * 
	 * @param folderId
	 *            The folderID
	 */
	public Element[] getActivityModel(int folderId,String fname)
	throws Exception
	{

		Element[] activities = null;
		Element config = null;
		// A name filter takes precedence over folderId; -1 means activities outside any folder.
		FiltersActivities filters = new FiltersActivities();
		AdeList ids = new AdeList();

		if (null != fname && !fname.equals("".trim()))
		{
			filters.addFilterName(fname);
			config = getApi().getActivities(filters, 9);
			activities = config.getChildrenArray();

		}
		else
		{

			if (folderId != -1)
			{
				ids.add(folderId);

				filters.addFilterFolders(ids);
				config = getApi().getActivities(filters, 9);
				activities = config.getChildrenArray();

				ArrayList<Element> newChildren = new ArrayList<Element>();

				// Keep only the activities directly in this folder
				for (int i = 0; i < activities.length ; i++)
				{
					int gId = activities[i].getInt("folderId");

					if (gId == folderId)
					{
						newChildren.add(activities[i]);
					}
				}

				int pos = 0;

				Iterator<Element> iterElts = newChildren.iterator();

				activities = new Element[newChildren.size()];

				while (iterElts.hasNext())
				{

					activities[pos] = iterElts.next();

					pos++;
				}

			}
			else
			{// For all activities
				config = getApi().getActivities(null, 9);

				ArrayList<Element> newChildren = new ArrayList<Element>();

				// Keep only the activities outside any folder
				activities = config.getChildrenArray();

				for (int i = 0;
						i < activities.length; i++)
				{
					int gId = activities[i].getInt("folderId");

					if (gId == -1)
					{
						newChildren.add(activities[i]);
					}
				}

				int pos = 0;
				Iterator<Element> iterElts = newChildren.iterator();

				activities = new Element[newChildren.size()];

				while (iterElts.hasNext())
				{
					activities[pos] = iterElts.next();

					pos++;
				}

			}

		}

		return activities;
	}

	public void setFirstAccess(boolean newValue)
	{
		this.firstAccess = newValue;
	}

	/**
	 * Check the firstAccess flag
	 * 
	 * @return
	 */
	public boolean isFirstAccess()
	{

		return firstAccess;
	}

	/**
	 * Get the name of the current reservation
	 * 
	 * @return <code>this.</code>name
	 */
	public String getName()
	{
		return name;
	}

	/**
	 * Set the name of the current reservation
	 * 
	 * @param newValue
	 *            the name to set
	 */
	public void setName(String newValue)
	{
		this.name = newValue;
	}

	/**
	 * Get the type of the current reservation
	 * 
	 * @return the type
	 */
	public String getType()
	{
		return type;
	}

	/**
	 * Set the type of the current reservation
	 * 
	 * @param type
	 *            the type to set
	 */
	public void setType(String type)
	{
		this.type = type;
	}

	/**
	 * Get the code of the current reservation
	 * 
	 * @return <code>this.</code>code
	 */
	public String getCode()
	{
		return code;
	}

	/**
	 * Get the color of the current reservation
	 * 
	 * @return <code>this.</code>color
	 */
	public String getColor()
	{
		return color;
	}

	/**
	 * Set the color of the current reservation
	 * 
	 * @param color
	 *            the color to set
	 */
	public void setColor(String color)
	{
		this.color = color;
	}

	/**
	 * Set the code of the current reservation
	 * 
	 * @param code
	 *            the code to set
	 */
	public void setCode(String code)
	{
		this.code = code;
	}

	/**
	 * Get the Folder Id of the current reservation
	 * 
	 * @return <code>this.</code>folderId
	 */
	public int getFolderId()
	{
		return folderId;
	}

	/**
	 * Set the Folder Id of the current reservation
	 * 
	 * @param folderId
	 *            the folderId to set
	 */
	public void setFolderId(int folderId)
	{
		this.folderId = folderId;
	}

	/**
	 * Get the path of the current reservation
	 * 
	 * @return <code>this.</code>path
	 */
	public String getPath()
	{
		return path;
	}

	/**
	 * Set the path of the current reservation
	 * 
	 * @param path
	 *            the path to set
	 */
	public void setPath(String path)
	{
		this.path = path;
	}

	/**
	 * A missing duration defaults to 1.
	 */
	public Double getDuration()
	{
		if (duration == null)
		{
			duration = new Double(1d);
		}
		return duration;
	}

	/**
	 * For 30 or 60 minute granularity the hours are turned into slots: 1.5 h at 30 gives 90/30 =
	 * 3. Otherwise duration is divided by the granularity as is. The result is truncated toward
	 * zero, and a null duration throws.
	 */
	public int getDurationSlot()
	throws RemoteException, ProjectNotFoundException
	{
		int def = getApi().getCalendar().getChild("slots").getAttribute(
			"granularity").getIntValue();
		double slotDuration = 0;
		if((def == 30) || (def == 60))
		{
			slotDuration = (duration * 60)/ (double) def;
		}
		else
		{
			slotDuration = (duration )/ def;
		}
		return (int) slotDuration;
	}

	public void setDuration(Double duration)
	{
		this.duration = duration;
	}

	public void setFirstSlot(int firstSlot)
	{
		this.firstSlot = firstSlot;
	}

	public int getFirstSlot()
	{
		return firstSlot;
	}

	public void setLastSlot(int lastSlot)
	{
		this.lastSlot = lastSlot;
	}

	public int getLastSlot()
	{
		return lastSlot;
	}

	public void setFirstSlotScheduled(int fss)
	{
		this.firstSlotScheduled = fss;
	}

	public int getFirstSlotScheduled()
	{
		return firstSlotScheduled;
	}

	public void setLastSlotScheduled(int lss)
	{
		this.lastSlotScheduled = lss;
	}

	public int getLastSlotScheduled()
	{
		return lastSlotScheduled;
	}

	/**
	 * Select the week
	 * 
	 * @param newWeek
	 *            the week to set
	 */
	public void selectWeek(int newWeek)
	{
		this.week = newWeek;
	}

	/**
	 * Select a day
	 * 
	 * @param newDay
	 *            the day to set
	 */
	public void selectDay(int newDay)
	{
		this.day = newDay;
	}

	public int getWeek()
	{
		return this.week;
	}

	public int getDay()
	{
		return this.day;
	}


	private int getActivityId()
	{
		return activityId;
	}

	public int getTemplateId()
	{
		return templateId;
	}

	public void setTemplateId(int id)
	{
		this.templateId = id;
	}

	public Map<String, Element> getMapModel()
	{
		if (null == mapModel)
		{
			this.mapModel = new HashMap<String, Element>();
		}

		return mapModel;
	}

	public void clearMap()
	{
		if (null == mapModel)
		{
			this.mapModel = new HashMap<String, Element>();
		}

		mapModel.clear();
	}
	public void cleanImposedList()
	{
	  if (null != imposedResources)
		  imposedResources.clear();
	}


  /**
   * mapModel may still be null here; getMapModel or clearMap creates it.
   */
  public void addKeyModel(String key, Element element)
	{
		this.mapModel.put(key, element);
	}


	public void setSelection()
	{

		hasSelection = true;
	}

	public void removeSelection()
	{

		hasSelection = false;

	}

	public boolean hasSelection()
	{
		return hasSelection;
	}

	/**
	 * @param searchFolderValue
	 *            The searchFolderValue to set.
	 */
	public void setSearchFolderValue(String searchFolderValue)
	{
		this.searchFolderValue = searchFolderValue;
	}

	/**
	 * @return Returns the searchFolderValue.
	 */
	public String getSearchFolderValue()
	{
		return searchFolderValue;
	}

	/**
	 * Add an imposed resource
	 * 
	 * @param resourceId
	 *            the resource ID
	 */
	public void addImposedResource(int resourceId)
	{

		if (null == this.imposedResources)
		{
			this.imposedResources = new AdeList();
		}

		// imposedResources contains all imposed resources

		if (!this.imposedResources.contains(resourceId))
		{
			this.imposedResources.add(resourceId);
		}
	}

	/**
	 * Throws NullPointerException if no imposed resource was ever added. The Integer object makes
	 * this remove by value, not by index.
	 */
	public void removeImposedResource(int resourceId)
	throws InterruptedException
	{

		// We must check if the resource to be deleted is added in the
		// imposed resources list
		if (this.imposedResources.contains(resourceId))
		{
			this.imposedResources.remove(new Integer(resourceId));

			Thread.sleep(10);
		}

	}

	/**
	 * Get the ids of the imposed resources
	 * 
	 * @return a list with the concerned resources ids
	 */
	public AdeList getImposedListIds()
	{

		// When no list exists, a new empty list is returned and not stored, so additions to it are
		// lost.
		if (null == imposedResources)
		{
			return new AdeList();
		}

		return imposedResources;
	}

	/**
	 * Get all the chosen resources necessary to make the reservation
	 * 
	 * @return a list of chosen resources id
	 */
	public ArrayList<MapResourceBooking> getChosenResources()
	{

		if (null == chosenResources)
		{
			chosenResources = new ArrayList<MapResourceBooking>();
		}

		return chosenResources;
	}

	/**
	 * Add a new resource
	 * 
	 * @param resourceId
	 *            the resourceid
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	public void addchosenResource(int pos, int resourceId)
	throws NotFoundException, RemoteException, ProjectNotFoundException
	{
		if (null == chosenResources)
		{
			this.chosenResources = new ArrayList<MapResourceBooking>();
		}

		MapResourceBooking res = getchosenListIds(pos);

		AdeList lId = res.getList();
		AdeList addedList = res.getRealList();

		if (!addedList.contains(resourceId))
		{
			addedList.add(resourceId);
		}

		// Collect the groups under this resource, then all the resources below them

		com.zalmelin.beans.filters.FiltersResources filterResources = new FiltersResources();
		AdeList reqIdRes = new AdeList();
		reqIdRes.add(resourceId);
		filterResources.addFilterTree(true, false);
		filterResources.addFilterGroups(reqIdRes);

		Element elts = null;

		elts = getApi().getResources(filterResources, 1);

		Element[] children = elts.getChildrenArray();

		// With one child or none, only resourceId itself is used as the group filter.
		if ( ( children.length > 1 ))
		{
			for (int i = 0;
					i < children.length; i++)
			{
				reqIdRes.add(children[i].getInt("id"));
			}
		}

		// All children for this target
		com.zalmelin.beans.filters.FiltersResources filterResourcesChildren = new FiltersResources();

		filterResourcesChildren.addFilterGroups(reqIdRes);
		filterResourcesChildren.addFilterTree(false, true);

		Element elts2 = getApi().getResources(filterResourcesChildren, 1);

		Element[] elements = elts2.getChildrenArray();

		if (elements.length > 0)
		{
			for (int i = 0;
					i < elements.length; i++)
			{
				int idElt = elements[i].getInt("id");

				if (!lId.contains(idElt))
				{
					lId.add(idElt);
				}
			}
		}

		res.setList(lId);

		res.setRealList(addedList);

		// getchosenListIds appends at most one entry, so pos may be past the end by one; further
		// beyond that, set throws.
		chosenResources.set(pos, res);
	}

	public void removeChosenResource(int pos)
	{

		// A pos outside the list throws before the null check.
		if (null != chosenResources.get(pos))
		{
			chosenResources.remove(pos);
		}
	}

	public int getNbChosen()
	{

		if (null == chosenResources)
		{
			chosenResources = new ArrayList<MapResourceBooking>();
			return 0;
		}

		return chosenResources.size();
	}

	/**
	 * Empty list: one entry is created, so index 0 is valid. Otherwise at most one entry is
	 * appended, so an index more than one past the end still throws.
	 */
	public MapResourceBooking getchosenListIds(int index)
	{
		MapResourceBooking mresbook = null;

		if (null == chosenResources)
		{
			chosenResources = new ArrayList<MapResourceBooking>();
		}

		if (chosenResources.isEmpty())
		{
			chosenResources.add(new MapResourceBooking());
		}

		if (index >= chosenResources.size())
		{
			chosenResources.add(new MapResourceBooking());
		}

		mresbook = chosenResources.get(index);

		return mresbook;

	}

	public void setContinuousChosen(int pos, boolean bValue)
	{

		MapResourceBooking mresbook = chosenResources.get(pos);

		mresbook.setContinuous(bValue);
	}

	/**
	 * @param firstDate
	 *            The firstDate to set.
	 */
	public void setFirstDate(String firstDate)
	{
		this.firstDate = firstDate;
	}

	/**
	 * @return Returns the firstDate.
	 */
	public String getFirstDate()
	{
		return firstDate;
	}

	/**
	 * @param lastDate
	 *            The lastDate to set.
	 */
	public void setLastDate(String lastDate)
	{
		this.lastDate = lastDate;
	}

	/**
	 * @return Returns the lastDate.
	 */
	public String getLastDate()
	{
		return lastDate;
	}

	public void setTypeResa(int value)
	{
		typeResa = value;
	}

	public int getTypeResa()
	{
		return typeResa;
	}

  /**
   * @return Returns the subjectRequest.
   */
  private String getSubjectRequest()
  {
    return subjectRequest;
  }
  /**
   * @param subjectRequest The subjectRequest to set.
   */
  public void setSubjectRequest(String subjectRequest)
  {
    this.subjectRequest = subjectRequest;
  }

  /**Reset slots */
	public void resetSlots()
	{
		firstSlot = -1;
		lastSlot = -1;

	}

	/**
	 * Reset data - reset wizard booking fields
	 */
	public void resetData()
	throws NotFoundException,RemoteException
	{


		folderId = -1;
		templateId = -1;
		firstAccess = true;
		hasSelection = false;
		name = "";
		type = "";
		code = "";
		color = "#FFFFFF";
		as = null;

		firstSlot = -1;
		lastSlot = -1;
		firstDate = null;
		lastDate = null;
		firstSlotScheduled = -1;
		lastSlotScheduled = -1;
		week = 0;
		day = 0;

		// Clears in place, so lists handed out earlier are emptied too.
		getImposedListIds().clear();
		getChosenResources().clear();
		typeResa = -1;
	}

}
