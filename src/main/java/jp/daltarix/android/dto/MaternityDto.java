/*
 * Holds one maternity record as plain fields: dates, height, status and weight standards as
 * strings, the delete flag and nid as ints. Nothing is parsed or validated here. Each setter
 * stores its argument as given and the paired getter returns it unchanged, so null or malformed
 * strings pass straight through. The pregnancy-month value is written with setPregnancyMonth and
 * read back with getPregancyMonth.
 */
package jp.daltarix.android.dto;

public class MaternityDto {
	/**
	 * Fields left protected can be read directly by subclasses and package code, while
	 * pregnancyMonth and the two weight standard limits are private and reachable only through
	 * their accessors.
	 */
	protected String created;
	protected int delete_flag;
	protected String expect_birth;
	protected String modified;
	protected int nid;
	private String pregnancyMonth; // 妊娠週
	protected String sheight;
	protected String sstatus;
	protected String sweight_standard;
	private String weightStandardMax; // 体重標準値（上限）
	private String weightStandardMin; // 体重標準値（下限）

	public String getCreated() {
		return this.created;
	}

	public int getDeleteFlag() {
		return this.delete_flag;
	}

	public String getExpectBirth() {
		return this.expect_birth;
	}

	public String getModified() {
		return this.modified;
	}

	public int getNid() {
		return this.nid;
	}

	public String getPregancyMonth() {
		return this.pregnancyMonth;
	}

	public String getSheight() {
		return this.sheight;
	}

	public String getSstatus() {
		return this.sstatus;
	}

	public String getSweightStandard() {
		return this.sweight_standard;
	}

	public String getWeightStandardMax() {
		return this.weightStandardMax;
	}

	public String getWeightStandardMin() {
		return this.weightStandardMin;
	}

	public void setCreated(final String created) {
		this.created = created;
	}

	/**
	 * No range check is made, so any int is stored as the flag.
	 */
	public void setDeleteFlag(final int deleteFlag) {
		this.delete_flag = deleteFlag;
	}

	public void setExpectBirth(final String expectBirth) {
		this.expect_birth = expectBirth;
	}

	public void setModified(final String modified) {
		this.modified = modified;
	}

	public void setNid(final int nid) {
		this.nid = nid;
	}

	public void setPregnancyMonth(final String pregancyMonth) {
		this.pregnancyMonth = pregancyMonth;
	}

	public void setSheight(final String sheight) {
		this.sheight = sheight;
	}

	public void setSstatus(final String sstatus) {
		this.sstatus = sstatus;
	}

	public void setSweightStandard(final String sweightStandard) {
		this.sweight_standard = sweightStandard;
	}

	public void setWeightStandardMax(final String weightStandardMax) {
		this.weightStandardMax = weightStandardMax;
	}

	public void setWeightStandardMin(final String weightStandardMin) {
		this.weightStandardMin = weightStandardMin;
	}
}
