/*
 * An empty public class in the tools package, with no members.
 */
package engine.tools;

public class Control {
}
