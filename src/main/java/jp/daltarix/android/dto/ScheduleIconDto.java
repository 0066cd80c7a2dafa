/*
 * Carries one schedule icon's id, name, static flag and timestamps. It is built either from raw
 * values or from a ScheduleIconItem, and only the name can be changed afterwards.
 */
package jp.daltarix.android.dto;

import jp.daltarix.android.model.ScheduleIconItem;

public class ScheduleIconDto {

	/**
	 * These are the values nisStatic takes: the item constructor stores 1 for true and 0 for
	 * false.
	 */
	public static final int STATIC_FALSE = 0;
	public static final int STATIC_TRUE = 1;
	private String created;
	private String modified;
	private int nid;
	private int nisStatic;
	private String sname;

	private String surl;

	public ScheduleIconDto(final int nid, final String sname,
			final int nisStatic, final String created, final String modified) {
		super();
		this.nid = nid;
		this.sname = sname;
		this.nisStatic = nisStatic;
		this.created = created;
		this.modified = modified;
	}

	/**
	 * created and modified stay null when built this way.
	 */
	public ScheduleIconDto(final ScheduleIconItem item, final boolean isStatic) {
		super();
		this.nid = item.getId();
		this.sname = item.getName();
		this.nisStatic = isStatic ? 1 : 0;
	}

	public String getCreated() {
		return this.created;
	}
	public String getModified() {
		return this.modified;
	}
	public int getNid() {
		return this.nid;
	}

	public int getNisStatic() {
		return this.nisStatic;
	}

	public String getSname() {
		return this.sname;
	}

	public void setSname(final String sname) {
		this.sname = sname;
	}
}
