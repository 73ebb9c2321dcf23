// Stand-in for androidx.sqlite's (obfuscated) statement (not served here): K() inserts, j()
// updates or deletes.
package n0;

public interface f_2 extends d_2 {
    long K();

    int j();
}
