-- Tables and columns of the scheduling database that the web tier reads over JDBC
-- (calgenerator/ICalGeneratorSQL), for PostgreSQL. Names are unquoted, so they fold to lower
-- case, as do the unquoted names of the queries. Running this file again leaves existing tables
-- as they are.
--
-- Weeks are numbered from tbltimeframesettings.startofyear, slots of a day from startofday;
-- daysize is the number of slots of a day, weeksize the number of days of a week and yearsize
-- the number of weeks. tblweeknames.calendar is the date of the week, its first day (day 0):
-- ICalGeneratorSQL.getDate reads it with ResultSet.getDate, as midnight of that date in the web
-- application's time zone, into a UTC calendar, adds day + 1 days and sets the slot's time of day
-- in UTC. In the zone of the data (TIMEZONE of config/server.properties, Europe/Paris) that
-- midnight is still the day before in UTC, so the event falls on the week date plus its day; on
-- a UTC JVM it falls one day later. tblslotnames.calendar is the time of day at which the slot
-- starts (its date part is not read). An event's week counts from 0
-- at the first week and its weekhour is day * daysize + slot. Entities (resources) are folders
-- when folder is true, fatherid is the folder holding them (-1 at the top); tblmembers lists
-- the members of a set. tblcoursemembers.fatherid is -1 for the resources of the course itself.

create table if not exists tblprojects (
	id integer,
	name varchar(255)
);

create table if not exists tbltimeframesettings (
	projectid integer,
	daysize integer,
	startofday integer,
	startofyear integer,
	yearsize integer,
	weeksize integer
);

create table if not exists tblweeknames (
	projectid integer,
	week integer,
	calendar timestamp
);

create table if not exists tblslotnames (
	projectid integer,
	slot integer,
	calendar timestamp
);

create table if not exists tblcourses (
	id integer,
	projectid integer,
	name varchar(255)
);

create table if not exists tblcoursesex (
	id integer,
	projectid integer,
	type varchar(255),
	code varchar(255),
	codex varchar(255),
	codey varchar(255),
	codez varchar(255),
	timezone varchar(255),
	url varchar(255),
	info text,
	maxseats integer,
	seatsleft integer
);

create table if not exists tblcoursemembers (
	projectid integer,
	courseid integer,
	entityid integer,
	fatherid integer
);

create table if not exists tblscheduleevents (
	id integer,
	projectid integer,
	courseid integer,
	sessionorder integer,
	repetition integer,
	week integer,
	weekhour integer,
	duration integer,
	updateddate timestamp,
	updatedtime timestamp
);

create table if not exists tbleventinfo (
	projectid integer,
	courseid integer,
	sessionid integer,
	repetitionid integer,
	note text
);

create table if not exists tblevententities (
	projectid integer,
	id integer,
	entityid integer
);

create table if not exists tblentities (
	id integer,
	projectid integer,
	name varchar(255),
	entitytypeid integer,
	folder boolean,
	fatherid integer
);

create table if not exists tblmembers (
	projectid integer,
	setid integer,
	memberid integer
);
