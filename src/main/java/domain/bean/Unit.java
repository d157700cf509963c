/*
 * Names two length units, PX and CM, with no fields or methods.
 */
package domain.bean;

public enum Unit {
    PX, CM;
}
