package args

import android.os.Bundle
import app.ir.test.TestIrFragmentArgs
import tv.fragment.support.TvFragmentArgs

/** Reads the brand the nav graph gives the IR test screens (it has a default there). */
fun Bundle.parseBrandArgs() = TestIrFragmentArgs(getString("brand")!!)

/** Reads the name and model the nav graph gives the IR remote screens (both have defaults there). */
fun parseNameModelArgs(bundle: Bundle) = TvFragmentArgs(bundle.getString("name")!!, bundle.getString("model")!!)
