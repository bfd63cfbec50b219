package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;

/**
 * One alarm of the band: name, time, on/off and the repeat days. cycle[i] is bit i of the repeat
 * byte, from week_1 (bit 0) to week_7 (bit 6).
 */
public class DevClockEntity implements Serializable {

    private String name;
    private int startHour = 8;
    private int startMinute = 0;
    private boolean enable = false;
    private boolean[] cycle = new boolean[7];

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartHour() {
        return startHour;
    }

    public void setStartHour(int startHour) {
        this.startHour = startHour;
    }

    public int getStartMinute() {
        return startMinute;
    }

    public void setStartMinute(int startMinute) {
        this.startMinute = startMinute;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean[] getCycle() {
        return cycle;
    }

    public void setCycle(boolean[] cycle) {
        this.cycle = cycle;
    }

    /**
     * The 4 bytes of this alarm in the clock frame: switch (1 on, 0 off), hour, minute, repeat.
     */
    public byte[] packData() {
        int repeat = 0;
        for (int i = 0; i < cycle.length && i < 7; i++) {
            if (cycle[i]) repeat |= 1 << i;
        }
        return new byte[]{(byte) (enable ? 1 : 0), (byte) startHour, (byte) startMinute, (byte) repeat};
    }

    /**
     * The repeat byte back into seven day flags; e.g. 31 gives week_1 to week_5.
     */
    public static boolean[] resolveRepeat(int repeat) {
        boolean[] days = new boolean[7];
        for (int i = 0; i < 7; i++) {
            days[i] = (repeat & (1 << i)) != 0;
        }
        return days;
    }

    @Override
    public String toString() {
        return "DevClockEntity{" +
                "name='" + name + '\'' +
                ", startHour=" + startHour +
                ", startMinute=" + startMinute +
                ", enable=" + enable +
                ", repeat=" + packData()[3] +
                '}';
    }
}
