// Stand-in for androidx.sqlite's (obfuscated) simple query (not served here): plain SQL with no
// values to bind.
package n0;

public class a_2 implements e_2 {
    private final String sql;

    public a_2(String sql) {
        this.sql = sql;
    }

    @Override
    public String d() {
        return sql;
    }

    @Override
    public void i(d_2 program) {
    }
}
