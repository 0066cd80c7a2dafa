/*
 * Holds one ovulation-date entry as private fields, with final getters and setters that only read
 * or write them. The String fields are marked nullable and start null, and the int fields start at
 * 0 until set.
 */
package jp.daltarix.android.dto;

import androidx.annotation.Nullable;

public final class InputOvulationDto {

    /** 排卵日 */
    @Nullable
    private String ovulationDate;

    /**
     * nid starts at 0 until setNid runs, and nothing here checks its value.
     */
    private int nid;

    /** 排卵判定検査タイプ */
    private int inspectionType;

    /** 削除フラグ */
    private int deleteFlag;

    /** 作成日 */
    @Nullable
    private String created;

    /** 更新日 */
    @Nullable
    private String modified;

    /** 同期状態 */
    @Nullable
    private String syncStatus;

    public final String getOvulationDate() {
        return ovulationDate;
    }

    public final void setOvulationDate(String ovulationDate) {
        this.ovulationDate = ovulationDate;
    }

    public final int getNid() {
        return nid;
    }

    public final void setNid(int nid) {
        this.nid = nid;
    }

    public final int getInspectionType() {
        return inspectionType;
    }

    public final void setInspectionType(int inspectionType) {
        this.inspectionType = inspectionType;
    }

    public final int getDeleteFlag() {
        return deleteFlag;
    }

    public final void setDeleteFlag(int deleteFlag) {
        this.deleteFlag = deleteFlag;
    }

    public final String getCreated() {
        return created;
    }

    public final void setCreated(String created) {
        this.created = created;
    }

    public final String getModified() {
        return modified;
    }

    public final void setModified(String modified) {
        this.modified = modified;
    }

    public final String getSyncStatus() {
        return syncStatus;
    }

    public final void setSyncStatus(String syncStatus) {
        this.syncStatus = syncStatus;
    }
}
