/*
 * Stand-in for the scheduling server: not the real server, only what the web tier needs to run
 * against (see StandInServer).
 */
package standin;

import com.zalmelin.beans.XmlMessage;
import com.zalmelin.beans.XmlMessageElement;
import com.zalmelin.beans.filters.FiltersLogs;
import com.zalmelin.errors.NotFoundException;

import java.util.ArrayList;
import java.util.List;

import org.jdom.Element;

/**
 * Remote calls that read the log of writes: the entries that call objects add with
 * Store.log, newest first. Only administrators read the log; for others the calls throw
 * IllegalAccessException. Entries are {@code <log id date userId userName projectId type
 * objectId objectName action/>} (date in milliseconds, type a FiltersLogs constant); the
 * history of the object written (when the write gave one) is the child of the entry that
 * getLogById returns.
 */
public final class LogCalls {
	private final Store store;

	public LogCalls(final Store store) {
		this.store = store;
	}

	/**
	 * Returns the entries that meet the filters, newest first, from the filters' first line and
	 * at most their number of lines (0 or less: all): {@code <logs><log/>..</logs>}.
	 */
	public XmlMessage getLogs(final String identifier, final FiltersLogs filters) throws IllegalAccessException {
		synchronized (store) {
			final List<Element> found = find(identifier, filters);
			final int from = null == filters ? 0 : Math.min(Math.max(0, filters.getFirstLine()), found.size());
			final int to = null == filters || filters.getNbLines() <= 0 ? found.size()
				: Math.min(found.size(), from + filters.getNbLines());
			final Element logs = new Element("logs");
			for (final Element log : found.subList(from, to)) {
				logs.addChild(Store.copy(log));
			}
			return new XmlMessageElement(logs);
		}
	}

	/** Returns the entries as getLogs(identifier, filters); the int (a detail level) is not used. */
	public XmlMessage getLogs(final String identifier, final FiltersLogs filters, final int detail)
			throws IllegalAccessException {
		return getLogs(identifier, filters);
	}

	/** Returns how many entries meet the filters, whatever their first line and number of lines. */
	public Integer getLogsCount(final String identifier, final FiltersLogs filters) throws IllegalAccessException {
		synchronized (store) {
			return find(identifier, filters).size();
		}
	}

	/**
	 * Returns one entry with the history of the object written as child; the int (a detail
	 * level) is not used.
	 *
	 * @throws NotFoundException if there is no entry of that id
	 */
	public XmlMessage getLogById(final String identifier, final int logId, final int detail)
			throws NotFoundException, IllegalAccessException {
		synchronized (store) {
			for (final Element log : entries(identifier)) {
				if (log.getInt("id") == logId) {
					return new XmlMessageElement(Store.deepCopy(log));
				}
			}
			throw new NotFoundException("log " + logId);
		}
	}

	private List<Element> entries(final String identifier) throws IllegalAccessException {
		final Element user = store.user(identifier);
		if (!Store.isAdmin(user)) {
			throw new IllegalAccessException("The log is read by administrators only, not by " + user.getString("name"));
		}
		final Element logs = store.getRoot().getChild("logs");
		return null == logs ? new ArrayList<Element>() : logs.getChildren("log");
	}

	/** Returns the entries that meet the filters, newest first. */
	private List<Element> find(final String identifier, final FiltersLogs filters) throws IllegalAccessException {
		final List<Element> found = new ArrayList<Element>();
		for (final Element log : entries(identifier)) {
			if (null == filters || matches(log, filters)) {
				found.add(0, log);
			}
		}
		return found;
	}

	/**
	 * Applies the filters: dates, user (id, name), project (id, name), objects (ids, name),
	 * actions (the FiltersLogs type of the object written) and activity (entries on that
	 * activity and on its workflow messages).
	 */
	private boolean matches(final Element log, final FiltersLogs filters) {
		final long date = Long.parseLong(log.getString("date"));
		if (null != filters.getFilterStartDate() && date < filters.getFilterStartDate().getTime()
				|| null != filters.getFilterEndDate() && date > filters.getFilterEndDate().getTime()) {
			return false;
		}
		if (-10 != filters.getFilterUserId() && log.getInt("userId") != filters.getFilterUserId()
				|| !empty(filters.getFilterUserName()) && !log.getString("userName").equals(filters.getFilterUserName())) {
			return false;
		}
		if (-1 != filters.getFilterProjectId() && log.getInt("projectId") != filters.getFilterProjectId()
				|| !empty(filters.getFilterProjectName()) && !projectNamed(log.getInt("projectId"), filters.getFilterProjectName())) {
			return false;
		}
		if (!emptyList(filters.getFilterObjectIds()) && !filters.getFilterObjectIds().contains(log.getInt("objectId"))
				|| !empty(filters.getFilterObjectName()) && !log.getString("objectName").equals(filters.getFilterObjectName())) {
			return false;
		}
		if (!emptyList(filters.getFilterActionIds()) && !filters.getFilterActionIds().contains(log.getInt("type"))) {
			return false;
		}
		if (-1 != filters.getFilterActivityId()) {
			final int type = log.getInt("type");
			final Element data = log.getChild("message");
			final boolean onActivity = FiltersLogs.ACTIVITY == type && log.getInt("objectId") == filters.getFilterActivityId()
				|| FiltersLogs.WORKFLOW == type && null != data && data.getInt("activityId") == filters.getFilterActivityId();
			if (!onActivity) {
				return false;
			}
		}
		return true;
	}

	private boolean projectNamed(final int projectId, final String name) {
		for (final Element project : store.projects()) {
			if (project.getInt("id") == projectId) {
				return project.getString("name").equals(name);
			}
		}
		return false;
	}

	private static boolean empty(final String text) {
		return null == text || text.isEmpty();
	}

	private static boolean emptyList(final List<Integer> list) {
		return null == list || list.isEmpty();
	}
}
