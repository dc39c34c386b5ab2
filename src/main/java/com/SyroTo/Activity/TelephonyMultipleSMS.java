/*
 * Declares no members, so it behaves exactly like TelephoneListActivity.
 */
package com.SyroTo.Activity;

public class TelephonyMultipleSMS extends TelephoneListActivity
{
}
