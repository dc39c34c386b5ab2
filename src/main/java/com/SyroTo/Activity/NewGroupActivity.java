/*
 * An unchanged TelephoneListActivity: the shared tile layout, with the name shown as title.
 */
package com.SyroTo.Activity;

public class NewGroupActivity extends TelephoneListActivity
{
}
