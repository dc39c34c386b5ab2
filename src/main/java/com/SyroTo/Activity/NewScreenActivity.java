/*
 * Inherits every behaviour from TelephoneListActivity and adds none.
 */
package com.SyroTo.Activity;

public class NewScreenActivity extends TelephoneListActivity
{
}
