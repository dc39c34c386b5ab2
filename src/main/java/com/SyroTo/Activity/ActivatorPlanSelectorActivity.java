/*
 * Inherits TelephoneListActivity unchanged, so it shows a tile name and nothing else.
 */
package com.SyroTo.Activity;

public class ActivatorPlanSelectorActivity extends TelephoneListActivity
{
}
