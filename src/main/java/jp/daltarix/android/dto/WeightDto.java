/*
 * Holds one weight record: weight and fat percentage as strings, status and created/modified
 * strings, an int delete flag and nid. Setters store arguments unchanged and getters return them,
 * so any parsing or range checks must happen in the code using it.
 */
package jp.daltarix.android.dto;

public class WeightDto {
	/**
	 * All fields are protected, so subclasses and package classes can read them without the
	 * accessors. delete_flag is exposed as getDeleteFlag and setDeleteFlag.
	 */
	protected String created;
	protected int delete_flag;
	protected String modified;
	protected int nid;
	protected String sfatpercentage;
	protected String sstatus;
	protected String sweight;

	public String getCreated() {
		return this.created;
	}

	public int getDeleteFlag() {
		return this.delete_flag;
	}

	public String getModified() {
		return this.modified;
	}

	public int getNid() {
		return this.nid;
	}

	public String getSfatpercentage() {
		return this.sfatpercentage;
	}

	public String getSstatus() {
		return this.sstatus;
	}

	public String getSweight() {
		return this.sweight;
	}

	public void setCreated(final String created) {
		this.created = created;
	}

	public void setDeleteFlag(final int deleteFlag) {
		this.delete_flag = deleteFlag;
	}

	public void setModified(final String modified) {
		this.modified = modified;
	}

	public void setNid(final int nid) {
		this.nid = nid;
	}

	public void setSfatpercentage(final String sfatpercentage) {
		this.sfatpercentage = sfatpercentage;
	}

	public void setSstatus(final String sstatus) {
		this.sstatus = sstatus;
	}

	public void setSweight(final String sweight) {
		this.sweight = sweight;
	}
}
