package com.zalmelin.beans;

import com.zalmelin.log.Category;
import com.zalmelin.login.WebSessions;
import com.zalmelin.misc.Util;

import java.io.Closeable;
import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 *  Helper class to save application data in cookies or in a SQL server.
 */
public final class CookiesSqlBean implements Closeable{
	/** logger */
	private static final Category LOG = Category.getInstance("com.zalmelin.beans.CookiesSqlBean");


	private String jdbcDriver = "";
	private String jdbcLogin = "";
	private String jdbcPassword = "";
	private String jdbcSource = "";
	private Connection _con = null;
	private Statement _stmt = null;


	/**
	 * Returns null when there is no request cookie header, no match, or on any error. The name is
	 * prefixed with the session login, so the same key is separate per user.
	 */
	public String loadCookie(String key, HttpServletRequest req) {
	try {
		Cookie[] c = req.getCookies();
		String ck = getCookieName( key, req );
		if ( null != c ) {
			for ( int i = 0; i < c.length; i ++ ) {
				Cookie cook = c[i];
				if ( cook.getName().equals( ck )) {
					return cook.getValue();
				}
			}
			return null;
		}
	} catch ( Throwable th ) {
		return null;
	}
	return null;
}

// return the cookie name for key
private String getCookieName(String key, HttpServletRequest req) {
	if ( null != req ) {
		try {
			// If the login lookup fails, the bare key is kept. A cookie saved under the bare key
			// is then not found once the login resolves, and vice versa.
			key = WebSessions.getInstance().getLogin(req.getSession().getId()) + "-" + key;
			key = Util.getCleanedString( key );
		} catch ( Exception e ) {}
	}
	return key;
}


public void saveCookie(String key, String value, HttpServletResponse res, HttpServletRequest req) {
	if ( res != null ) {
		String ck = getCookieName( key, req );
		Cookie cookie = new Cookie(ck, value);
		// About 5000 days. 5000*24*60*60 = 432,000,000 seconds, which fits in an int.
		cookie.setMaxAge(5000 * 24 * 60 * 60 );
		res.addCookie( cookie );
	}
}


/**
 * To get a direct on the SQL connection.
 */
private Connection getSQLConnection() throws SQLException {
	// Opens the connection lazily and keeps one per bean instance until closeSqlConnection()
	// resets it.
	if ( null == _con ) {
		try {
			Class.forName( jdbcDriver );
		} catch ( Throwable th ) {
			 throw new IllegalArgumentException( "JDBC Driver not found : " + jdbcDriver );
		}
		_con = DriverManager.getConnection( jdbcSource, jdbcLogin, jdbcPassword );
	}
	return _con;
}

/**
 * To get a direct on the SQL statement connection.
 */
private Statement getSQLStatement() throws SQLException {
	// A single Statement is reused. Running a new query closes the ResultSet returned by the
	// previous one on the same statement.
	if ( null == _stmt )
		_stmt = this.getSQLConnection().createStatement();
	return _stmt;
}

/**
 * To execute an SQL Query
 */
public ResultSet executeSQLQuery( String s ) throws SQLException {
	if ( null == jdbcDriver || 0 == jdbcDriver.length())
		 throw new IllegalArgumentException( "You must set the JDBC Driver." );
	if ( null == jdbcSource || 0 == jdbcSource.length() )
		 throw new IllegalArgumentException( "You must set the JDBC Source.");
	// The SQL string is run as given; callers must build it themselves.
	return this.getSQLStatement().executeQuery( s );
}

/**
 * To execute an SQL Update
 */
public void executeSQLUpdate( String s ) throws SQLException {
	if ( null == jdbcDriver || 0 == jdbcDriver.length()) {
		 throw new IllegalArgumentException( "You must set the JDBC Driver." );
	 }
	if ( null == jdbcSource || 0 == jdbcSource.length() ) {
		 throw new IllegalArgumentException( "You must set the JDBC Source.");
	 }
	this.getSQLStatement().executeUpdate( s );
}

/**
 * Closes the SQL connection.
 */
public void closeSqlConnection() throws SQLException {
	SQLException sqlE = null;
	try {
		// Both closes are attempted even if the first fails, and the fields are cleared
		// regardless, so the next query reconnects.
		if ( null != _stmt ) _stmt.close();
	} catch (SQLException _sqlE) {
		sqlE = _sqlE;
	}
	try {
		if ( null != _con )	_con.close();
	} catch (SQLException _sqlE) {
		if (null == sqlE) sqlE = _sqlE;
	}
	_stmt = null;
	_con = null;
	// rethrow the first error raised while closing
	if (null != sqlE) {
		throw sqlE;
	}
}


// -------------------------
// Accessors and mutators
// -------------------------

	/**
		returns The java class name of the JDBC driver
		<br><i>( example : COM.cloudscape.core.JDBCDriver )</i>
	**/
	public String getJdbcDriver() {
		return this.jdbcDriver;
	}
	/**
		Returns the User name that will be used to connect to the SQL server.
	**/
	public String getJdbcLogin() {
		return this.jdbcLogin;
	}
	/**
		Returns the password that will be used to connect to the SQL server.
	**/
	public String getJdbcPassword() {
		return this.jdbcPassword;
	}
	/**
		Returns the URL source of the SQL server.
		<br><i>( example : jdbc:sybase:Tds:myserver:12345 )</i>
	**/
	public String getJdbcSource() {
		return this.jdbcSource;
	}
	/**
		Specify the java class name of the JDBC driver
		<br><i>( example : COM.cloudscape.core.JDBCDriver )</i>
	**/
	public void setJdbcDriver( String s ) {
		this.jdbcDriver = s;
	}
	/**
		Specify the User name that will be used to connect to the SQL server.
	**/
	public void setJdbcLogin( String s ) {
		this.jdbcLogin = s;
	}
	/**
		Specify the password that will be used to connect to the SQL server.
	**/
	public void setJdbcPassword( String s ) {
		this.jdbcPassword = s;
	}
	/**
		Specify the URL source of the SQL server.
		<br><i>( example : jdbc:sybase:Tds:myserver:12345 )</i>
	**/
	public void setJdbcSource( String s ) {
		this.jdbcSource = s;
	}



	@Override
	public void close() throws IOException {
		try {
			this.closeSqlConnection();
		} catch ( SQLException e ) {
			// Closeable contract: SQL close errors are logged, not rethrown.
			LOG.error( e );
		}
	}

} //  end of class CookiesSqlBean
