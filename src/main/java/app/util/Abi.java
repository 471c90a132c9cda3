/*
 * Lists ARMv7 and x86 processor ABIs plus a NONE value.
 */
package app.util;

public enum Abi {
    ARMv7, x86, NONE
}
