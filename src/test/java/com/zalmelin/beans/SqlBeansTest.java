package com.zalmelin.beans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.zalmelin.StandInTestBase;

import org.junit.Test;

/** The SQL beans refuse to run a statement before a JDBC driver is set (the stand-in runs first, as AdeBean reads the server location). */
public class SqlBeansTest extends StandInTestBase {
	/**
	 * Lets each call be written as a lambda that may throw checked exceptions.
	 */
	private interface Statement {
		void run() throws Exception;
	}

	@Test
	public void theSqlBeansRefuseAnEmptyDriver() throws Exception {
		final String source = "jdbc:postgresql://127.0.0.1:5432/test";
		final CookiesSqlBean cookies = new CookiesSqlBean();
		cookies.setJdbcSource(source);
		final AdeBean ade = new AdeBean();
		// Only the source is set; no driver is ever set.
		ade.setParameter(AdeBean.JDBCSOURCE, source, null);
		for (final Statement statement : new Statement[] { () -> cookies.executeSQLQuery("select 1"),
				() -> cookies.executeSQLUpdate("select 1"), () -> ade.executeSQLQuery("select 1"),
				() -> ade.executeSQLUpdate("select 1") }) {
			try {
				statement.run();
				fail("a statement ran without a driver");
			} catch (final IllegalArgumentException e) {
				// All four calls must fail with this exact message.
				assertEquals("You must set the JDBC Driver.", e.getMessage());
			}
		}
	}
}
