/*
 * Holds a user's weight, height and fat-percentage targets as strings, alongside status,
 * timestamps, an int delete flag and nid. Its layout follows WeightDto but with target fields. The
 * accessors store and return values unchanged, with no conversion between the string targets and
 * numbers.
 */
package jp.daltarix.android.dto;

public class WeightTargetDto {
	protected String created;
	protected int delete_flag;
	protected String modified;
	protected int nid;
	/**
	 * The underscored target fields are exposed through camelCase accessors; for example,
	 * sweight_target goes through getSweightTarget and setSweightTarget. Being protected, they are
	 * also reachable directly from subclasses and the package.
	 */
	protected String sfatpercentage_target;
	protected String sheight_target;
	protected String sstatus;
	protected String sweight_target;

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

	public String getSfatpercentageTarget() {
		return this.sfatpercentage_target;
	}

	public String getSheightTarget() {
		return this.sheight_target;
	}

	public String getSstatus() {
		return this.sstatus;
	}

	public String getSweightTarget() {
		return this.sweight_target;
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

	public void setSfatpercentageTarget(final String sfatpercentageTarget) {
		this.sfatpercentage_target = sfatpercentageTarget;
	}

	public void setSheightTarget(final String sheightTarget) {
		this.sheight_target = sheightTarget;
	}

	public void setSstatus(final String sstatus) {
		this.sstatus = sstatus;
	}

	public void setSweightTarget(final String sweightTarget) {
		this.sweight_target = sweightTarget;
	}
}
