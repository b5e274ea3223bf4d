package com.zalmelin.webcallback;

/**
 * Callback query for openBrowser action
 *
 */
public class BrowseQuery extends AbstractCallback {

	/**
	 * Must stay fixed for browse messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = -3425187968966360293L;

	/**
	 * Both fields are plain serializable state, so they travel with the message.
	 */
	private String url;
	private String windowName;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param url
	 * 				url to open
	 * @param windowName
	 * 				name of the browser window
	 */
	public BrowseQuery(String identifier, String url, String windowName) {
		super(identifier);
		this.url = url;
		this.windowName = windowName;
	}

	/** Returns the url to open */
	public String getUrl() {
		return url;
	}

	/** Returns the name of the browser window */
	public String getWindowName() {
		return windowName;
	}

	/**
	 * A handler that does not implement IBrowseQueryHandler throws ClassCastException; a null
	 * handler throws NullPointerException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IBrowseQueryHandler)handler).handleBrowseQuery(this);

	}

}
