// Stand-in for an unidentified obfuscated library internal: the view app/callbacks/ViewAnimatorListener's kind 2 reads.
package h;

import android.view.View;

public class x0_2 {
    public View e;
}
