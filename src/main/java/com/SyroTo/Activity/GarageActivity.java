/*
 * Same screen as TelephoneListActivity, since it overrides nothing.
 */
package com.SyroTo.Activity;

public class GarageActivity extends TelephoneListActivity
{
}
