// Stand-in for an unidentified R8-merged helper that the shrinker placed under Material's package name (Material has no
// such class); RenameDialogBinding's event lists call it with each listener. It does nothing.
package com.google.android.material.datepicker;

public final class d_2 {
    public static void r(Object listener) {
    }
}
