/*
 * Contract for any type that exposes its contents as a raw Set.
 */
package app.ads;

import java.util.Set;

public interface ElementSetProvider {
    Set getElements();
}
