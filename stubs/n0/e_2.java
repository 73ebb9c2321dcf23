// Stand-in for androidx.sqlite's (obfuscated) query (not served here): d() is the SQL, i() binds
// its values.
package n0;

public interface e_2 {
    String d();

    void i(d_2 program);
}
