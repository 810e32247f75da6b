// Stand-in for an unidentified obfuscated library internal: the field app/callbacks/ViewAnimatorListener's kind 2 reads.
package r3;

public class f_2 {
    public Object b;
}
