/*
 * Only inflates the activity_records layout and keeps no state of its own.
 */
package com.obnovex.mixpad.scripto.launchpad;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/** The records screen. */
public class RecordsWindow extends AppCompatActivity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_records);
    }
}
