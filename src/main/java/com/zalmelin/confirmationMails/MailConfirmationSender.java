package com.zalmelin.confirmationMails;

import com.zalmelin.beans.AdeApi;
import com.zalmelin.beans.AdeApi6;
import com.zalmelin.beans.AdeList;
import com.zalmelin.beans.CalendarBean;
import com.zalmelin.beans.ClientBean;
import com.zalmelin.beans.CustomAction;
import com.zalmelin.beans.filters.FiltersActivities;
import com.zalmelin.beans.filters.FiltersEvents;
import com.zalmelin.beans.filters.FiltersResources;
import com.zalmelin.beans.settings.EventSettings;
import com.zalmelin.config.ConfigManager;
import com.zalmelin.errors.AdeException;
import com.zalmelin.errors.EntityGroupError;
import com.zalmelin.errors.NotFoundException;
import com.zalmelin.errors.ProjectNotFoundException;
import com.zalmelin.log.Category;
import com.zalmelin.properties.ServerProperty;
import com.zalmelin.struct.Field;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.rmi.RemoteException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.servlet.http.HttpServletRequest;

import org.jdom.Element;

/**
 * Send mails to confirm calendar events or not
 */
public class MailConfirmationSender implements CustomAction {

	private static final Category LOG = Category
			.getInstance("com.zalmelin.confirmationMails.MailConfirmationSender");

	// delays
	/** number of days after the creation of the event for the first mail */
	private int delayMail1AfterReservation = -1;
	/** number of days between the first mail and the expiration of the event */
	private int delayConfirmAfterMail1 = -1;
	/**
	 * number of days before the event for the second mail (cancel the event if
	 * not confirmed after the first mail)
	 */
	private int delayMail2BeforeEvent = -1;
	/**
	 * number of days between the second mail and the expiration (to automatcly
	 * delete the events not confirmed after the first mail)
	 */
	private int delayConfirmAfterMail2 = -1;
	/**
	 * when less tha this number of days the user is not allowed to confirm the
	 * event anymore
	 */
	private int delayAutoValidation = -1;

	// ids de resources
	/** id of the waiting confirmation resource */
	private int waitingConfirmationResourceId = -1;
	/** id of the confirmation resource */
	private int confirmationResourceId = -1;

	private ConfigManager cm;
	private AdeApi6 api;
	private CalendarBean calendar;
	private Calendar cal;
	private SimpleDateFormat formater;

	/**
	 * Constructeur 
	 */
	public MailConfirmationSender() {
		super();
		try {
			cal = Calendar.getInstance();
			cal.setTimeZone(TimeZone.getTimeZone("UTC"));
			cm = ConfigManager.getInstance();
			formater = new SimpleDateFormat("MM/dd/yyyy HH:mm");
		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * @see com.zalmelin.beans.CustomAction#start(com.zalmelin.beans.AdeApi,
	 *      com.zalmelin.beans.ClientBean, com.zalmelin.beans.CalendarBean,
	 *      int, long, java.util.HashMap, java.util.ArrayList)
	 */
	@Override
	public void start(final AdeApi api, final ClientBean client,
			final CalendarBean calendar, final int action, final long dateTime,
			HashMap<String, String> context, ArrayList<String> modifs) {
		this.api = new AdeApi6();
		this.api.setSessionId(api.getSessionId());
		this.calendar = calendar;

		try {
			initParams();
			if ((-1 != delayMail1AfterReservation)) {
				sendMailsAfterCreation();
				deleteEventsUnconfirmed(true);
			}
			if (-1 != delayMail2BeforeEvent) {
				sendMailsBeforEvent();
				deleteEventsUnconfirmed(false);
			}

		} catch (Exception e) {
			LOG.error(e);
		}
	}

	/**
	 * Updates the attributes to correspond to the values of the config file
	 * 
	 * @throws NotFoundException
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	private void initParams() throws NotFoundException, RemoteException,
			ProjectNotFoundException {
		TreeMap<String, String> map = cm.readProperties("ConfirmationMails");

		delayMail1AfterReservation = Integer.parseInt(map
				.get("DelayMail1AfterReservation"));
		delayConfirmAfterMail1 = Integer.parseInt(map
				.get("DelayConfirmAfterMail1"));
		delayMail2BeforeEvent = Integer.parseInt(map
				.get("DelayMail2BeforeEvent"));
		delayConfirmAfterMail2 = Integer.parseInt(map
				.get("DelayConfirmAfterMail2"));
		delayAutoValidation = Integer
				.parseInt(map.get("DelayAutoValidation"));

		initConfirmationIds(api, map);
	}

	/**
	 * Updates the attributes associated with the resources attached to the
	 * confirmation modules
	 * 
	 * @param api
	 *            : an AdeApi to contact the server
	 * @param map
	 *            : the reading of the configuration file
	 * @throws NotFoundException
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	private void initConfirmationIds(AdeApi6 api, TreeMap<String, String> map)
			throws NotFoundException, RemoteException,
			ProjectNotFoundException {
		String confirmationResourceField = map
				.get("ConfirmationResourceField");
		String waitingConfirmationResource = map
				.get("WaitingConfirmationResource");
		String confirmationResource = map.get("ConfirmationResource");

		FiltersResources filtersResources = new FiltersResources();
		filtersResources.addFilterFields(confirmationResourceField, Arrays
				.asList(new String[] { waitingConfirmationResource,
						confirmationResource }));
		Element resources = api
				.getResources(
						filtersResources,
						1,
						Field
								.getByName(confirmationResourceField));

		for (Element resource : resources.getChildrenArray()) {
			int resourceId = resource.getInt("id");

			String prColValue = resource
					.getString(confirmationResourceField);

			if (prColValue.equals(waitingConfirmationResource)) {
				this.waitingConfirmationResourceId = resourceId;
			}

			if (prColValue.equals(confirmationResource)) {
				confirmationResourceId = resourceId;
			}
		}
	}

	/**
	 * Send the first notification when the reservation is created
	 * 
	 * @throws Exception
	 */
	private void sendMailsAfterCreation() throws Exception {
		// recuperation des evenements concernes
		// HashMap contenant les reservations a confirmer avec l'adresse email
		// La clef est l'id d'une conference
		HashMap<Integer, String> eventsConfirm = getReservationsToConfirm(true);

		for (int conferenceId : eventsConfirm.keySet()) {
			api.notifyByMail(new ArrayList(Arrays
					.asList(new Integer[] { conferenceId })), null, null,
					getTemplateConfirmation("MailConfirmation1Skeleton",
							conferenceId), null, null, new ArrayList(Arrays
							.asList(new String[] { eventsConfirm
									.get(conferenceId) })), null, false);
		}
	}

	/**
	 * Delete the events still in "waiting confirmation" status at the expiration
	 * of the delays
	 * 
	 * @param afterCreation :
	 *            true if we send the first mail, false for the second
	 * @throws Exception
	 */
	private void deleteEventsUnconfirmed(boolean afterCreation)
			throws Exception {
		int bookingResourceId = getBookingResource();

		if (-1 != bookingResourceId) {
			// 1) Filtrage des activites de reservation a traiter
			FiltersActivities filters = new FiltersActivities();
			filters.addFilterResource(bookingResourceId, 0);

			int week = -1;
			int day = -1;

			if (afterCreation) {// We are following the first mail sending, the
				// events are expired
				int expirationDelay = -1
						* (delayMail1AfterReservation + delayConfirmAfterMail1);
				addCreationDateToFilter(filters, expirationDelay);

			} else {// All the activities expire at the same time (expiration
				// delay of the second mail)
				Date refDate = addPlacementDateToFilter(filters,
						delayMail2BeforeEvent - delayConfirmAfterMail2);
				Element calDate = calendar.getDate(refDate);
				week = calDate.getChild("week").getInt("id");
				day = calDate.getChild("day").getInt("id");
			}

			// 2) Recuperation des activites a en protant des details (parentId,
			// ownerId, id) pour les traiter.

			// HashMap contenant les activites concernees (la clef est l'id de
			// l'activite)
			HashMap<Integer, Element> activities = new HashMap<Integer, Element>();
			HashMap<Integer, String> mails = new HashMap<Integer, String>();

			Element currentActivity = api.getActivities(filters, 15);
			Element[] activityArray = currentActivity.getChildrenArray();

			for (Element activity : activityArray) {
				int ownerId = activity.getInt("ownerId");
				Element owner = api.getUser(ownerId, 5);
				mails.put(activity.getInt("id"), owner
						.getString("email"));
				activities.put(activity.getInt("id"), activity);
			}

			// 3) Recuperation des evenements associes
			// Liste des evenements a supprimer (await confirmation avec
			// parentId)
			ArrayList<EventSettings> eventsToDelete = new ArrayList<EventSettings>();
			FiltersEvents filtersEv = new FiltersEvents();
			filtersEv.addFilterActivities(new ArrayList<Integer>(mails
					.keySet()));
			Element evenements = api.getEvents(filtersEv, 8);

			for (Element event : evenements.getChildrenArray()) {
				if ((week == -1)
						|| ((event.getInt("week") == week) && (event
								.getInt("day") == day))) {
					Element[] listResources = event.getChild("resources")
							.getChildrenArray();

					for (Element resource : listResources) {
						if (resource.getInt("id") == waitingConfirmationResourceId) {
							// Set the event to be deleted
							eventsToDelete.add(new EventSettings(event
									.getInt("id")));
							break;
						}
					}
				}
			}
			api.removeEvents(eventsToDelete, 0, true);
		}

	}

	/**
	 * Send the second mail
	 * 
	 * @throws Exception
	 */
	private void sendMailsBeforEvent() throws Exception {

		HashMap<Integer, String> subjectToConfirmation = getReservationsToConfirm(false);

		for (int conferenceId : subjectToConfirmation.keySet()) {
			api
					.notifyByMail(
							new ArrayList(Arrays
									.asList(new Integer[] { conferenceId })),
							null,
							null,
							getTemplateConfirmation(
									"MailConfirmation2Skeleton", conferenceId),
							null, null, new ArrayList(Arrays
									.asList(new String[] { subjectToConfirmation
											.get(conferenceId) })), null, false);
		}
	}

	/**
	 * Adds the date condition to the filter for the activities separated by days
	 * 
	 * @param filters
	 * @param nbDaysBefore (negative value for the past)
	 * @return the reference day
	 */
	private Date addCreationDateToFilter(FiltersActivities filters,
			int nbDaysBefore) {
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_MONTH, nbDaysBefore);
		Date refDate = cal.getTime();// the reference day

		filters.addFilterCreatedStartDate(cal.getTimeInMillis());
		filters.addFilterCreatedEndDate(cal.getTimeInMillis());
		return refDate;
	}

	/**
	 * Adds the placement date condition to the filter for the activities
	 * separated by days
	 * 
	 * @param filters
	 * @param nbDaysBefore (negative value for the past)
	 * @return the reference day
	 */
	private Date addPlacementDateToFilter(FiltersActivities filters,
			int nbDaysBefore) {
		cal.setTime(new Date());
		cal.add(Calendar.DAY_OF_MONTH, nbDaysBefore);
		Date refDate = cal.getTime();// the reference day

		// Set the hours to 0 because the limit is an entire day
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.SECOND, 0);
		filters.addFilterDateStart(cal.getTimeInMillis());

		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		filters.addFilterDateEnd(cal.getTimeInMillis());
		return refDate;
	}

	/**
	 * Load the reservations associated to the booking resource to ask for a
	 * confirmation
	 * 
	 * @param forCreation
	 *            : indicates if it is for sending the first mail (true if it is)
	 * @return the list of the reservations to confirm with the associated email
	 *         adresses (hashMap indexed by eventId)
	 * @throws Exception
	 */
	private HashMap<Integer, String> getReservationsToConfirm(boolean forCreation)
			throws Exception {
		int bookingResourceId = getBookingResource();
		HashMap<Integer, String> emails = new HashMap<Integer, String>();

		if (-1 != bookingResourceId) {
			// 1) Filter the activities to confirm
			FiltersActivities filters = new FiltersActivities();
			filters.addFilterResource(bookingResourceId, 0);
			Date refDate = null;

			if (forCreation)// We are treeting the creation date
				refDate = addCreationDateToFilter(filters,
						-1 * delayMail1AfterReservation);
			else {// We are treating the placement date
				refDate = addPlacementDateToFilter(filters,
						delayMail2BeforeEvent);
			}
			// 1) Recuperation des activites en protant le parentId et l'ownerId
			HashMap<Integer, Element> activities = new HashMap<Integer, Element>();

			// HashMap contenant les activites concernees (la clef est l'id de
			// l'activite)
			HashMap<Integer, String> mails = new HashMap<Integer, String>();

			// HashMap contenant les dates de creation des activites (la clef est
			// l'id de l'activite)
			HashMap<Integer, Date> creationDate = new HashMap<Integer, Date>();
			Element currentActivity = api.getActivities(filters, 15);
			Element[] activityArray = currentActivity.getChildrenArray();
			for (Element activity : activityArray) {
				int id = activity.getInt("id");
				int ownerId = activity.getInt("ownerId");
				Date cDate = formater.parse(activity
						.getString("creation"));
				creationDate.put(id, cDate);

				Element owner = api.getUser(ownerId, 5);
				mails.put(activity.getInt("id"), owner
						.getString("email"));
				activities.put(activity.getInt("id"), activity);
			}

			// 2) Filter the events to confirm because they can't be yet placed
			// the day of the treatment
			// HashMap contenant l'id de l'option attendant confirmation (la clef
			// est l'id de l'activite)
			HashMap<Integer, Integer> waitingConfirmationOptions = new HashMap<Integer, Integer>();

			FiltersEvents filtersEv = new FiltersEvents();
			filtersEv.addFilterActivities(new ArrayList<Integer>(mails
					.keySet()));
			Element evenements = api.getEvents(filtersEv, 8);
			for (Element event : evenements.getChildrenArray()) {
				int activityId = event.getInt("activityId");

				// start of the auto validation period
				Date startDate;
				if (forCreation) {
					startDate = refDate;
				} else {
					startDate = creationDate.get(activityId);
				}

				if (!isAutomaticalyValidate(event, startDate)) {
					// Get the week and day of the reference day
					Element date = calendar.getDate(refDate);
					int currentWeek = date.getChild("week").getInt("id");
					int currentDay = date.getChild("day").getInt("id");

					if (forCreation) {
						emails.put(event.getInt("id"), mails
								.get(activityId));
						addWaitingConfirmStatus(activities
								.get(activityId), event,
								waitingConfirmationOptions);
					} else {// we keep only the events placed on the
						// reference day
						int eventWeek = event.getInt("week");
						int eventDay = event.getInt("day");

						if ((eventWeek == currentWeek)
								&& (eventDay == currentDay)) {
							emails.put(event.getInt("id"), mails
									.get(activityId));
							addWaitingConfirmStatus(activities
									.get(activityId), event,
									waitingConfirmationOptions);
						}
					}
				}
			}
		}
		return emails;
	}

	/**
	 * Test if we are inside the validation period
	 * 
	 * @param event
	 * @param dd
	 * @return true if is in the time limit of the auto validation
	 * @throws RemoteException
	 * @throws ProjectNotFoundException
	 */
	private boolean isAutomaticalyValidate(Element event, Date dd)
			throws RemoteException, ProjectNotFoundException {

		cal.setTime(dd);
		cal.add(Calendar.DAY_OF_MONTH, delayAutoValidation);
		cal.set(Calendar.HOUR_OF_DAY, 23);
		cal.set(Calendar.MINUTE, 59);
		cal.set(Calendar.SECOND, 59);
		Date limitDay = cal.getTime();

		int week = event.getInt("week");
		int day = event.getInt("day");
		int slot = event.getInt("slot");
		Date eventDate = calendar.getDate(week, day, slot);

		if (eventDate.before(limitDay)) {// the event is before the limit of the
			// auto validation period
			return true;
		}
		return false;
	}

	/**
	 * Loads and returns the identifier of the booking resource from the xml
	 * configuration file
	 * 
	 * @return the booking resource Id
	 * @throws Exception
	 */
	private int getBookingResource() throws Exception {
		ConfigManager cm = ConfigManager.getInstance();
		Element reservationCat = cm.readXmlFile("CategoryBooking");

		Element booking = reservationCat.getChild("booking");
		String category = booking.getString("category").toLowerCase();

		String field = booking.getString("field");
		String value = booking.getString("value");

		FiltersResources filtersResources = new FiltersResources();
		filtersResources.addFilterCategory(category);
		filtersResources.addFilterFields(field, "equals", value);
		Element resources = api.getResources(filtersResources, 1);
		if (resources.hasChildren()) {
			Element[] ress = resources.getChildrenArray();
			return ress[0].getInt("id");
		}
		return -1;
	}

	/**
	 * Build the mail to send for the reservation
	 * 
	 * @param fileName :
	 *            the file to parse to get the mail
	 * @param conferenceId :
	 *            the reservation to confirm
	 * @return the message to send by email
	 */
	private String getTemplateConfirmation(String fileName, int conferenceId) {

		// Calc under application path, use property mapping
		String baseUrl = cm.getProperty(ServerProperty.WEB_SERVER);

		baseUrl += "custom/modules/confirmation/confirmation.jsp?projectId=";
		baseUrl += api.getProjectId();
		baseUrl += "&eventId=";
		baseUrl += conferenceId;
		baseUrl += "&key=";
		baseUrl += confirmationKey(api.getProjectId(), conferenceId);

		String template = cm.readHtmlFile(fileName, Locale.FRENCH);
		return template.replace("#URL#", baseUrl);
	}

	/**
	 * The key of the confirmation link of an event: the HMAC-SHA256 of its project and event ids
	 * under the CRYPT_KEY setting, so that only the mailed link confirms the event.
	 */
	static String confirmationKey(int projectId, int eventId) {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(ConfigManager.getInstance().getProperty(ServerProperty.CRYPT_KEY)
					.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
			return new BigInteger(1, mac.doFinal((projectId + ":" + eventId)
					.getBytes(StandardCharsets.UTF_8))).toString(16);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Add the waiting confirmation status to the event with event. It create a
	 * Waiting Choose resource in the activity if its does not yet exist
	 * 
	 * @param activityEl
	 * @param event
	 * @param waitingConfirmationOptions :
	 *            list of all the waitin choose resources
	 * @throws RemoteException
	 * @throws AdeException
	 * @throws EntityGroupError
	 * @throws SQLException
	 */
	private void addWaitingConfirmStatus(Element activityEl, Element event,
			HashMap<Integer, Integer> waitingConfirmationOptions)
			throws RemoteException, AdeException, EntityGroupError,
			SQLException {

		int activityId = activityEl.getInt("id");

		// Get the option is already existing
		Integer waitingId = waitingConfirmationOptions.get(activityId);

		if (null == waitingId) {
			Element[] ors = activityEl.getChild("resources")
					.getChildrenArray("or");
			for (Element orElement : ors) {
				int nbResources = 0;

				Element[] res = orElement.getChildrenArray("and");
				for (Element resElement : res) {
					int id = resElement.getInt("id");
					if ((id == waitingConfirmationResourceId)
							|| (id == confirmationResourceId)) {
						nbResources++;
					}
				}

				if (nbResources == 2) {
					waitingId = orElement.getInt("id");
					waitingConfirmationOptions.put(activityId, waitingId);
					break;
				}
			}
		}

		AdeList resources = ownResources(event);

		if (null == waitingId) {
			// create the WaitChoose option
			waitingId = api.addActivityChoosenResource(activityId,
					waitingConfirmationResourceId);
			waitingConfirmationOptions.put(activityId, waitingId);

			// add the confirmation resource
			api.addActivityResource(activityId, confirmationResourceId,
					waitingId);

			// Manage the others events (the excepted fate is the same that the
			// originalfor the idClassetteToPlace
			Element actual = calendar.getDate(new Date());
			int currentWeek = actual.getChild("week").getInt("id");
			int currentDay = actual.getChild("day").getInt("id");

			FiltersEvents filtersEvents = new FiltersEvents();
			filtersEvents.addFilterActivities(Arrays
					.asList(new Integer[] { activityId }));
			Element eventsFromActivity = api.getEvents(filtersEvents, 3);

			for (Element eventFromActivity : eventsFromActivity
					.getChildrenArray()) {
				AdeList eventResources = ownResources(eventFromActivity);
				if (eventFromActivity.getInt("id") != event
						.getInt("id")) {
					int eventWeek = eventFromActivity.getInt("week");
					int eventDay = eventFromActivity.getInt("day");

					// Ajout de la ressource d'attente sur les evenement si la
					// date est antérieure à aujourd'hui
					if ((eventWeek < currentWeek)
							|| ((eventWeek == currentWeek) && (eventDay < currentDay))) {
						eventResources.add(waitingConfirmationResourceId);
					} else {// The event is later, we add the confirmation
						// resource
						if ((eventWeek > currentWeek)
								|| ((eventWeek == currentWeek) && (eventDay > currentDay))) {
							eventResources.add(confirmationResourceId);
						}
					}
				}
				EventSettings eventSet = new EventSettings(eventFromActivity
						.getInt("id"));
				api.placeEvent(eventSet, eventFromActivity.getInt("week"),
						eventFromActivity.getInt("day"), eventFromActivity
								.getInt("slot"), eventResources);
			}
		}
		resources.add(waitingConfirmationResourceId);
		EventSettings eventSet = new EventSettings(event.getInt("id"));
		api.placeEvent(eventSet, event.getInt("week"),
				event.getInt("day"), event.getInt("slot"), resources);

	}

	/**
	 * put the resources for the event and do not take the waiting or
	 * confirmed options
	 */
	private AdeList ownResources(Element event) {
		AdeList resources = new AdeList();
		Element[] resourcesSub = event.getChild("resources")
				.getChildrenArray();
		for (Element element : resourcesSub) {
			int id = element.getInt("id");
			if ((id != confirmationResourceId)
					&& (id != waitingConfirmationResourceId)) {
				resources.add(id);
			}
		}
		return resources;
	}

	/**
	 * confirm an event, when the request's key is the one of its mailed link
	 * */
	public String confirm(HttpServletRequest request) {
		try {
			ConfigManager con = ConfigManager.getInstance();
			con.readKeywords("Keywords", Locale.getDefault());

			TreeMap<String, String> props = con.readProperties("Mails");
			String email = props.get("login"), password = props
					.get("password");

			int projectId = Integer.parseInt(request.getParameter("projectId"));
			int eventId = Integer.parseInt(request.getParameter("eventId"));
			if (!MessageDigest.isEqual(confirmationKey(projectId, eventId).getBytes(StandardCharsets.UTF_8),
					String.valueOf(request.getParameter("key")).getBytes(StandardCharsets.UTF_8))) {
				return null;
			}

			AdeApi6 api = new AdeApi6();
			api.setLogin(email);
			api.setPassword(password);
			api.setProjectId(projectId);
			
			initConfirmationIds(api, con.readProperties("ConfirmationMails"));

			AdeList resourceId = new AdeList();

			EventSettings eventSet = new EventSettings(eventId);
			Element event = api.getEventById(eventSet, 8);
			Element[] rList = event.getChild("resources")
					.getChildrenArray();
			for (int i = 0; i < rList.length; i++) {
				int id = rList[i].getInt("id");
				if ((id != waitingConfirmationResourceId)
						&& (id != confirmationResourceId)) {
					resourceId.add(id);
				}
			}
			resourceId.add(confirmationResourceId);

			api.placeEvent(eventSet, event.getInt("week"), event.getInt("day"),
					event.getInt("slot"), resourceId);
			return api.parseTemplate(eventSet, "Confirmation");

		} catch (Exception e) {
			LOG.error(e);
			return null;
		}
	}

	public static void main(String[] args) {
		MailConfirmationSender wa = new MailConfirmationSender();
		AdeApi api = new AdeApi();
		api.setLogin("root");
		api.setPassword("");
		api.setProjectId(3);
		wa.start(api, null, new CalendarBean(), -1, -1, null, null);
	}
}
