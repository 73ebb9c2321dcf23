/*
 * Drives SqliteDatabaseWrapper over an in-memory SQLiteDatabase and checks the results with plain
 * Cursor calls.
 */
package db.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import n0.d_2;
import n0.e_2;
import n0.f_2;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class SqliteWrapperTest {

	@Test
	public void rowsInsertedWithBoundValuesInACommittedTransactionAreQueriedBack() {
		SqliteDatabaseWrapper db = new SqliteDatabaseWrapper(SQLiteDatabase.create(null));
		// Columns cover text, integer, real and blob values, plus one column expected to read back
		// null.
		db.g("CREATE TABLE t (a TEXT, b INTEGER, c REAL, d BLOB, e TEXT)");
		db.e();
		assertTrue(db.A());
		f_2 insert = db.k("INSERT INTO t VALUES (?, ?, ?, ?, ?)");
		insert.h(1, "jab");
		insert.p(2, 42);
		insert.m(3, 1.5);
		insert.s(4, new byte[] {7});
		insert.y(5);
		assertEquals(1, insert.K());
		db.q();
		db.v();
		db.e();
		db.r("INSERT INTO t (a) VALUES (?)", new Object[] {"rolled back"});
		db.v();

		// The query object supplies the SQL and binds "jab" to its single placeholder.
		Cursor c = db.D(new e_2() {
			public String d() {
				return "SELECT b, c, d, e FROM t WHERE a = ?";
			}

			public void i(d_2 program) {
				program.h(1, "jab");
			}
		});
		// The "jab" row must read back 42, 1.5, the single byte 7 and null.
		assertTrue(c.moveToFirst());
		assertEquals(42, c.getLong(0));
		assertEquals(1.5, c.getDouble(1), 0);
		assertArrayEquals(new byte[] {7}, c.getBlob(2));
		assertTrue(c.isNull(3));
		// Exactly one row is expected, so the row inserted with "rolled back" must not remain.
		assertEquals(1, db.u("SELECT * FROM t").getCount());
		// The UPDATE is expected to report one changed row.
		assertEquals(1, db.k("UPDATE t SET b = 1").j());
	}
}
