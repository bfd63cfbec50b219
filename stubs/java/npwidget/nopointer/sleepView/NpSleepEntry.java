// Stand-in for the maker's npwidget library: one sleep segment of NpSleepStateAreaView.
// startTime in epoch seconds, duration in minutes, sleepType 0 awake, 1 light, 2 deep.
package npwidget.nopointer.sleepView;

public class NpSleepEntry {

    private long startTime;
    private int duration;
    private int sleepType;

    public NpSleepEntry(long startTime, int duration, int sleepType) {
        this.startTime = startTime;
        this.duration = duration;
        this.sleepType = sleepType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getSleepType() {
        return sleepType;
    }

    @Override
    public String toString() {
        return "NpSleepEntry{startTime=" + startTime + ", duration=" + duration + ", sleepType=" + sleepType + "}";
    }
}
