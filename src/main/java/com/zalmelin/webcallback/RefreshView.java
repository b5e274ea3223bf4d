package com.zalmelin.webcallback;

/**
 * Callback query for refresh actions
 *
 */
public class RefreshView extends AbstractCallback {

	/**
	 * Must stay fixed for refresh messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = 6184003918570162168L;

	private String view;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param view
	 * 				view to refresh: "course", "resource" or "plan"
	 */
	public RefreshView(String identifier, String view) {
		super(identifier);
		// Not checked against "course", "resource" or "plan"; any string reaches the handler.
		this.view = view;
	}

	/** Returns the view to refresh */
	public String getView() {
		return view;
	}

	/**
	 * The handler must implement IRefreshViewHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IRefreshViewHandler)handler).handleRefreshView(this);

	}

}
