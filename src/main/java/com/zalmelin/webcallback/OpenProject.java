package com.zalmelin.webcallback;

/**
 * Callback query for openProject action
 *
 */
public class OpenProject extends AbstractCallback {

	/**
	 * Must stay fixed for open project messages to deserialize on the receiving end.
	 */
	private static final long serialVersionUID = -208154235029645297L;

	private int projectId;
	private String projectName;

	/**
	 * Constructor
	 * 
	 * @param identifier
	 * 				identifier
	 * @param projectId
	 * 				project id
	 * @param projectName
	 * 				project name
	 */
	public OpenProject(String identifier, int projectId, String projectName) {
		super(identifier);
		// Id and name are stored side by side; nothing here checks that they belong together.
		this.projectId = projectId;
		this.projectName = projectName;
	}

	/** Returns the project id */
	public int getProjectId() {
		return projectId;
	}

	/** Returns the project name */
	public String getProjectName() {
		return projectName;
	}

	/**
	 * The handler must implement IOpenProjectHandler, or the cast throws ClassCastException.
	 */
	@Override
	public void acceptHandler(Object handler) {
		((IOpenProjectHandler)handler).handleOpenProject(this);

	}

}
