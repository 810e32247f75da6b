// Stand-in for an unidentified view binder that app/schema/BridgeTask's case 15 names (of no served library).
package views;

public class ViewBinder {
}
