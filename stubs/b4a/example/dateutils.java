// Stand-in for the B4X library module dateutils: the app only declares fields of this type, so it holds nothing.
package b4a.example;

/**
 * Empty, unlike the real DateUtils module, which has subs.
 */
public class dateutils {
}
