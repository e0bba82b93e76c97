/*
 * Eagerly created singleton, reached through getC, that records click analytics events.
 */
package com.obnetro.mgoal.service;

import android.os.Bundle;

import com.obnetro.mgoal.tool.Tl;
import com.facebook.appevents.AppEventsLogger;

public class SentAnalytic {
    private static SentAnalytic mAnalytic=new SentAnalytic();

    public static SentAnalytic getC() {
        return mAnalytic;
    }
    private SentAnalytic()
    {

    }
    /**
     * Sends an fb_content event whose bundle holds id under "ID", title under "Tittle" and type
     * under "Type". The value 1.0 is summed per event, so each call adds one.
     */
    public void sentFBClick(AppEventsLogger logger, String id, String title, String type){
            Bundle params = new Bundle();
            params.putString("ID", id);
            params.putString("Tittle", title);
            params.putString("Type", type);

            double valueToSum = 1.0;
            logger.logEvent("fb_content", valueToSum, params);
            Tl.el("FBAnalytic", "Type is "+type+"Id is "+id+" Tittl is "+title+params.toString());
    }

    public void sentGClick(Object ob,String type,String id,String title){

    }
}
