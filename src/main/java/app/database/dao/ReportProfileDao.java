package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import co.valmetro.evlera.data.database.model.ReportProfile;

import java.util.List;

@Dao
public interface ReportProfileDao {
    /**
     * An insert that clashes on the table's key replaces the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(@v30.g_2 ReportProfile reportProfile);

    /**
     * Member ids with no stored row are left out of the returned list.
     */
    @v30.h_2
    @Query("SELECT * FROM ReportProfile WHERE memberId IN (:ids)")
    List<ReportProfile> getByMemberIds(@v30.g_2 List<String> ids);

    @Query("DELETE FROM ReportProfile")
    void deleteAll();

    @v30.h_2
    @Query("SELECT * FROM ReportProfile WHERE memberId == :memberId")
    ReportProfile getByMemberId(@v30.g_2 String memberId);
}
