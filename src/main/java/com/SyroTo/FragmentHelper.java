/*
 * Declares no members and carries no state or behaviour.
 */
package com.SyroTo;

public class FragmentHelper {
}
