/*
 * Forwards each bind and close call to one SQLiteProgram, so queries and compiled statements can
 * both be bound through the n0.d_2 interface.
 */
package db.sqlite;

import android.database.sqlite.SQLiteProgram;

class SqliteProgramWrapper implements n0.d_2
{
    private final SQLiteProgram program;

    SqliteProgramWrapper(SQLiteProgram program)
    {
        this.program = program;
    }

    @Override
    public void close()
    {
        program.close();
    }

    /**
     * Indexes follow SQLite's rule and start at 1 for the first placeholder.
     */
    @Override
    public void h(int index, String value)
    {
        program.bindString(index, value);
    }

    @Override
    public void m(int index, double value)
    {
        program.bindDouble(index, value);
    }

    @Override
    public void p(int index, long value)
    {
        program.bindLong(index, value);
    }

    @Override
    public void s(int index, byte[] value)
    {
        program.bindBlob(index, value);
    }

    @Override
    public void y(int index)
    {
        program.bindNull(index);
    }
}
