/*
 * Adapts an Android SQLiteDatabase to the n0.b_2 interface by forwarding each call to the one
 * wrapped database. Queries go through rawQueryWithFactory with a cursor factory. Before the
 * cursor is built, that factory hands the compiled SQLiteQuery, wrapped in SqliteProgramWrapper,
 * to the n0.e_2 object. Compiled statements come back as SqliteStatementWrapper. Transactions
 * follow the platform order: e begins, q marks success, v ends.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

import n0.f_2;

class SqliteDatabaseWrapper implements n0.b_2
{
    private static final String[] CONFLICT_CLAUSES = {"", " OR ROLLBACK ", " OR ABORT ", " OR FAIL ", " OR IGNORE ", " OR REPLACE "};
    private static final String[] NO_ARGS = new String[0];
    private final SQLiteDatabase database;

    SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    @Override
    public boolean A()
    {
        return database.inTransaction();
    }

    @Override
    public Cursor D(final n0.e_2 supportQuery)
    {
        // No selection arguments are passed (NO_ARGS), so the only binding happens in the
        // supportQuery.i call inside the factory. That call runs before the SQLiteCursor is made
        // from the same query. The string from supportQuery.d() is the SQL that gets compiled.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory()
        {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query)
            {
                supportQuery.i(new SqliteProgramWrapper(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.d(), NO_ARGS, null);
    }

    @Override
    public void close()
    {
        database.close();
    }

    /**
     * Compares by reference, so it is true only for the very SQLiteDatabase instance given to the
     * constructor.
     */
    boolean isWrapping(SQLiteDatabase database)
    {
        return this.database == database;
    }

    @Override
    public void e()
    {
        database.beginTransaction();
    }

    @Override
    public List<Pair<String, String>> f()
    {
        return database.getAttachedDbs();
    }

    @Override
    public void g(String sql)
    {
        database.execSQL(sql);
    }

    @Override
    public boolean isOpen()
    {
        return database.isOpen();
    }

    @Override
    public f_2 k(String sql)
    {
        return new SqliteStatementWrapper(database.compileStatement(sql));
    }

    @Override
    public void q()
    {
        database.setTransactionSuccessful();
    }

    @Override
    public void r(String sql, Object[] bindArgs)
    {
        database.execSQL(sql, bindArgs);
    }

    @Override
    public Cursor u(String query)
    {
        // Wraps the raw SQL in n0.a_2 and then takes the same path as D.
        return D(new n0.a_2(query));
    }

    @Override
    public void v()
    {
        // If v runs without q having been called since e, SQLite rolls the transaction back
        // instead of committing it.
        database.endTransaction();
    }

    @Override
    public Cursor x(final n0.e_2 supportQuery, CancellationSignal cancellationSignal)
    {
        // Same path as D, except the cancellation signal can stop the query while it runs.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory()
        {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver masterQuery, String editTable, SQLiteQuery query)
            {
                supportQuery.i(new SqliteProgramWrapper(query));
                return new SQLiteCursor(masterQuery, editTable, query);
            }
        }, supportQuery.d(), NO_ARGS, null, cancellationSignal);
    }

    @Override
    public String z()
    {
        return database.getPath();
    }
}
