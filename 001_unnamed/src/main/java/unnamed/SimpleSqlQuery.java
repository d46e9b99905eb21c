/* A SQL statement without arguments, as run by WorkDatabase.i. */
package unnamed;

public final class SimpleSqlQuery {
    public final String sql;

    public SimpleSqlQuery(String sql, byte kind) {
        this.sql = sql;
    }
}
