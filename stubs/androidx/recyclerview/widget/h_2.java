// Stand-in for an obfuscated holder that R8 merged under RecyclerView's package (no such class in
// RecyclerView itself): kind 3 is Connect SDK LG Cast's encoded audio, its time b and bytes c.
package androidx.recyclerview.widget;

public class h_2 {
    public long b;
    public Object c;

    public h_2(int kind) {}
}
