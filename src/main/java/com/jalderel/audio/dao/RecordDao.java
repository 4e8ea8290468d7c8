/*
 * Room DAO for saved records: reads every row of one type, and deletes or updates the row whose
 * primary key id matches the given entity.
 */
package com.jalderel.audio.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Query;
import androidx.room.Update;

import com.jalderel.audio.entitys.RecordEntity;

import java.util.List;

@Dao
public interface RecordDao {
    @Query("SELECT * FROM RecordEntity WHERE type = :type")
    List<RecordEntity> queryType(String type);

    @Delete
    void delete(RecordEntity record);

    @Update
    void update(RecordEntity record);
}
