/* Inserts work tags into the work database, leaving a tag that is already there. */
package unnamed;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.work.impl.WorkDatabase_Impl;
import androidx.work.impl.model.WorkTag;

/**
 * A Room adapter: createQuery supplies the insert statement and bind fills its two placeholders
 * from a WorkTag, the tag first and then the work spec id.
 */
public final class WorkTagInsertionAdapter extends EntityInsertionAdapter<WorkTag> {
    public final byte type;

    public WorkTagInsertionAdapter(WorkDatabase_Impl database, byte type) {
        super(database);
        this.type = type;
    }

    @Override
    protected String createQuery() {
        // OR IGNORE skips, without error, a row that breaks a uniqueness constraint.
        return "INSERT OR IGNORE INTO `WorkTag` (`tag`,`work_spec_id`) VALUES (?,?)";
    }

    @Override
    protected void bind(SupportSQLiteStatement statement, WorkTag tag) {
        // Bind indexes are 1-based and follow the column order in the query.
        statement.bindString(1, tag.getTag());
        statement.bindString(2, tag.getWorkSpecId());
    }
}
