package com.jirbo.adcolony;

/**
 * Stand-in for an AdColony video ad in a zone (any active zone when none is given): e() ready,
 * i() shows it, a(i) sets its listener. A shown ad starts, then its attempt finishes.
 */
public class u {

    final String zoneId;
    i listener;

    public u() {
        this(null);
    }

    public u(String zoneId) {
        this.zoneId = zoneId;
    }

    public u a(i listener) {
        this.listener = listener;
        return this;
    }

    public boolean e() {
        boolean active = zoneId == null ? !f.activeZones.isEmpty() : f.activeZones.contains(zoneId);
        return active && AdColony.fill;
    }

    public void i() {
        show(false);
    }

    void show(final boolean rewarded) {
        final boolean ready = e();
        f.handler.post(new Runnable() {
            @Override
            public void run() {
                if (ready) {
                    listener.onAdColonyAdStarted(new g(false, false));
                    if (rewarded) {
                        for (s rewardListener : f.rewardListeners) {
                            rewardListener.onAdColonyV4VCReward(new t());
                        }
                    }
                }
                listener.onAdColonyAdAttemptFinished(new g(ready, !ready));
            }
        });
    }
}
