// Stand-in for navigation 2.8's argument kind of a route (path segment or query), which
// DeepLinkLambda's case 0 picks; nothing in the app uses it otherwise.
package app.navigation

enum class AdAlreadyLoadedState { PATH, QUERY }
