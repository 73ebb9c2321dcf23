// Stand-in for androidx.sqlite's (obfuscated) program (not served here): binds values by
// 1-based index.
package n0;

public interface d_2 {
    void close();

    void h(int index, String value);

    void m(int index, double value);

    void p(int index, long value);

    void s(int index, byte[] value);

    void y(int index);
}
