/*
 * Nothing beyond TelephoneListActivity: the tile layout, titled with the tile's name.
 */
package com.SyroTo.Activity;

public class RegisteringAcivity extends TelephoneListActivity
{
}
