package app.ads2

/** Why a loader makes its ad request or not; the loaders log the state's name. */
sealed class AdLoadState {
    override fun toString(): String = javaClass.simpleName
}

/** No usable network. */
object ArgsContract : AdLoadState()
object AdRemovedState : AdLoadState()
object AdDisabledState : AdLoadState()
object AdLoadingState : AdLoadState()
object AdReadyState : AdLoadState()
object SessionLimitReachedState : AdLoadState()
object AdAlreadyLoadedState : AdLoadState()
object AdNotInitializedState : AdLoadState()
class LoadCountState(val count: Long) : AdLoadState()

/** The ad formats the analytics tracker is told about. */
object AdMob {
    const val banner = "banner"
    const val interstitial = "interstitial"
    const val rewarded = "rewarded"
}
