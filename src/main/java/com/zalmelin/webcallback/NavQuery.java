package com.zalmelin.webcallback;

/**
 * Callback query for navigation (selection) actions
 *
 */
public class NavQuery extends AbstractCallback {

	/**
	 * Must stay fixed for navigation messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 3450020922559900528L;

	private String query;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param query
	 * 				navigation query, for example "nav?view=plan&amp;event=3,7,9"
	 */
	public NavQuery(String identifier, String query) {
		super(identifier);
		// Stored as given; nothing here parses or checks the query.
		this.query = query;
	}

	/** Returns the navigation query */
	public String getQuery() {
		return query;
	}

	/**
	 * The handler must implement INavQueryHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((INavQueryHandler)handler).handleNavQuery(this);

	}

}
