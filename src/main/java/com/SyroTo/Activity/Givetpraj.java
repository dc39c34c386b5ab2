/*
 * Overrides nothing, so opening it shows the plain tile screen and its name.
 */
package com.SyroTo.Activity;

public class Givetpraj extends TelephoneListActivity
{
}
