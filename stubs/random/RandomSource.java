// Stand-in for Amazon WhisperLink's (Fling SDK's) shared random source, which no registry serves.
package random;

import java.util.Random;

public final class RandomSource {
    public static final Random random = new Random();
}
