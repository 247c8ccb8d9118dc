/*
 * Declares an empty public class with no fields or methods.
 */
package mrp;

public class MakeRom {
}
