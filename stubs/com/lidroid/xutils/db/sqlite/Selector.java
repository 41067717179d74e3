// Replacement (stubs/) for xUtils 2's Selector: the entity class, condition and order of a DbUtils query.
package com.lidroid.xutils.db.sqlite;

public class Selector {

	final Class<?> entityType;
	/** "column op ?", its value going in as a parameter; null selects every row. */
	String where;
	Object whereValue;
	String orderBy;

	private Selector(Class<?> entityType) {
		this.entityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	/** The condition, e.g. where("id", "=", value). */
	public Selector where(String column, String op, Object value) {
		where = column + " " + op + " ?";
		whereValue = value;
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		orderBy = column + (desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return entityType;
	}

	/** " WHERE ... ORDER BY ..." for the query on the entity's table. */
	public String getClauses() {
		return (where == null ? "" : " WHERE " + where) + (orderBy == null ? "" : " ORDER BY " + orderBy);
	}

	public Object getWhereValue() {
		return whereValue;
	}
}
