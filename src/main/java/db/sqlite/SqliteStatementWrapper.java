/*
 * Adds execution to SqliteProgramWrapper's binding for one SQLiteStatement: K runs an insert and
 * returns the new row ID, or -1 if none was inserted, and j returns how many rows an update or
 * delete changed.
 */
package db.sqlite;

import android.database.sqlite.SQLiteStatement;

import n0.f_2;

class SqliteStatementWrapper extends SqliteProgramWrapper implements f_2
{
    private final SQLiteStatement statement;

    SqliteStatementWrapper(SQLiteStatement statement)
    {
        super(statement);
        this.statement = statement;
    }

    @Override
    public long K()
    {
        return statement.executeInsert();
    }

    @Override
    public int j()
    {
        return statement.executeUpdateDelete();
    }
}
