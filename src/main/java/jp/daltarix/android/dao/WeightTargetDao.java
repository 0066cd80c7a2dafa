package jp.daltarix.android.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import jp.daltarix.android.dto.WeightTargetDto;

/**
 * WeightTargetDao
 * This class maintains the database table of weight targets
 */
public class WeightTargetDao extends BasicDao {
	/**
	 * Every query and write in this class targets this one table.
	 */
	final String TABLE_NAME = "tbl_weight_target";

	public WeightTargetDao(Context context) {
		super(context);
	}

	/**
	 * Delete all rows of the table
	 */
	public void deleteTable() {
		// A null where-clause removes every row; the delete runs between the inherited
		// startTransaction and endTransaction calls.
		startTransaction();
		db.delete(TABLE_NAME, null, null);
		endTransaction();
	}

	/**
	 * Get the last record that is not flagged as deleted
	 * @return DTO with the record, or null if there is none
	 */
	public WeightTargetDto select_from_date() {
		WeightTargetDto dto = new WeightTargetDto();
		String columns[] = new String[] { "nid", "sweight_target", "sfatpercentage_target", "sheight_target", "sstatus", "delete_flag", "created", "modified" };
		String sWhere = "delete_flag=0";
		// No ORDER BY is given, so "last" means the last row in the order SQLite returns them.
		Cursor cursor = db.query(TABLE_NAME, columns, sWhere, null, null, null, null);
		//Acquisition of information
		if ( cursor.moveToLast() ) {
			dto.setNid(cursor.getInt(0));
			dto.setSweightTarget(cursor.getString(1));
			dto.setSfatpercentageTarget(cursor.getString(2));
			dto.setSheightTarget(cursor.getString(3));
			dto.setSstatus(cursor.getString(4));
			dto.setDeleteFlag(cursor.getInt(5));
			dto.setCreated(cursor.getString(6));
			dto.setModified(cursor.getString(7));
		}  else {
			dto = null;
		}
		cursor.close();
		return dto;
	}

	/**
	 * Get only the records whose sstatus is not CLEAN
	 * @return array of records
	 */
	public List<WeightTargetDto> select_from_date_no_send() {
		List<WeightTargetDto> list = new ArrayList<WeightTargetDto>();
		String[] columns = {"nid", "sweight_target", "sfatpercentage_target", "sheight_target", "sstatus", "delete_flag", "created", "modified" };
		// In SQL, NULL <> 'CLEAN' is not true, so rows whose sstatus is NULL are left out as well.
		String where = "sstatus <> ?";
		String[] whereArgs = {"CLEAN"};
		Cursor cursor = db.query(TABLE_NAME, columns, where, whereArgs, null, null, null);
		cursor.moveToFirst();

		WeightTargetDto dto = new WeightTargetDto();
		// On an empty cursor getCount is 0, so the loop body never runs and an empty list is
		// returned.
		for (int i = 0; i < cursor.getCount(); i++) {
			dto.setNid(cursor.getInt(0));
			dto.setSweightTarget(cursor.getString(1));
			dto.setSfatpercentageTarget(cursor.getString(2));
			dto.setSheightTarget(cursor.getString(3));
			dto.setSstatus(cursor.getString(4));
			dto.setDeleteFlag(cursor.getInt(5));
			dto.setCreated(cursor.getString(6));
			dto.setModified(cursor.getString(7));

			list.add(dto);
			// A fresh DTO for each row keeps the list entries from sharing one object.
			dto = new WeightTargetDto();
			if (cursor.moveToNext() == false){
				break;
			}
		}

		cursor.close();
		return list;
	}

	/**
	 * Write new or edited data to the database table
	 *
	 * @param dto DTO objects with the data to be written
	 * @return always true
	 */
	public boolean update(WeightTargetDto dto) {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault());
		String columns[] = new String[] { "nid", "sweight_target", "sfatpercentage_target", "sheight_target", "sstatus", "delete_flag", "created", "modified" };
		String sWhere = "delete_flag=0";

		// Only the first row with delete_flag 0 is used: it is updated by nid if present,
		// otherwise a new row is inserted.
		Cursor cursor = db.query(TABLE_NAME, columns, sWhere, null, null, null, null);
		ContentValues values = new ContentValues();
		// A null field is not put, so on update the stored column keeps its current value.
		if(dto.getSweightTarget() != null) {
			values.put("sweight_target", dto.getSweightTarget());
		}
		if(dto.getSfatpercentageTarget() != null) {
			values.put("sfatpercentage_target", dto.getSfatpercentageTarget());
		}
		if(dto.getSheightTarget() != null) {
			values.put("sheight_target", dto.getSheightTarget());
		}
		// A negative delete flag is stored as 0.
		if(dto.getDeleteFlag() >= 0) {
			values.put("delete_flag", dto.getDeleteFlag());
		} else{
			values.put("delete_flag", 0);
		}
		values.put("created", dto.getCreated());
		values.put("modified", sdf.format(new Date()));
		if ( cursor.moveToFirst() ) {
			// The status marks the row for sending until updateCleanFromWebAPI sets it to CLEAN.
			if(dto.getDeleteFlag() == 1) {
				values.put("sstatus", "DELETED");
			} else {
				values.put("sstatus", "MODIFIED");
			}
			String selectArg[] = new String[] { cursor.getString(0) };
			db.update(TABLE_NAME, values, "nid = ?", selectArg);
		} else {
			values.put("sstatus", "ADDED");
			// values always holds delete_flag, modified and sstatus here, so the null-column
			// argument never comes into play.
			db.insert(TABLE_NAME, dto.getCreated(), values);
		}
		cursor.close();
		return true;
	}

	/**
	 * Set sstatus to CLEAN
	 *
	 * @param nid nid of the record to mark
	 * @return always true
	 */

	public boolean updateCleanFromWebAPI( int nid ) {
		String where = "nid = ?";
		String[] whereArgs = {Integer.toString(nid)};
		ContentValues values = new ContentValues();
		values.put("sstatus", "CLEAN");
		// If no row has this nid, nothing changes, and true is still returned.
		db.update(TABLE_NAME, values, where, whereArgs);
		return true;
	}

	/**
	 * Write the data sent from the server, marked as CLEAN
	 *
	 * @return false if the existing record is not CLEAN while cleanCheck is set
	 */
	public boolean updateFromWebAPI(WeightTargetDto dto, boolean cleanCheck) {
		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy/MM/dd HH:mm:ss", Locale.getDefault());
		String columns[] = new String[] {"nid", "sweight_target", "sfatpercentage_target", "sheight_target", "sstatus", "delete_flag", "created", "modified"};
		String sWhere = "delete_flag = 0";
		Cursor cursor = db.query(TABLE_NAME, columns, sWhere, null, null, null, null);
		ContentValues values = new ContentValues();

		if(dto.getSweightTarget() != null) {
			values.put("sweight_target", dto.getSweightTarget());
		}
		if(dto.getSfatpercentageTarget() != null) {
			values.put("sfatpercentage_target", dto.getSfatpercentageTarget());
		}
		if(dto.getSheightTarget() != null) {
			values.put("sheight_target", dto.getSheightTarget());
		}
		// The delete flag is stored as given; update() is the method that turns negatives into 0.
		values.put("delete_flag", dto.getDeleteFlag());
		values.put("modified", sdf.format(new Date()));
		// created is set to the current time on both the update and the insert path.
		values.put("created", sdf.format(new Date()));

		if ( cursor.moveToFirst() ) {
			// && binds tighter than ||, so the row is overwritten when cleanCheck is false or its
			// status is CLEAN; with cleanCheck set, local edits still waiting to be sent are kept.
			if ( !cleanCheck || cursor.getString(4) != null && cursor.getString(4).equals("CLEAN") ) {			// Update data only after the status changes to CLEAN
				values.put("sstatus", "CLEAN");

				String selectArg[] = new String[] { cursor.getString(0) };
				db.update(TABLE_NAME, values, "nid = ?", selectArg);
			} else {
				// The cursor is closed here because this path returns before the common close
				// below.
				cursor.close();
				return false;
			}
		} else {
			values.put("sstatus", "CLEAN");

			db.insert(TABLE_NAME, dto.getCreated(), values);
		}
		cursor.close();
		return true;
	}


}
