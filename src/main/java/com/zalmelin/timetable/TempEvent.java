/*
 * Holds one timetable event built from the attributes of a single element. The constructor reads
 * ids, position, flags, workflow text, colour and last update once and keeps them final. Labels
 * are appended afterwards through addLabel, and costs and moving cost are set later through
 * setters. The label queries filter the four parallel label arrays by field id and label type and
 * return plain arrays in insertion order.
 */
package com.zalmelin.timetable;

import com.zalmelin.arrays.BooleanArray;
import com.zalmelin.arrays.IntArray;
import com.zalmelin.arrays.StringArray;
import com.zalmelin.struct.Field;
import com.dautelle.xml.sax.Attributes;

import java.awt.Color;
import java.util.Date;

public final class TempEvent {
	private final int oid;
	private final int groupOid;
	private final int slot;
	private final int duration;
	private final int id;
	private final int activityId;
	private final int session;
	private final int repetition;
	private final boolean isMultipleRepetition;
	private final boolean lunch;
	private final int groupMode;
	private final String folderName;
	private final boolean rootFolder;
	private final int absoluteDay;
	private final boolean usable;
	private final boolean note;
	private final String eventNote;
	private final boolean positionLock;
	private final boolean resourceLock;
	private final boolean unactiveKeepResourceLock;
	private final boolean workflowPending;
	private final boolean workflow;
	private final String workflowSubject;
	private final String workflowMessage;
	private final boolean strictLink;
	private final Color color;
	private final boolean isRequest;

	/**
	 * These four arrays are parallel, so entry i of each describes the same label. addLabel is
	 * their only writer and appends to all four, which keeps their sizes equal.
	 */
	private final IntArray labelIds;
	private final IntArray labelTypes;
	private final StringArray labelValues;
	private final BooleanArray labelBolds;
	/**
	 * Stays null until setCosts is called, and getTotalCost counts a null array as zero.
	 */
	private double[] costs;
	private double movingCost;

	private final Date lastUpdate;

	public TempEvent(final Attributes attributes) {
		oid = attributes.getInt(XmlTimetable.XML_OID);
		groupOid = attributes.getInt(XmlTimetable.XML_GROUPOID);
		slot = attributes.getInt(XmlTimetable.XML_SLOT);
		duration = attributes.getInt(XmlTimetable.XML_DURATION);
		id = attributes.getInt(XmlTimetable.XML_ID);
		activityId = attributes.getInt(XmlTimetable.XML_COURSEID);
		session = attributes.getInt(XmlTimetable.XML_SESSION);
		repetition = attributes.getInt(XmlTimetable.XML_REPETITION);
		isMultipleRepetition = attributes.getBoolean(XmlTimetable.XML_IS_MULTIPLE_REPETITION);
		lunch = attributes.getBoolean(XmlTimetable.XML_IS_LUNCH, false);
		groupMode = attributes.getInt(XmlTimetable.XML_GROUPMODE);
		folderName = attributes.getString(XmlTimetable.XML_FOLDERNAME);
		rootFolder = attributes.getBoolean(XmlTimetable.XML_IS_ROOT_FOLDER);
		absoluteDay = attributes.getInt(XmlTimetable.XML_ABSOLUTEDAY);
		usable = attributes.getBoolean(XmlTimetable.XML_IS_USABLE, true);
		note = attributes.getBoolean(XmlTimetable.XML_HAS_NOTE, false);
		eventNote = attributes.getString(XmlTimetable.XML_EVENT_NOTE);
		isRequest = attributes.getBoolean(XmlTimetable.XML_REQUEST);
		
		// A value of -1 means the event has no last update, so lastUpdate is left null and
		// getLastUpdate can return null.
		final long lastUpdatems = attributes.getLong(XmlTimetable.XML_EVENT_LAST_UPDATE);
		if ( -1 != lastUpdatems) {
			lastUpdate = new Date(lastUpdatems);
		} else {
			lastUpdate = null;
		}
		
		positionLock = attributes.getBoolean(XmlTimetable.XML_IS_POSITION_LOCK, false);
		resourceLock = attributes.getBoolean(XmlTimetable.XML_IS_RESOURCE_LOCK, false);
		unactiveKeepResourceLock = attributes.getBoolean(XmlTimetable.XML_IS_UNACTIVE_KEEP_RESOURCE_LOCK, false);
		workflowPending = attributes.getBoolean(XmlTimetable.XML_HAS_WORKFLOW_PENDING, false);
		workflow = attributes.getBoolean(XmlTimetable.XML_HAS_WORKFLOW, false);
		workflowSubject = attributes.getString(XmlTimetable.XML_WORKFLOW_SUBJECT, "");
		workflowMessage = attributes.getString(XmlTimetable.XML_WORKFLOW_MESSAGE, "");
		strictLink = attributes.getBoolean(XmlTimetable.XML_HAS_STRICT_LINK, false);

		// Color(int) takes a packed RGB value, ignores the top byte and makes the colour fully
		// opaque.
		color = new Color(attributes.getInt(XmlTimetable.XML_COLOR));

		labelIds = new IntArray();
		labelTypes = new IntArray();
		labelValues = new StringArray();
		labelBolds = new BooleanArray();
	}

	// GETTER
	public Color getColor() { return color; }
	public int getOid() { return oid; }
	public int getGroupOid() { return groupOid; }
	public int getSlot() { return slot; }
	public int getDuration() { return duration; }
	public int getId() { return id; }
	public int getActivityId() { return activityId; }
	public int getSession() { return session; }
	public int getRepetition() { return repetition; }
	public boolean isMultipleRepetition() { return isMultipleRepetition; }
	public boolean isLunch() { return lunch; }
	public int getAbsoluteDay() { return absoluteDay; }
	public String getFolderName() { return folderName; }
	public int getGroupMode() { return groupMode; }
	public boolean isRootFolder() { return rootFolder; }
	public boolean isUsable() { return usable; }
	public boolean isNote() { return note; }
	/**
	 * The comparison is case-insensitive against the empty string, so any non-empty note counts,
	 * even one made only of spaces.
	 */
	public boolean hasEventNote() { return !eventNote.equalsIgnoreCase("") ? true : false; }
	public boolean isPositionLock() { return positionLock; }
	public boolean isResourceLock() { return resourceLock; }
	public boolean isUnactiveKeepResourceLock() { return unactiveKeepResourceLock; }
	public boolean hasWorkflowPending() { return workflowPending; }
	public boolean hasWorkflow() { return workflow; }
	public String getWorkflowSubject() { return workflowSubject; }
	public String getWorkflowMessage() { return workflowMessage; }
	public boolean hasStrictLink() { return strictLink; }
	public boolean isRequest() { return isRequest; }

	// SETTER
	public void addLabel(final int id, final int type, final String value, final boolean isBold) {
		labelIds.add(id);
		labelTypes.add(type);
		labelValues.add(value);
		labelBolds.add(isBold);
	}

	/**
	 * Keeps the values whose id equals field.getId() and whose type equals labelType, in insertion
	 * order. For example, labels (5,1,"A"), (5,2,"B") and (5,1,"C") with field id 5 and type 1
	 * give {"A","C"}. A null field gives {""} instead of an empty array.
	 */
	public String[] getLabels(int labelType, Field field) {
		final StringArray sa = new StringArray();
		int id;
		if (null != field) {
			id = field.getId();
			for (int i = 0; i < labelIds.size(); i++) {
				if (id == labelIds.get(i)) {
					if (labelType == labelTypes.get(i)) {
						sa.add(labelValues.get(i));
					}
				}
			}
		} else {
			sa.add("");
		}

		return sa.getValues();
	}

	/**
	 * Matches on field id only, not on type, and dereferences field, so field must be non-null.
	 */
	public boolean[] getBolds(final Field field) {
		final BooleanArray ba = new BooleanArray();
		final int id = field.getId();
		for (int i = 0; i < labelIds.size(); i++) {
			if (id == labelIds.get(i)) {
				ba.add(labelBolds.get(i));
			}
		}

		return ba.getValues();
	}

	/**
	 * With all false, an entry is dropped only when its id is Field.NAME's id and its type is 9 at
	 * the same time. An entry with the NAME id and type 3 is kept.
	 */
	public String[] getLabels(final boolean all) {
		String[] s = null;
		if (all) {
			s = labelValues.getValues();
		} else {
			final StringArray sa = new StringArray();

			for (int i = 0; i < labelIds.size(); i++) {
				if (labelIds.get(i) != Field.NAME.getId() || labelTypes.get(i) != 9) {
					sa.add(labelValues.get(i));
				}
			}

			s = sa.getValues();
		}

		return s;
	}

	/**
	 * Uses the same filter as getLabels(boolean), so for the same flag the two results stay
	 * index-aligned.
	 */
	public boolean[] getBolds(final boolean all) {
		boolean[] b = null;
		if (all) {
			b = labelBolds.getValues();
		} else {
			final BooleanArray ba = new BooleanArray();

			for (int i = 0; i < labelIds.size(); i++) {
				if (labelIds.get(i) != Field.NAME.getId() || labelTypes.get(i) != 9) {
					ba.add(labelBolds.get(i));
				}
			}

			b = ba.getValues();
		}
		return b;
	}

	/**
	 * Stores the caller's array reference without copying it.
	 */
	public void setCosts(final double[] costs) {
		this.costs = costs;
	}

	public double[] getCosts() {
		return costs;
	}

	/**
	 * Sums costs, counting a null array as zero, and adds movingCost only when requested. For
	 * example, costs {1.5, 2.0} with moving cost 0.5 give 4.0 with the flag and 3.5 without it.
	 */
	public double getTotalCost(final boolean withMovingCost) {
		double res = 0.0;
		if (null != costs) {
			for (int i = 0; i < costs.length; i++) {
				res += costs[i];
			}
		}

		double mc = 0.0;
		if (withMovingCost) {
			mc = getMovingCost();
		}

		// cost + movingCost
		return res + mc;
	}

	public Date getLastUpdate() {
		return lastUpdate;
	}
	
	public double getMovingCost() {
		return movingCost;
	}

	public void setMovingCost(final double movingCost) {
		this.movingCost = movingCost;
	}
}
