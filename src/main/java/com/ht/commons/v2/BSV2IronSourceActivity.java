package com.ht.commons.v2;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's AppCompat screens; subclasses route their clicks through onClick.
 */
public class BSV2IronSourceActivity extends AppCompatActivity implements View.OnClickListener
{
    @Override
    public void onClick(View view)
    {
    }
}
