/*
 * Adds no behaviour to TelephoneListActivity; its screen is the shared tile layout with a title.
 */
package com.SyroTo.Activity.BookingSystem;

import com.SyroTo.Activity.TelephoneListActivity;

public class BookingSystemActivity extends TelephoneListActivity
{
}
