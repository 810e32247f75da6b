// Stand-in for Amazon WhisperLink's search filter, which no registry serves.
package search;

public class SearchFilter {
}
