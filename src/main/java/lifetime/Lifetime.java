/*
 * Names three lifetimes, Singleton, Factory and Scoped; the enum has no other members.
 */
package lifetime;

public enum Lifetime {
    Singleton,
    Factory,
    Scoped
}
