// Stand-in for the scope an unidentified library's Dagger component is built over (RenameDialogBinding's kind 5); no registry serves it.
package base;

public class AppScope {
}
