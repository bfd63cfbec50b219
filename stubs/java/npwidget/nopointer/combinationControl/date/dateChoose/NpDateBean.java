// Stand-in for the maker's npwidget library: one period picked by NpDateChooseView.
// Both dates are at 00:00 local time: DAY start = end; WEEK Monday..Sunday; MONTH 1st..last day;
// YEAR 1 January..31 December.
package npwidget.nopointer.combinationControl.date.dateChoose;

import java.text.SimpleDateFormat;
import java.util.Date;

import npwidget.nopointer.combinationControl.date.NpDateType;

public class NpDateBean {

    private NpDateType dateType;
    private Date startDate;
    private Date endDate;

    NpDateBean(NpDateType dateType, Date startDate, Date endDate) {
        this.dateType = dateType;
        this.startDate = startDate;
        this.endDate = endDate;
    }

    public NpDateType getDateType() {
        return dateType;
    }

    public Date getStartDate() {
        return startDate;
    }

    public Date getEndDate() {
        return endDate;
    }

    @Override
    public String toString() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return "NpDateBean{dateType=" + dateType + ", startDate=" + format.format(startDate)
                + ", endDate=" + format.format(endDate) + "}";
    }
}
