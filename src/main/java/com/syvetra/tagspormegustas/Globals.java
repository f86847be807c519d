/*
 * Application-wide counters that pace interstitial ads: screens raise the counts and ask
 * showInterstitial whether to show one now.
 */
package com.syvetra.tagspormegustas;

import android.app.Application;

public class Globals extends Application {

    private int countActivities = 0;
    private int countInterstitial = 0;

    public int getCountActivities() {
        return countActivities;
    }

    public void setCountActivities(int countActivities) {
        this.countActivities = countActivities;
    }

    public int getCountInterstitial() {
        return countInterstitial;
    }

    public void setCountInterstitial(int countInterstitial) {
        this.countInterstitial = countInterstitial;
    }

    public boolean showInterstitial() {

        // True at activity count 1, or at multiples of 3 while at most 6 interstitials have been
        // counted. For example, counts 3 and 6 qualify and 4 does not.
        if (countActivities == 1
                || (countActivities % 3 == 0 && countInterstitial <= 6)) {
            return true;
        } else {
            return false;
        }

    }

    public void addCountActivities() {
        countActivities++;
        // Past 42 the count wraps to 1 and the interstitial count resets, which restarts the
        // cycle.
        if (countActivities > 42) {
            countActivities = 1;
            countInterstitial = 0;
        }
    }

    public void addCountInterstitial() {
        countInterstitial++;
    }
}
