/*
 * A TelephoneListActivity with no changes: the tile layout, titled from its intent or from
 * Constant.
 */
package com.SyroTo.Activity;

public class Form_with_Receiver extends TelephoneListActivity
{
}
