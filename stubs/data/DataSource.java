// Stand-in for an unidentified library's source type that RenameDialogBinding's kind 3 holds; no registry serves it.
package data;

public class DataSource {
}
