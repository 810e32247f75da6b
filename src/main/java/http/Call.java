/*
 * Marker interface for a call with no methods; it only adds Cloneable.
 */
package http;

public interface Call extends Cloneable {}
