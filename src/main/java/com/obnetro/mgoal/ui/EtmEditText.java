/*
 * An AppCompatEditText subclass whose only addition is a one-argument constructor that passes the
 * context to the parent.
 */
package com.obnetro.mgoal.ui;

import android.content.Context;
import androidx.appcompat.widget.AppCompatEditText;

public class EtmEditText extends AppCompatEditText {

    public EtmEditText(Context context) {
        super(context);
    }



}
