package onboarding

/** The instructions screen's argument: 1 smart TV, 2 IR TV, 3 AC. */
data class IntTypeArgs(val type: Int)
