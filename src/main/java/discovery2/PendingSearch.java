/*
 * Holds a search filter and its callback together with the explorer ids still outstanding.
 */
package discovery2;

import java.util.ArrayList;

import api.DiscoveryCallback;
import search.SearchFilter;

/**
 * Holds data for pending searches
 */
public final class PendingSearch {
    public SearchFilter filter;
    public DiscoveryCallback callback;
    public ArrayList activeExplorerIds;
}
