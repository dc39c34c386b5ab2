/*
 * Shows the inherited tile screen; it has no methods of its own.
 */
package com.SyroTo.Activity;

public class ProductCatlogueActivity extends TelephoneListActivity
{
}
