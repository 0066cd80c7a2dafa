/*
 * Carries memo, feeling and status values with plain getters and setters, and holds the icon list
 * in two linked forms: a comma-joined String and a String array. setSicon and setSicons each write
 * both forms. The exception is a null String, which leaves the array untouched.
 */
package jp.daltarix.android.dto;

/**
 * ボディーメモDTO
 */
public class BodyMemoDto
{

	protected int nid;
	protected int nsid;
	protected String sfeeling;
	protected String smemo;
	protected String sstatus;
	protected String created;
	protected String modified;
	protected int delete_flag;
	protected String sicons;
	protected String[] sicon;

	public String getCreated() {
		return created;
	}
	public int getDeleteFlag() {
		return delete_flag;
	}
	public String getModified() {
		return modified;
	}
	public int getNid() {
		return nid;
	}
	public int getNsidd() {
		return nsid;
	}
	public String getSfeeling() {
		return sfeeling;
	}
	public String[] getSicon() {
		return sicon;
	}
	public String getSicons() {
		return sicons;
	}
	public String getSmemo() {
		return smemo;
	}
	public String getSstatus() {
		return sstatus;
	}

	public void setCreated(String created) {
		this.created = created;
	}
	public void setDeleteFlag(int delete_flag) {
		this.delete_flag = delete_flag;
	}
	public void setModified(String modified) {
		this.modified = modified;
	}
	public void setNid(int nid) {
		this.nid = nid;
	}
	public void setNsidid(int nsid) {
		this.nsid = nsid;
	}
	public void setSfeeling(String sfeeling) {
		this.sfeeling = sfeeling;
	}
	public void setSicon(String[] sicon) {

		this.sicon = sicon;

		// Each element is followed by a comma, so {"a","b"} becomes "a,b,". split in setSicons
		// drops the trailing empty piece and gives back {"a","b"}. The array must be non-null for
		// this loop.
		StringBuilder buf = new StringBuilder();
		for(String strValue : sicon){

			buf.append(strValue).append(",");
		}
		this.sicons = buf.toString();
	}
	public void setSicons(String sicons) {
		this.sicons = sicons;
		// A null string is stored in sicons but leaves sicon as it was.
		if(null != sicons) {
			this.sicon = sicons.split(",");
		}
	}
	public void setSmemo(String smemo) {
		this.smemo = smemo;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
}
