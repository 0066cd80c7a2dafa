/*
 * Holds one record's values as plain fields, each with a getter and setter and no other logic. The
 * fields are identifiers, a status string, timestamps as strings, a delete flag, a temperature
 * kept as a String, a lapsed-day count, three Bitmaps and three boolean flags. Setters store their
 * arguments as given, so Bitmaps and Strings are shared by reference with the caller.
 */
package jp.daltarix.android.dto;

import android.graphics.Bitmap;

public class BasalTemperatureDto {

	/**
	 * No constructor or initializer sets anything. Until a setter runs, the Bitmaps and Strings
	 * are null, the ints 0 and the flags false.
	 */
	private Bitmap icon;
	private int nid;
	private int nsid;
	private String sstatus;
	private String created;
	private String modified;
	private int delete_flag;
	/**
	 * The temperature is stored as a String, so nothing here enforces a numeric range or format.
	 */
	private String stemperature;
	private int lapsedDays;
	private Bitmap graphDay;
	private boolean inputOvulationFlag;
	private boolean predictionOvulationFlag;

	private Bitmap physiologyIcon;
	private boolean physiologyFlag;


	public String getCreated() {
		return created;
	}
	public int getDeleteFlag() {
		return delete_flag;
	}
	public Bitmap getGraphDay() {
		return graphDay;
	}

	public Bitmap getIcon() {
		return icon;
	}
	public boolean getInputOvulationFlag() {
		return inputOvulationFlag;
	}
	public int getLapsedDays() {
		return lapsedDays;
	}

	public String getModified() {
		return modified;
	}
	public int getNid() {
		return nid;
	}
	/**
	 * Returns nsid; its matching setter is setNsidid, so a change to either name must be made with
	 * the other in mind.
	 */
	public int getNsidd() {
		return nsid;
	}
	public boolean getPhysiologyFlag() {
		 return physiologyFlag;
	}
	public Bitmap getPhysiologyIcon() {
		 return physiologyIcon;
	}
	public boolean getPredictionOvulationFlag() {
		return predictionOvulationFlag;
	}
	public String getSstatus() {
		return sstatus;
	}
	public String getStemperature() {
		return stemperature;
	}

	public void setCreated(String created) {
		this.created = created;
	}
	public void setDeleteFlag(int delete_flag) {
		this.delete_flag = delete_flag;
	}
	public void setGraphDay(Bitmap graphDay) {
		this.graphDay = graphDay;
	}
	public void setIcon(Bitmap icon) {
		this.icon = icon;
	}
	public void setInputOvulationFlag(boolean inputOvulationFlag) {
		this.inputOvulationFlag = inputOvulationFlag;
	}

	public void setLapsedDays(int lapsedDays) {
		this.lapsedDays = lapsedDays;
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

	public void setPhysiologyFlag(boolean physiologyFlag) {
		this.physiologyFlag = physiologyFlag;
	}
	public void setPhysiologyIcon(Bitmap physiologyIcon) {
		 this.physiologyIcon = physiologyIcon;
	}

	public void setPredictionOvulationFlag(boolean predictionOvulationFlag) {
		this.predictionOvulationFlag = predictionOvulationFlag;
	}
	public void setSstatus(String sstatus) {
		this.sstatus = sstatus;
	}
	public void setStemperature(String stemperature) {
		this.stemperature = stemperature;
	}

}
