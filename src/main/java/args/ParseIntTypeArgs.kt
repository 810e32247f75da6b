package args

import android.os.Bundle
import onboarding.IntTypeArgs

/** Reads the instructions screen's "type" argument; an absent one is 1, the nav graph's default. */
fun Bundle.parseIntTypeArgs() = IntTypeArgs(getInt("type", 1))
