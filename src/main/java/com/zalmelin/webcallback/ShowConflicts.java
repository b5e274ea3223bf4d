package com.zalmelin.webcallback;

import com.zalmelin.javaengine.InfoConflictGroup;

/**
 * Callback query for showConflicts action
 *
 */
public class ShowConflicts extends AbstractCallback {

	/**
	 * Must stay fixed so that serialized conflict messages still match.
	 */
	private static final long serialVersionUID = 6686006103663589032L;

	/**
	 * The conflict group is carried whole and has to be serializable to travel with the message.
	 */
	private InfoConflictGroup conflicts;
	private boolean showPanelConflicts;
	private boolean showPanelHistory;
	
	/**
	 * Default Constructor
	 */
	public ShowConflicts() {
		super();
	}
	
	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param conflicts
	 * 				conflicts
	 * @param showPanelConflicts
	 * 				showPanelConflicts
	 * @param showPanelHistory
	 * 				showPanelHistory
	 */
	public ShowConflicts(String identifier, InfoConflictGroup conflicts, boolean showPanelConflicts, boolean showPanelHistory) {
		super(identifier);
		this.conflicts = conflicts;
		this.showPanelConflicts = showPanelConflicts;
		this.showPanelHistory = showPanelHistory;
	}
	
	/** Get conflicts */
	public InfoConflictGroup getConflicts() {
		return conflicts;
	}
	
	/** Set conflicts */
	public void setConflicts(InfoConflictGroup list) {
		this.conflicts = list;
	}
	/** Return showPanelConflicts */
	public boolean isShowPanelConflicts() {
		return showPanelConflicts;
	}
	/** Set show panel conflicts */
	public void setShowPanelConflicts(boolean show) {
		this.showPanelConflicts = show;
	}
	/** Return show panel history */
	public boolean isShowPanelHistory() {
		return showPanelHistory;
	}
	/** Set show panel history */
	public void setShowPanelHistory(boolean show) {
		this.showPanelHistory = show;
	}
	@Override
	public void acceptHandler(Object handler) {
		((IShowConflictsHandler)handler).handleShowConflicts(this);

	}

}
