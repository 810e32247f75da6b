// Stand-in for navigation 2.8's collection argument type, which the build's navigation 2.3.5 lacks;
// DeepLinkLambda's case 0 checks for it. Nothing in the app makes one.
package routing

interface PathNavType
