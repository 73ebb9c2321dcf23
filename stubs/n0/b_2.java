// Stand-in for androidx.sqlite's (obfuscated) database (not served here): the members the
// wrapper implements.
package n0;

import android.database.Cursor;
import android.os.CancellationSignal;
import android.util.Pair;

import java.util.List;

public interface b_2 {
    boolean A();

    Cursor D(e_2 query);

    void close();

    void e();

    List<Pair<String, String>> f();

    void g(String sql);

    boolean isOpen();

    f_2 k(String sql);

    void q();

    void r(String sql, Object[] bindArgs);

    Cursor u(String query);

    void v();

    Cursor x(e_2 query, CancellationSignal cancellationSignal);

    String z();
}
