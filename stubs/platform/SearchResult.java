// Stand-in for Amazon WhisperLink's network state an explorer is told of, which no registry serves.
package platform;

public class SearchResult {
    public boolean active;
    public boolean connected;
}
